/*
 * Tab button with a centred text sprite. On every state change the text is taken out and re-added
 * after the new background, so it always follows the background in child order.
 */
package com.melnovio.moto.racingengine.ui.widget;

import com.melnovio.moto.racingengine.scene.flat.FlatSceneNode;
import com.melnovio.moto.racingengine.scene.flat.Sprite;
import com.melnovio.moto.racingengine.ui.AbstractWidget;
import com.melnovio.moto.racingengine.ui.layout.AlignType;
import com.melnovio.moto.racingengine.ui.layout.LayoutUtil;

public class TextBgTabButton extends TabButton {
	protected FlatSceneNode mText;
	
	/**
	 * The text sprite is added after the default background that the parent constructor added.
	 */
	public TextBgTabButton (String defTex, String pressedTex, String textTex) {
		super(defTex, pressedTex);
		
		addTextSprite(textTex);
	}
	
	private void addTextSprite(String textTex) {
		mText = new Sprite(textTex);
		this.addChild(mText);
		LayoutUtil.layoutToParent(mText, AlignType.CENTER, AlignType.CENTER);
	}

	@Override
	public void switchState(AbstractWidget.WidgetState newState) {
		// Like TabButton, an unchanged state does nothing.
		if (state != newState) {
			// Backgrounds here are added without the z -1 used in TabButton. Removing and
			// re-adding the text keeps it the last child added, after the background.
			this.removeChild(mText);
			
			switch (state) {
			case DEFAULT:
				this.removeChild(mDefaultSprite);
				break;
				
			case PRESSED:
				this.removeChild(mPressedSprite);
				break;
				
			case SELECTED:
				this.removeChild(mPressedSprite);
				break;

			default:
				break;
			}
			
			switch (newState) {
			case DEFAULT:
				this.addChild(mDefaultSprite);
				break;
				
			case PRESSED:
				this.addChild(mPressedSprite);
				break;
				
			case SELECTED:
				this.addChild(mPressedSprite);
				break;

			default:
				break;
			}
			this.addChild(mText);
			
			state = newState;
		}
	}

}
