/*
 * Stacks a background sprite and a rectangular or circular progress fill, both sized to the
 * background. Percent calls go straight to the fill.
 */
package com.melnovio.moto.racingengine.ui.widget;

import com.melnovio.moto.racingengine.scene.flat.Sprite;

public class ProgressBar extends Sprite {
	public static enum ProgressType {
		Rect,
		Circle;
	}
	
	private ProgressType type;
	
	public static enum MaskType {
		MaskBack,
		MaskFront
	}
	private MaskType maskType = MaskType.MaskBack;
	
	private Sprite mask;
	private TextureProgress progress;
	
	public ProgressBar(String barBg, String barFg, ProgressType type, MaskType maskType) {
		this.mask = new Sprite(barBg);
		
		this.type = type;
		
		switch (this.type) {
		case Rect:
			this.progress = new RectProgress(barFg);
			break;
		case Circle:
			this.progress = new CircleProgress(barFg, true);
			break;

		default:
			break;
		}
		// The fill is stretched to the background's size, whatever the size of its own texture.
		this.progress.setWidthHeight(mask.getWidth(), mask.getHeight());
		this.setWidthHeight(mask.getWidth(), mask.getHeight());
		
		this.maskType = maskType;
		
		// Child order follows maskType: MaskBack adds the background first, and MaskFront adds it
		// after the fill.
		switch (this.maskType) {
		case MaskBack:
			this.addChild(mask);
			this.addChild(progress);
			break;
			
		case MaskFront:
			this.addChild(progress);
			this.addChild(mask);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Defaults to the single-argument RectProgress, with the background added first.
	 */
	public ProgressBar(String barBg, String barFg) {
		this(barBg, barFg, ProgressType.Rect, MaskType.MaskBack);
	}
	
	public void hideBarBg() {
		mask.setVisible(false);
	}
	
	public TextureProgress getProgress() {
		return progress;
	}
	
	/**
	 * 
	 * @param percent in [0, 1]
	 */
	public void setPercent(float percent) {
		progress.setPercent(percent);
	}
	
	public float getPercent() {
		return progress.getPercent();
	}
}
