/*
 * Shows the player's stamina, coins and crystals, each with a button that opens the matching store
 * tab. syncValue copies the current counts from Driver; nothing calls it automatically, so callers
 * run it after values change. One listener serves all three buttons and tells them apart by
 * identity.
 */
package com.melnovio.moto.ui.widget.selectMoto;

import com.melnovio.moto.GameActivity;
import com.melnovio.moto.data.driver.Driver;
import com.melnovio.moto.global.Shared;
import com.melnovio.moto.global.Sounds;
import com.melnovio.moto.racingengine.ui.AbstractWidget;
import com.melnovio.moto.racingengine.ui.BaseButton;
import com.melnovio.moto.racingengine.ui.layout.HBoxLayout;
import com.melnovio.moto.ui.window.StoreWindow;

/**
 * The resource icon and values in shop. Including: stamina, coins, crystals.
 */
public class ResourceInfoWidget extends AbstractWidget implements
  BaseButton.ClickListener {

 private HBoxLayout box;

 private StrengthWidget strength;
 private ValueWidget coin;
 private ValueWidget crystal;

 public ResourceInfoWidget() {
   box = new HBoxLayout(1, 0, 0, 12);
  strength = new StrengthWidget();
  // All three buttons report to this widget, and onButtonClick tells them apart by comparing
  // references.
  strength.getButton().setClickListener(this);
  coin = new ValueWidget("icon_coin");
  coin.getButton().setClickListener(this);
  crystal = new ValueWidget("icon_crystal");
  crystal.getButton().setClickListener(this);
  box.addChild(strength);
  box.addChild(coin);
  box.addChild(crystal);
  box.setWidthHeight(150, 100);
  addChild(box);
  // Own size follows the 150x100 given to the box just above.
  setWidthHeight(box.getWidth(), box.getHeight());
 }

 public void syncValue() {
  Driver userData = Driver.getInstance();
  // Stamina is passed as a raw count; StrengthWidget.setValue decides how it is drawn.
  strength.setValue(userData.getStrength());
  coin.setValue(userData.getCoins());
  crystal.setValue(userData.getCrystalCount());
 }

 @Override
 public void onButtonClick(AbstractWidget button) {
  // The click sound plays for any button reported here, before the tab is chosen.
  GameActivity.playSound(Sounds.Click);
  if (button == strength.getButton()) {
   Shared.menuManager().showStoreWindowWithTab(StoreWindow.STAMINA_TAB);
  } else if (button == coin.getButton()) {
   Shared.menuManager().showStoreWindowWithTab(StoreWindow.COIN_TAB);
  } else if (button == crystal.getButton()) {
   Shared.menuManager().showStoreWindowWithTab(StoreWindow.GEM_TAB);
  }
 }

}
