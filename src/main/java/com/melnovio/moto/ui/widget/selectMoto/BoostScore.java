/*
 * Shows the driver's current score boost and lets the player buy the next level with coins. Each
 * time it enters, and on refresh, updateBtnState reads the level from Driver and the boost and
 * cost tables from ScoreBoostDatas. It then shows the current and next boost and the cost,
 * coloured by whether the driver can afford it, or "Max Boost" at the top level. A click upgrades
 * when a next level exists and coins suffice, opens the coin store when coins fall short, and does
 * nothing at the top level. The labels change only through updateBtnState.
 */
package com.melnovio.moto.ui.widget.selectMoto;

import com.melnovio.moto.GameActivity;
import com.melnovio.moto.data.driver.Driver;
import com.melnovio.moto.data.driver.ScoreBoostDatas;
import com.melnovio.moto.global.Shared;
import com.melnovio.moto.global.Sounds;
import com.melnovio.moto.racingengine.scene.flat.Sprite;
import com.melnovio.moto.racingengine.ui.AbstractWidget;
import com.melnovio.moto.racingengine.ui.BaseButton;
import com.melnovio.moto.racingengine.ui.BitmapButton;
import com.melnovio.moto.racingengine.ui.font.FontManager;
import com.melnovio.moto.racingengine.ui.font.bitmapfont.BitmapFont;
import com.melnovio.moto.racingengine.ui.layout.AlignType;
import com.melnovio.moto.racingengine.ui.layout.LayoutUtil;
import com.melnovio.moto.racingengine.ui.widget.TextView;
import com.melnovio.moto.ui.window.StoreWindow;

public class BoostScore extends AbstractWidget implements BaseButton.ClickListener {

 private Sprite bg;
 private Sprite coinIcon;
 private BitmapButton btn;
 private TextView coinText, costText;
 private TextView currBoost;

 /**
  * Both singletons are cached in the constructor and read again on every click and refresh.
  */
 private Driver driver;
 private ScoreBoostDatas datas;

 public BoostScore() {
  bg = new Sprite("boost_coin_bg");
  coinIcon = new Sprite("icon_coin");
  coinIcon.setScale(0.7f);
  btn = new BitmapButton("btn_boosts_normal", "btn_boosts_press");
  btn.setClickListener(this);
  BitmapFont numFont1 = FontManager.getInstance().getFont(
    "Fonts/enter_sansman.fnt");

  currBoost = new TextView(numFont1);
  currBoost.setText("0");
  currBoost.setFontSize(20);
  currBoost.setAnchorPoint(0, 0);

  coinText = new TextView(numFont1);
  coinText.setText("0");
  coinText.setFontSize(20);
  coinText.setAnchorPoint(0, 0.5f);

  costText = new TextView(numFont1);
  costText.setFontSize(20);
  // This placeholder is replaced on every updateBtnState call.
  costText.setText("#AB0000#Cost:");
  costText.setAnchorPoint(0, 0.5f);

  addChild(bg);
  addChild(coinIcon);
  addChild(btn);
  addChild(currBoost);
  addChild(coinText);
  addChild(costText);
  driver = Driver.getInstance();
  datas = ScoreBoostDatas.getInstance();
  setWidthHeight(bg.getWidth(), bg.getHeight());
 }

 @Override
 protected void layoutSelf() {
  super.layoutSelf();
  LayoutUtil.layout(bg, AlignType.CENTER, this, AlignType.CENTER);
  LayoutUtil.layout(btn, AlignType.CENTER, bg, AlignType.LEFT_CENTER,
    70, 0);
  // currBoost hangs from the button's top-right and costText from its bottom-right. The coin icon
  // and amount chain after costText, so a change in costText's width moves both.
  LayoutUtil.layout(currBoost, AlignType.LEFT_TOP, btn,
    AlignType.RIGHT_TOP, -11, -25);
  LayoutUtil.layout(costText, AlignType.LEFT_BOTTOM, btn,
    AlignType.RIGHT_BOTTOM, -11, 25);

  LayoutUtil.layout(coinIcon, AlignType.LEFT_CENTER, costText,
    AlignType.RIGHT_CENTER, 3, 0);
  LayoutUtil.layout(coinText, AlignType.LEFT_CENTER, coinIcon,
    AlignType.RIGHT_CENTER, 3, 0);
 }

 @Override
 public void onButtonClick(AbstractWidget button) {
  if (button == btn) {
   GameActivity.playSound(Sounds.Click);
   int currLevel = driver.getScoreBoostLevel();

   int nextLevel = currLevel + 1;
   // With max level 5 and current level 2, the next level is 3. If getCoinNeeded(3) is at most the
   // driver's coins, the level goes up; otherwise the coin store opens. At level 5 the next level
   // is 6, above the max, so neither branch runs.
   if (nextLevel <= datas.getMaxLevel()// 如果还没有到最大的加成等级
     // 并且当前的金币大于所要升级需要的金币
     && datas.getCoinNeeded(nextLevel) <= driver.getCoins()) {
    // The labels are not redrawn here; refresh() must run to show the new level.
    driver.addScoreBoostLevel();
   } else if (nextLevel <= datas.getMaxLevel()) {
    Shared.menuManager().showStoreWindowWithTab(StoreWindow.COIN_TAB);
   }
  }
 }

 @Override
 public void onEnter() {
  super.onEnter();
  updateBtnState();
 }

 private void updateBtnState() {
  int coin;
  int currLevel;
  int nextLevel;
  currLevel = driver.getScoreBoostLevel();

  nextLevel = currLevel + 1;// 获得下一个等级
  // Turns the cost row back on each time, because the max-level branch hides the icon and the
  // amount.
  if (nextLevel <= datas.getMaxLevel()) {// 如果还没有到最大的boost等级
   coinIcon.setVisible(true);
   coinText.setVisible(true);
   costText.setVisible(true);

   int currBoostValue = datas.getBoost(driver.getScoreBoostLevel());
   int targetBoostValue = datas.getBoost(nextLevel);

   coin = datas.getCoinNeeded(nextLevel);

   currBoost.setText("#07599F#" + "Score: +" + currBoostValue + "%"
     + "#3CAA00# =>" + targetBoostValue + "%");

   // Uses the same test as the click handler (coins at least the cost): the amount is blue when
   // the driver can afford it and red when not.
   if (driver.getCoins() >= coin) {
    coinText.setText("#07599F#" + coin);
   } else {
    coinText.setText("#C90101#" + coin);
   }
   costText.setText("#07599F#" + "Cost:");
  } else {
   // 否则已经达到了最大的boost等级
   int currBoostValue = datas.getBoost(driver.getScoreBoostLevel());
   currBoost.setText("#07599F#" + "Score: +" + currBoostValue + "%");
   // At the top level costText stays visible and reads "Max Boost", while the coin icon and amount
   // are hidden.
   costText.setText("#07599F#" + "Max Boost");

   coinIcon.setVisible(false);
   coinText.setVisible(false);
  }
  // Layout runs again because the new texts change widths that the coin icon and amount are placed
  // against.
  layoutSelf();
 }

 public void refresh() {
  updateBtnState();
 }

}
