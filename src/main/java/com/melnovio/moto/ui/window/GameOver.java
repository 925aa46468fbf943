/*
 * Shows the end-of-race result window and pays out the race reward. On each enter, updateInfo
 * reads the score from Shared, saves it as the best score when higher, turns it into coins and
 * whole crystals, credits both to the Driver, and shows the three numbers. When the show animation
 * ends, the ad view and an interstitial are shown. Either button click first pops the window:
 * continue requests a friend ranking for the score and opens the chart window, and close hides the
 * ad view and goes back to moto selection.
 */
package com.melnovio.moto.ui.window;

import com.melnovio.moto.GameActivity;
import com.melnovio.moto.SharedPrefs;
import com.melnovio.moto.controller.GameSceneController;
import com.melnovio.moto.data.driver.Driver;
import com.melnovio.moto.data.rank.RankDataManager;
import com.melnovio.moto.global.Shared;
import com.melnovio.moto.global.Sounds;
import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.math.FastMath;
import com.melnovio.moto.racingengine.scene.flat.Sprite;
import com.melnovio.moto.racingengine.scene.flat.animation.IAnimationView;
import com.melnovio.moto.racingengine.ui.AbstractWidget;
import com.melnovio.moto.racingengine.ui.BaseButton;
import com.melnovio.moto.racingengine.ui.BitmapButton;
import com.melnovio.moto.racingengine.ui.Window;
import com.melnovio.moto.racingengine.ui.font.FontManager;
import com.melnovio.moto.racingengine.ui.font.bitmapfont.BitmapFont;
import com.melnovio.moto.racingengine.ui.layout.AlignType;
import com.melnovio.moto.racingengine.ui.layout.LayoutUtil;
import com.melnovio.moto.racingengine.ui.widget.TextView;
import com.melnovio.moto.ui.WindowFactory;

public class GameOver extends Window implements BaseButton.ClickListener {

  /**
   * Points per crystal; the count is floored, so 49999 gives none and 120000 gives 2.
   */
  public static final int GEM_SCORE = 50000;
  private BitmapButton mContinueButton;
  private BitmapButton closeButton;
  private TextView mScoreNumber;
  private TextView mCoinNumber;
  private TextView gemNumber;
  private Sprite mGameOverBg;
  private Sprite coinIcon;
  private Sprite gemIcon;

  public GameOver() {
    super("GameOver", 369, 369);
    setBackgroundAlpha(0.5f);

    mGameOverBg = new Sprite("gameover_bg");
    addChild(mGameOverBg);

    coinIcon = new Sprite("icon_coin");
    gemIcon = new Sprite("icon_crystal");

    mContinueButton = new BitmapButton("btn_continue_normal", "btn_continue_press");
    mContinueButton.setClickListener(this);

    closeButton = new BitmapButton("btn_close_normal", "btn_close_press");
    closeButton.setClickListener(this);
    addChild(mContinueButton);
    // All three number views share this font and size, and start at "0" until updateInfo sets real
    // values.
    BitmapFont numFont = FontManager.getInstance().getFont("Fonts/enter_sansman.fnt");
    mScoreNumber = new TextView(numFont);
    mScoreNumber.setFontSize(40);
    mScoreNumber.setText("0");
    mCoinNumber = new TextView(numFont);
    mCoinNumber.setFontSize(40);
    mCoinNumber.setText("0");
    gemNumber = new TextView(numFont);
    gemNumber.setFontSize(40);
    gemNumber.setText("0");
    addChild(mCoinNumber);
    addChild(mScoreNumber);
    addChild(closeButton);
    addChild(coinIcon);
    addChild(gemIcon);
    addChild(gemNumber);
    Shared.menuManager().gameOverGroup.load();
  }

  @Override
  public void onEnter() {
    super.onEnter();
    // updateInfo runs on every enter, so each entry reads Shared.score again and credits coins and
    // crystals again.
    updateInfo();
  }

