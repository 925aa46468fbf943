/*
 * Runs the in-race head-up display and drives the race from its update loop. While visible, each
 * update calls GameSceneController.update(), shows the score only in the PLAYING state, always
 * shows the speed, and moves the meter. During a crash the meter is set to the actual speed;
 * otherwise it steps up or down according to Shared.acceleration. A full-size TouchChecker sets
 * that flag: a touch down raises it only while the mode is Runing, and each release, cancel or
 * move-out clears it. The remaining public methods pass game events on to child widgets, and the
 * pause button pauses the current mode except in tutorial mode.
 */
package com.melnovio.moto.ui.window;

import com.melnovio.moto.GameActivity;
import com.melnovio.moto.controller.GameSceneController;
import com.melnovio.moto.data.driver.Driver;
import com.melnovio.moto.data.driver.ScoreBoostDatas;
import com.melnovio.moto.gamemode.BaseMode;
import com.melnovio.moto.global.Shared;
import com.melnovio.moto.global.Sounds;
import com.melnovio.moto.racingengine.scene.flat.Sprite;
import com.melnovio.moto.racingengine.ui.AbstractWidget;
import com.melnovio.moto.racingengine.ui.BaseButton;
import com.melnovio.moto.racingengine.ui.BitmapButton;
import com.melnovio.moto.racingengine.ui.Window;
import com.melnovio.moto.racingengine.ui.font.FontManager;
import com.melnovio.moto.racingengine.ui.font.bitmapfont.BitmapFont;
import com.melnovio.moto.racingengine.ui.layout.AlignType;
import com.melnovio.moto.racingengine.ui.layout.LayoutUtil;
import com.melnovio.moto.racingengine.ui.widget.TextView;
import com.melnovio.moto.ui.widget.Autometer;
import com.melnovio.moto.ui.widget.Boost;
import com.melnovio.moto.ui.widget.FaceWidget;
import com.melnovio.moto.ui.widget.Scores;
import com.melnovio.moto.ui.widget.Speeding;
import com.melnovio.moto.ui.widget.Warning;
import com.melnovio.moto.ui.widget.game.BoostScoreInfo;

public class GamePanel extends Window implements BaseButton.ClickListener {
	private Sprite _background;
	private Autometer _meter;
	private TextView _scores;
	private TextView _speed;
	private FaceWidget mFace;
	private BitmapButton mPauseButton;
	private Warning mWarning;
	private Scores mScore;
	private Speeding mNewHighScore;
	private Speeding mSpeedUp;
	private TouchChecker touchChecker;
	private Sprite mScoreText;
	private Sprite mBoostText;
	private Boost mBoost;
	private BoostScoreInfo boostScoreInfo;

	public GamePanel() {
		super("GamePanel");
		setBackgroundAlpha(0);

		touchChecker = new TouchChecker();
		addChild(touchChecker);

		_background = new Sprite("background");
		addChild(_background);
		mScoreText = new Sprite("scores");
		addChild(mScoreText);
		mBoostText = new Sprite("boost");
		addChild(mBoostText);
		_meter = new Autometer();
		addChild(_meter);
		BitmapFont scoreNumFont = FontManager.getInstance().getFont(
				"Fonts/number/shuzi_03");
		BitmapFont speedNumFont = FontManager.getInstance().getFont(
				"Fonts/number/shuzi_01");
		_scores = new TextView(scoreNumFont);
		_scores.setAnchorPoint(0, 0.5f);
		// "10" is a placeholder; update replaces it only while the game state is PLAYING.
		_scores.setText("10");
		addChild(_scores);

		mBoost = new Boost();
		addChild(mBoost);

		_speed = new TextView(speedNumFont);
		_speed.setText("10");
		addChild(_speed);

		mPauseButton = new BitmapButton("pause_a", "pause_b");
		mPauseButton.setClickListener(this);
		addChild(mPauseButton);

		// Created at 480x800, then resized to the panel on every layoutSelf.
		mWarning = new Warning(480, 800);
		mWarning.setVisible(false);
		addChild(mWarning);

		mScore = new Scores();
		addChild(mScore);

		mSpeedUp = new Speeding("speeding_up");
		addChild(mSpeedUp);

		mNewHighScore = new Speeding("newhighscore");
		addChild(mNewHighScore);

		mFace = new FaceWidget();
		addChild(mFace);

		boostScoreInfo = new BoostScoreInfo();
		addChild(boostScoreInfo);
		// Initial value only; updateScoreBoostInfo sets the real boost when the driver's level is
		// above zero.
		boostScoreInfo.setValue(10);
		Shared.menuManager().panelGroup.load();
	}

