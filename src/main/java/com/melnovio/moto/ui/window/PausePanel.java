/*
 * Shows the pause overlay with resume, retry and menu buttons in a row. Each click plays the click
 * sound and pops the panel before acting. Resume continues the current game mode. Retry restarts
 * the race when the driver has stamina and otherwise returns to moto selection. Menu returns to
 * moto selection directly.
 */
package com.melnovio.moto.ui.window;

import com.melnovio.moto.GameActivity;
import com.melnovio.moto.controller.GameSceneController;
import com.melnovio.moto.data.driver.Driver;
import com.melnovio.moto.global.Sounds;
import com.melnovio.moto.racingengine.scene.flat.Sprite;
import com.melnovio.moto.racingengine.ui.AbstractWidget;
import com.melnovio.moto.racingengine.ui.BaseButton;
import com.melnovio.moto.racingengine.ui.BitmapButton;
import com.melnovio.moto.racingengine.ui.Window;
import com.melnovio.moto.racingengine.ui.interpolator.LinearInterpolater;
import com.melnovio.moto.racingengine.ui.layout.AlignType;
import com.melnovio.moto.racingengine.ui.layout.LayoutUtil;

public class PausePanel extends Window implements BaseButton.ClickListener {
	private Sprite _background;
	private BitmapButton mResumeButton;
	private BitmapButton mRetryButton;
	private BitmapButton mMenuButton;

	public PausePanel() {
		super("PausePanel", 434, 296);
		setBackgroundAlpha(0.3f);
		_background = new Sprite("pause_bg");
		addChild(_background);
		mResumeButton = new BitmapButton("resume_a", "resume_b");
		mResumeButton.setClickListener(this);
		mRetryButton = new BitmapButton("retry_a", "retry_b");
		mRetryButton.setClickListener(this);
		mMenuButton = new BitmapButton("menu2_a", "menu2_b");
		mMenuButton.setClickListener(this);
		addChild(mMenuButton);
		addChild(mResumeButton);
		addChild(mRetryButton);
	}

	@Override
	public void layoutSelf() {
		super.layoutSelf();
		LayoutUtil.layout(_background, AlignType.CENTER_BOTTOM, this, AlignType.CENTER_BOTTOM);
		// The three buttons share a bottom offset of 30 and are spaced 130 apart: menu at -130,
		// retry at 0, resume at +130.
		LayoutUtil.layout(mResumeButton, AlignType.CENTER_BOTTOM, this, AlignType.CENTER_BOTTOM,
				130, 30);
		LayoutUtil.layout(mRetryButton, AlignType.CENTER_BOTTOM, this, AlignType.CENTER_BOTTOM, 0,
				30);
		LayoutUtil.layout(mMenuButton, AlignType.CENTER_BOTTOM, this, AlignType.CENTER_BOTTOM,
				-130, 30);
	}

	public LinearInterpolater mInter;

	@Override
	public void onButtonClick(AbstractWidget button) {
		GameActivity.playSound(Sounds.Click);
		// The panel is popped before the branch checks, so it closes on any click, even from a
		// button none of the branches match.
		popFromManager();
		if (button == mResumeButton) {
			GameSceneController.getInstance().getCurrentGameMode().resume();
		} else if (button == mRetryButton) {
			// A retry starts the race again, which costs one stamina as a start from the moto
			// selection panel does; with none left, it returns to that panel.
			if (Driver.getInstance().getStrength() >= 1) {
				// Stamina is spent before restart is called, so the cost is taken before the new
				// race begins.
				Driver.getInstance().useStrength();
				GameSceneController.getInstance().restart();
			} else {
				GameSceneController.getInstance().returnToSelectMotoPanel();
			}
		} else if (button == mMenuButton) {
			GameSceneController.getInstance().returnToSelectMotoPanel();
		}
	}
}
