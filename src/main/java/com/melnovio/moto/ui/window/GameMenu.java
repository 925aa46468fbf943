/*
 * The title screen, with play, rate and sound buttons over a cover image. On entry it restores the
 * saved sound option into the shared flag and the sound button's texture, and it shows the ad
 * view, which it hides again on exit. Play attempts a Facebook login without UI and switches to
 * the bike selection scene. The sound button flips and saves the option, and back kills the owning
 * scene.
 */
package com.melnovio.moto.ui.window;

import com.gamepromote.util.RateUtil;
import com.melnovio.moto.GameActivity;
import com.melnovio.moto.SharedPrefs;
import com.melnovio.moto.data.rank.FacebookHelper;
import com.melnovio.moto.global.Shared;
import com.melnovio.moto.global.Sounds;
import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.scene.flat.Sprite;
import com.melnovio.moto.racingengine.ui.AbstractWidget;
import com.melnovio.moto.racingengine.ui.BaseButton;
import com.melnovio.moto.racingengine.ui.BitmapButton;
import com.melnovio.moto.racingengine.ui.Window;
import com.melnovio.moto.racingengine.ui.layout.AlignType;
import com.melnovio.moto.racingengine.ui.layout.LayoutUtil;
import com.melnovio.moto.ui.SceneFactory;
import com.melnovio.moto.ui.scene.BaseScene;
import com.melnovio.moto.ui.util.UIUtil;

public class GameMenu extends Window implements BaseButton.ClickListener {
	private Sprite mGameMenuBg = new Sprite("cover_bg");
	private BitmapButton mPlayButton;
	private BitmapButton mRateButton;
	private BitmapButton mSoundButton;

	public GameMenu() {
		super("GameMenu");
		addChild(mGameMenuBg);

		mPlayButton = new BitmapButton("play_a", "play_b");
		mPlayButton.setClickListener(this);

		mRateButton = new BitmapButton("rate", "rate_press");
		mRateButton.setClickListener(this);

		mSoundButton = new BitmapButton("music_01", "music_02");
		mSoundButton.setClickListener(this);

		addChild(mRateButton);
		addChild(mPlayButton);
		addChild(mSoundButton);

		Shared.menuManager().menuGroup.load();
	}

	@Override
	public void onEnter() {

		// Both of the button's textures get the same image, so it shows the current sound state
		// and has no separate pressed look.
		if (!SharedPrefs.getSoundOption()) {
			Shared.IsSoundEnabled = false;
			UIUtil.setButtonTexture(mSoundButton, "music_02", "music_02");
		} else {
			Shared.IsSoundEnabled = true;
			UIUtil.setButtonTexture(mSoundButton, "music_01", "music_01");
		}
		Shared.gameManager().showAdView();
		super.onEnter();
	}

	@Override
	public void onExit() {
		Shared.gameManager().hideAdView();
		super.onExit();
	}

	@Override
	protected void layoutSelf() {
		super.layoutSelf();
		LayoutUtil.layoutToParent(mGameMenuBg, AlignType.CENTER, AlignType.CENTER);
		LayoutUtil.layoutToParent(mPlayButton, AlignType.CENTER, AlignType.CENTER_BOTTOM, 0, 160);
		LayoutUtil.layoutToParent(mRateButton, AlignType.LEFT_CENTER, AlignType.LEFT_BOTTOM, 16, 124);
		LayoutUtil.layoutToParent(mSoundButton, AlignType.LEFT_CENTER, AlignType.LEFT_BOTTOM, 16, 196);
	}

	@Override
	public void onButtonClick(AbstractWidget button) {
		if (button == mPlayButton) {
			GameActivity.playSound(Sounds.ClickEngine);
			FacebookHelper.getInstance().facebookLoginWithoutUI(Racing.app);
			Racing.uiSceneManager.switchTo(SceneFactory.SELECT_MOTO_SCENE);

		} else if (button == mRateButton) {
			GameActivity.playSound(Sounds.Click);
			RateUtil.Rate(Racing.app);

		} else if (button == mSoundButton) {

			// The flag is flipped first, so the click sound plays only when sound is being turned
			// on, never when muting. The new value is then saved so the next onEnter restores it.
			Shared.IsSoundEnabled = !Shared.IsSoundEnabled;
			if (Shared.IsSoundEnabled) {
				GameActivity.playSound(Sounds.Click);
				UIUtil.setButtonTexture(mSoundButton, "music_01", "music_01");
			} else {
				UIUtil.setButtonTexture(mSoundButton, "music_02", "music_02");
			}

			SharedPrefs.saveSoundOption(Shared.IsSoundEnabled);

		}

	}

	/**
	 * Returning true marks the back key as handled. getScene must return a BaseScene, or the cast
	 * throws.
	 */
	@Override
	protected boolean onKeyBack() {
		((BaseScene) this.getScene()).killMyself();
		return true;
	}
}