  @Override
  public void onShowAnimationEnd(IAnimationView view) {
    // The state is read before the superclass call, so the ad view and interstitial are shown only
    // when the window is not yet in STATE_SHOWN at that point.
    if (getWindowState() != IAnimationView.ViewState.STATE_SHOWN) {
      Shared.gameManager().showAdView();
      showInterstitial();
    }
    super.onShowAnimationEnd(view);

  }

  private void showInterstitial() {
    // The cast throws ClassCastException if Racing.app is not a GameActivity.
    GameActivity activity = (GameActivity) Racing.app;
    activity.showInterstitial();
  }

  @Override
  protected void layoutSelf() {
    super.layoutSelf();
    LayoutUtil.layout(mGameOverBg, AlignType.CENTER, this, AlignType.CENTER);
    LayoutUtil.layout(mContinueButton, AlignType.CENTER_BOTTOM, this, AlignType.CENTER_BOTTOM, 0,
        20);

    LayoutUtil.layout(mScoreNumber, AlignType.LEFT_TOP, this, AlignType.LEFT_BOTTOM, 100, 230);
    // The coin row is a chain: the coin icon is placed against the window, then the coin number,
    // gem icon and gem number each sit to the right of the widget before them, so a wider coin
    // text pushes the gem pair right.
    LayoutUtil.layout(coinIcon, AlignType.LEFT_TOP, this, AlignType.LEFT_BOTTOM, 70, 135);
    LayoutUtil.layout(mCoinNumber, AlignType.LEFT_CENTER, coinIcon, AlignType.RIGHT_CENTER, 4, 0);
    LayoutUtil.layout(gemIcon, AlignType.LEFT_CENTER, mCoinNumber, AlignType.RIGHT_CENTER, 12, 0);
    LayoutUtil.layout(gemNumber, AlignType.LEFT_CENTER, gemIcon, AlignType.RIGHT_CENTER, 4, 0);
    // The close button is centred on the window's top-right corner, then moved by -13 on both
    // axes.
    LayoutUtil.layout(closeButton, AlignType.CENTER, this, AlignType.RIGHT_TOP, -13, -13);
  }

  private void updateInfo() {
    // The cast drops any fraction of Shared.score before it is saved, converted and shown.
    int score = (int) Shared.score;
    // The best score is written only when strictly greater, so a tie leaves it unchanged.
    if (score > SharedPrefs.getBestScore()) {
      SharedPrefs.setBestScore(score);
    }
    // coins reward grows with score^1.5
    int coin = (int) (FastMath.pow(score, 1.5f) / 10000);

    mScoreNumber.setText("#E18500#" + score);
    // Example: score 10000 gives 10000^1.5 = 1000000, divided by 10000 is 100 coins; score 40000
    // gives 8000000 / 10000 = 800 coins.
    Driver.getInstance().addCoins(coin);
    mCoinNumber.setText("#E18500#" + coin);

    // one crystal per full GEM_SCORE points
    if (score >= GEM_SCORE) {
      // Integer division floors: 120000 / 50000 = 2 crystals credited and shown.
      int count = score / GEM_SCORE;
      Driver.getInstance().addCrystal(count);
      gemIcon.setVisible(true);
      gemNumber.setVisible(true);
      gemNumber.setText("#E18500#" + count);
    } else {
      // Both branches set visibility, so a low score after a high one hides the crystal widgets
      // that were shown before.
      gemIcon.setVisible(false);
      gemNumber.setVisible(false);
    }


    // Layout runs again after the texts change, because the gem icon and gem number are placed
    // relative to the coin number's new width.
    layoutSelf();
  }

  public void onButtonClick(AbstractWidget button) {
    // The window is popped before either branch, so any click closes it, including one from a
    // button matched by neither branch.
    popFromManager();
    GameActivity.playSound(Sounds.Click);
    if (button == mContinueButton) {
      // The score is cast to long here, keeping its fraction until the cast drops it.
      RankDataManager.getInstance().requireFriendRank((long) (Shared.score));
      getWindowManager().pushWindow(WindowFactory.CHART_WINDOW);
    } else if (button == closeButton) {
      Shared.gameManager().hideAdView();
      GameSceneController.getInstance().returnToSelectMotoPanel();
    }
  }

}
