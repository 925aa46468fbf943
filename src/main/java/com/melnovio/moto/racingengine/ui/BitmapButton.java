package com.melnovio.moto.racingengine.ui;

import com.melnovio.moto.racingengine.scene.flat.Sprite;

/**
 * A button drawn with one texture per state: normal, pressed and disabled (the normal one when
 * none is given). Its children are, in order, the disabled, pressed and normal sprites, and only
 * the one of the current state is visible.
 */
public class BitmapButton extends BaseButton {
	protected Sprite mDefaultSprite;
	protected Sprite mPressedSprite;
	protected Sprite mDisabledSprite;

	public BitmapButton(String defTex, String pressedTex) {
		this(defTex, pressedTex, defTex);
	}

	public BitmapButton(String defTex, String pressedTex, String disabledTex) {
		mDefaultSprite = new Sprite(defTex);
		mPressedSprite = new Sprite(pressedTex);
		mDisabledSprite = new Sprite(disabledTex);

		// UIUtil.setButtonTexture relies on child 1 being the pressed and child 2 the normal
		// sprite.
		addChild(mDisabledSprite);
		addChild(mPressedSprite);
		addChild(mDefaultSprite);
		mDisabledSprite.setVisible(false);
		mPressedSprite.setVisible(false);

		setWidthHeight(mDefaultSprite.getWidth(), mDefaultSprite.getHeight());
		addOnTouchListener(new ButtonTouchListener(this));
	}

	@Override
	public void switchState(WidgetState newState) {
		if (state != newState) {
			getStateSprite(state).setVisible(false);
			getStateSprite(newState).setVisible(true);
			state = newState;
		}
	}

	/**
	 * PRESSED and SELECTED share the pressed sprite.
	 */
	private Sprite getStateSprite(WidgetState s) {
		switch (s) {
		case PRESSED:
		case SELECTED:
			return mPressedSprite;
		case DISABLED:
			return mDisabledSprite;
		default:
			return mDefaultSprite;
		}
	}
}