	@Override
	public void layoutSelf() {
		super.layoutSelf();
		// The touch catcher and warning are sized to the whole panel on each layout, so touches
		// anywhere in the panel reach the touch listener.
		touchChecker.setWidthHeight(_width, _height);
		mWarning.setWidthHeight(_width, _height);
		_background.setWidth(_width);
		// The score widget is placed at a fixed position, not through LayoutUtil, so it does not
		// follow the panel size.
		mScore.setPosition(0, 150);
		LayoutUtil.layout(touchChecker, AlignType.CENTER, this, AlignType.CENTER);
		LayoutUtil.layout(_background, AlignType.CENTER_BOTTOM, this, AlignType.CENTER_BOTTOM);
		LayoutUtil.layout(mFace, AlignType.LEFT_TOP, this, AlignType.LEFT_TOP, 12, -5);
		LayoutUtil.layout(mScoreText, AlignType.LEFT_TOP, mFace, AlignType.LEFT_BOTTOM, -5, 5);
		// Both this and mScoreText sit below the face; updateScoreBoostInfo keeps exactly one of
		// them visible.
		LayoutUtil.layout(boostScoreInfo, AlignType.LEFT_TOP, mFace, AlignType.LEFT_BOTTOM, -10, 10);
		LayoutUtil.layout(_scores, AlignType.LEFT_TOP, mScoreText, AlignType.LEFT_BOTTOM, 10, 2);

		LayoutUtil.layout(mBoostText, AlignType.RIGHT_TOP, this, AlignType.RIGHT_TOP, 0, -18);
		LayoutUtil.layout(mBoost, AlignType.RIGHT_TOP, mBoostText, AlignType.RIGHT_BOTTOM, 0, 18);

		LayoutUtil.layout(_meter, AlignType.CENTER_BOTTOM, this, AlignType.CENTER_BOTTOM, 0, 0);
		LayoutUtil.layout(_speed, AlignType.CENTER_BOTTOM, _meter, AlignType.CENTER_BOTTOM, 0, 6);
		LayoutUtil.layout(mPauseButton, AlignType.LEFT_BOTTOM, this, AlignType.LEFT_BOTTOM, 9, 9);
		LayoutUtil.layout(mWarning, AlignType.CENTER, this, AlignType.CENTER);
		LayoutUtil.layout(mSpeedUp, AlignType.CENTER, this, AlignType.CENTER_TOP, 0, -100);
		// The speed-up and new-high-score banners share one spot 100 below the top centre, so both
		// overlap if shown at once.
		LayoutUtil.layout(mNewHighScore, AlignType.CENTER, this, AlignType.CENTER_TOP, 0, -100);
	}

	public void showScore(int position, int score) {
		mScore.showScore(position, score);
	}

	public void showSpeedUp() {
		mSpeedUp.show();
	}
	
	public void showNewHighScore(){
	  mNewHighScore.show();
	}

	public void showFace(FaceWidget.FaceMode mode) {
		mFace.setMode(mode);
	}

	public void showWarning() {
		mWarning.show();
		// Showing the warning also forces the Panic face, replacing any mode set through showFace.
		mFace.setMode(FaceWidget.FaceMode.Panic);
	}

