/*
 * Fills a textured quad whose width (Landscape) or height (Portrait) is cut to the current
 * percent, starting from the bottom-left corner.
 */
package com.melnovio.moto.racingengine.ui.widget;

import com.melnovio.moto.racingengine.math.Vector2f;
import com.melnovio.moto.racingengine.model.SimpleEntity;
import com.melnovio.moto.racingengine.scene.flat.QuadFiller;
import com.melnovio.moto.racingengine.texture.Texture;
import com.melnovio.moto.racingengine.texture.TextureManager;

public class RectProgress extends TextureProgress {
	public static enum Toward {
		Landscape, // 横向
		Portrait;   // 纵向
	}
	
	private Toward toward = Toward.Landscape;

	public RectProgress(String texture, Toward toward) {
		this.toward = toward;
		
		// A one-quad texture entity from QuadFiller holds the mesh that fillEntity rewrites.
		SimpleEntity entity = QuadFiller.getInstance().getTextureEntity(1, null);
		entity.setUseTexture(true);
		setEntity(entity);
		
		Texture t = TextureManager.getInstance().getTextureByName(texture);
		this.setTexture(t);
		this.setWidthHeight(t.getWidth(), t.getHeight());
		
		this.setPercent(this._percent);
	}
	
	public RectProgress(String texture) {
		this(texture, Toward.Landscape);
	}
	
	@Override
	public void fillEntity() {
		SimpleEntity en = getEntity();
		Texture texture = en.getTexture();
		en.positionZero();
		
		Vector2f vlb = Vector2f.getTemp();
		Vector2f vrt = Vector2f.getTemp();
		Vector2f tlb = Vector2f.getTemp();
		Vector2f trt = Vector2f.getTemp();
		if (toward == Toward.Landscape) {
			// set vertices pos
			vlb.set(0f, 0f);
			// Vertex and texture extents are cut by the same fraction, so the image is cropped
			// rather than squashed. Width 200 at 0.3 gives a 60-wide quad that uses 30 pixels of a
			// 100-wide texture.
			vrt.set(this.getWidth() * _percent, this.getHeight());
			
			// set texture pos
			tlb.set(0f, 0f);
			trt.set(texture.getWidth() * _percent, texture.getHeight());
		} else {
			// set vertices pos
			vlb.set(0f, 0f);
			// Portrait cuts the height the same way, growing upward from y 0.
			vrt.set(this.getWidth(), this.getHeight() * _percent);
			
			// set texture pos
			tlb.set(0f, 0f);
			trt.set(texture.getWidth(), texture.getHeight() * _percent);
		}
		
		QuadFiller.getInstance().addOriginalQuad(vlb, vrt, tlb, trt, texture, en);
		
		// Temporaries return to the pool only after addOriginalQuad has read them.
		Vector2f.releaseTemp(vlb);
		Vector2f.releaseTemp(vrt);
		Vector2f.releaseTemp(tlb);
		Vector2f.releaseTemp(trt);
		
		en.positionZero();
	}
}
