/*
 * A background button with a second text node that replaces the normal text while the button is
 * DISABLED. switchState hides the sprites of the old state and then shows those of the new one.
 * PRESSED and SELECTED share the pressed sprite.
 */
package com.melnovio.moto.racingengine.ui.widget;

import com.melnovio.moto.racingengine.scene.flat.FlatSceneNode;
import com.melnovio.moto.racingengine.scene.flat.Sprite;
import com.melnovio.moto.racingengine.ui.AbstractWidget;
import com.melnovio.moto.racingengine.ui.layout.AlignType;
import com.melnovio.moto.racingengine.ui.layout.LayoutUtil;

public class TwoTextBgButton extends TextBgButton{

	protected FlatSceneNode _mTextDisable;

	public TwoTextBgButton(String defTex,String pressedTex,String disableTex,String textTex,String textDisableTex){
		super(defTex,pressedTex,disableTex,textTex);
		// The string constructor builds the disabled text as a Sprite from the given texture name.
		_mTextDisable = new Sprite(textDisableTex);
		addTextDisable();
	}
	public TwoTextBgButton(String defTex,String pressedTex,String disableTex,FlatSceneNode text,FlatSceneNode textDisable) {
		super(defTex,pressedTex,disableTex,text);
		_mTextDisable = textDisable;
		addTextDisable();
	}

	private void addTextDisable(){
		// The disabled text starts hidden and centered; it replaces the normal text only in DISABLED.
		_mTextDisable.setVisible(false);
		addChild(_mTextDisable);
		LayoutUtil.layoutToParent(_mTextDisable, AlignType.CENTER, AlignType.CENTER);
	}
	
	@Override
	public void switchState(AbstractWidget.WidgetState newState) {
		// Returning early keeps a repeated state from hiding and reshowing anything.
		if( state == newState ) return;
		switch(state){
			case DEFAULT:
				mDefaultSprite.setVisible(false);
				break;
			case PRESSED:
				mPressedSprite.setVisible(false);
				break;
			case SELECTED:
				mPressedSprite.setVisible(false);
				break;
			case DISABLED:
				mDisabledSprite.setVisible(false);
				_mTextDisable.setVisible(false);
				mText.setVisible(true);
				break;
		}
		// Hiding comes before showing. In a PRESSED to SELECTED switch, the pressed sprite is
		// hidden and then shown again, so it ends visible.
		switch(newState){
			case DEFAULT:
				mDefaultSprite.setVisible(true);
				break;
			case PRESSED:
				mPressedSprite.setVisible(true);
				break;
			case SELECTED:
				mPressedSprite.setVisible(true);
				break;
			case DISABLED:
				mDisabledSprite.setVisible(true);
				_mTextDisable.setVisible(true);
				// Only in DISABLED are the normal text and the disabled text swapped. Leaving
				// DISABLED swaps them back in the first switch.
				mText.setVisible(false);
				break;
		}
		state = newState;
	}
}
