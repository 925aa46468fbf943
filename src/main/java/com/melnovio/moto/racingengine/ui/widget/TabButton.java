/*
 * Button with a default and a pressed background sprite, where switchState swaps which one is a
 * child. PRESSED and SELECTED share the pressed sprite. Its touch listener only reports clicks and
 * never changes the state, so the look is set by whoever calls switchState.
 */
package com.melnovio.moto.racingengine.ui.widget;

import com.melnovio.moto.racingengine.scene.flat.Sprite;
import com.melnovio.moto.racingengine.ui.AbstractWidget;
import com.melnovio.moto.racingengine.ui.BaseButton;

public class TabButton extends BaseButton {

	protected Sprite mDefaultSprite;
	
	protected Sprite mPressedSprite;
	
	public TabButton (String defTex, String pressedTex) {
		mDefaultSprite = new Sprite(defTex);
		mPressedSprite = new Sprite(pressedTex);
		
		setWidthHeight(mDefaultSprite.getWidth(), mDefaultSprite.getHeight());
		// Added without a z value, unlike the swaps in switchState.
		addChild(mDefaultSprite);
		
		this.addOnTouchListener(new ButtonTouchListener(this) {
			
			@Override
			public boolean onTouchUpOutside(
					WidgetTouchEvent ev, AbstractWidget dest) {
				// Releasing outside clears the press, so no click follows.
				isTouchDown = false;
				return true;
			}
			
			@Override
			public boolean onTouchUpInside(
					WidgetTouchEvent ev, AbstractWidget dest) {
				// A click needs a touch down on this button first, then a release inside it.
				if (isTouchDown) {
					if (listener != null) {
						listener.onButtonClick(eventSource);
					}
					isTouchDown = false;
				}
				return true;
			}
			
			@Override
			public boolean onTouchMoveOut(
					WidgetTouchEvent ev, AbstractWidget dest) {
				// Moving out or back in is accepted but leaves the press in place.
				return true;
			}
			
			@Override
			public boolean onTouchMoveEnter(
					WidgetTouchEvent ev, AbstractWidget dest) {
				return true;
			}
			
			@Override
			public boolean onTouchDown(
					WidgetTouchEvent ev, AbstractWidget dest) {
				isTouchDown = true;
				touchDownTime = System.currentTimeMillis();
				return true;
			}

			@Override
			public boolean onTouchCancel(WidgetTouchEvent ev,
					AbstractWidget dest) {
				isTouchDown = false;
				return true;
			}
		});
	}
	
	@Override
	public void switchState(WidgetState newState) {
		// Repeated calls with the current state do nothing.
		if (state != newState) {
			switch (state) {
			case DEFAULT:
				this.removeChild(mDefaultSprite);
				break;
				
			case PRESSED:
				this.removeChild(mPressedSprite);
				break;
				
			case SELECTED:
				// SELECTED removes the pressed sprite too, since both states show it.
				this.removeChild(mPressedSprite);
				break;

			default:
				break;
			}
			
			switch (newState) {
			case DEFAULT:
				// z -1 keeps the background under every other child (z 0), such as a text sprite.
				this.addChild(mDefaultSprite, -1);
				break;
				
			case PRESSED:
				this.addChild(mPressedSprite, -1);
				break;
				
			case SELECTED:
				this.addChild(mPressedSprite, -1);
				break;

			default:
				break;
			}
			state = newState;
		}
	}

}