	@Override
	public void update(long dt) {
		// When the panel is hidden, neither super.update nor this panel's call to
		// controller.update() runs, and the texts and meter stay as they were.
		if (_visible) {
			super.update(dt);
			GameSceneController controller=GameSceneController.getInstance();
			controller.update();
			if (controller.getGameState()==GameSceneController.GameState.PLAYING) {
			  // Outside PLAYING the score text keeps its last value, for example the score at the
			  // moment of a crash.
			  _scores.setText(String.valueOf((int)Shared.score));
			}
			_speed.setText(String.valueOf(Shared.speed));
			BaseMode mode=(BaseMode) controller.getCurrentGameMode();
			// The mode can be null before a race starts; then the meter follows the acceleration
			// flag like a running race.
			if (mode!=null&&mode.getModeState()==BaseMode.ModeState.Crash) {
				_meter.setSpeed(Shared.speed);
			} else if (Shared.acceleration) {
				_meter.accUp();
			} else {
				_meter.accDown();
			}
		}
	}

	public class PanelTouchListener extends AbstractWidget.BaseTouchListener {
		@Override
		public boolean onTouchDown(AbstractWidget.WidgetTouchEvent event, AbstractWidget widget) {
			BaseMode mode=(BaseMode) GameSceneController.getInstance().getCurrentGameMode();
			// Only a touch during the Runing state starts acceleration; a touch in any other state
			// leaves the flag as it was.
			if (mode!=null&&mode.getModeState()==BaseMode.ModeState.Runing) {
				Shared.acceleration = true;
			}
			return true;
		}

		@Override
		public boolean onTouchUpInside(AbstractWidget.WidgetTouchEvent event, AbstractWidget widget) {
			// Each way a touch can end clears the flag, so acceleration stops when the finger
			// lifts, leaves the widget or is cancelled.
			Shared.acceleration = false;
			return true;
		}

		@Override
		public boolean onTouchUpOutside(AbstractWidget.WidgetTouchEvent event, AbstractWidget widget) {
			Shared.acceleration = false;
			return true;
		}

		@Override
		public boolean onTouchCancel(AbstractWidget.WidgetTouchEvent event, AbstractWidget widget) {
			Shared.acceleration = false;
			return true;
		}

		@Override
		public boolean onTouchMoveOut(AbstractWidget.WidgetTouchEvent event, AbstractWidget widget) {
			Shared.acceleration = false;
			return true;
		}

	}

	@Override
	public void onEnter() {
		super.onEnter();
		mWarning.setVisible(false);
		// The boost display is recomputed from the driver's current level on each enter.
		updateScoreBoostInfo();
	}
	
	public void updateScoreBoostInfo(){
	  Driver driver=Driver.getInstance();
	  // At level 0 or below, the plain score sprite shows instead of the boost value.
	  if(driver.getScoreBoostLevel()>0){
	    mScoreText.setVisible(false);
	    boostScoreInfo.setVisible(true);
	    boostScoreInfo.setValue(ScoreBoostDatas.getInstance().getBoost(driver.getScoreBoostLevel()));
	  }else{
	    mScoreText.setVisible(true);
	    boostScoreInfo.setVisible(false);
	  }
	}

	@Override
	public void onExit() {
		super.onExit();
	}

	public void onButtonClick(AbstractWidget button) {
		if (button == mPauseButton) {
			GameActivity.playSound(Sounds.Click);
			// In tutorial mode, the pause button still plays the click sound but does not pause.
			if (!GameSceneController.getInstance().isInTutorialMode()) {
				GameSceneController.getInstance().getCurrentGameMode().pause();
			}
		}
	}

	// full-screen widget that turns touches into acceleration input
	public class TouchChecker extends AbstractWidget {
		/**
		 * Each TouchChecker gets its own listener instance, which reads and writes the shared
		 * Shared.acceleration flag.
		 */
		PanelTouchListener listener = new PanelTouchListener();

		public TouchChecker() {
			addOnTouchListener(listener);
		}
	}

}
