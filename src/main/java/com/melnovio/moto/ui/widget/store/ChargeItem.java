/*
 * One store row that sells a pack of coins or stamina bottles for crystals, or sells crystals for
 * real money. setData stores the ChargeInfo, picks the icon and price text by charge type, and
 * lays the row out. layoutSelf and the click handler both read that stored info, so setData has to
 * run before the row is laid out or clicked. Crystal purchases are settled right here against the
 * driver's balance, while money purchases are handed to the billing helper.
 */
package com.melnovio.moto.ui.widget.store;

import com.melnovio.moto.GameActivity;
import com.melnovio.moto.billing.PurchaseHelper;
import com.melnovio.moto.data.driver.Driver;
import com.melnovio.moto.data.store.ChargeInfo;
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
import com.melnovio.moto.ui.util.UIUtil;

public class ChargeItem extends AbstractWidget implements BaseButton.ClickListener {

	/**
	 * Both texts hold placeholder digits until setData replaces them; the count is anchored at its
	 * left edge and the price at its right edge, so each stays pinned as the digit count changes.
	 */
	public ChargeItem() {
		setWidthHeight(454, 79);
		bg = new Sprite("Theboothbar");

		coinIcon = new Sprite("store_icon_coin");
		gemIcon = new Sprite("icon_crystal");

		buyButton = new BitmapButton("btn_buy_normal", "btn_buy_press");
		buyButton.setClickListener(this);

		final BitmapFont coinFont = FontManager.getInstance().getFont("Fonts/store_coin.fnt");
		final BitmapFont priceFont = FontManager.getInstance().getFont("Fonts/enter_sansman.fnt");
		targetText = new TextView(coinFont);
		targetText.setText("1230");
		targetText.setAnchorPoint(0, 0.5f);

		priceText = new TextView(priceFont);
		priceText.setText("1230");
		priceText.setFontSize(18);
		priceText.setAnchorPoint(1f, 0.5f);
		addChild(bg);
		addChild(coinIcon);
		addChild(targetText);
		addChild(buyButton);
		addChild(gemIcon);
		addChild(priceText);
	}

	public void setData(ChargeInfo info) {
		chargeInfo = info;
		targetText.setText(String.valueOf(info.getTargetCount()));
		// Coin and stamina rows show the crystal icon beside the price, since these are paid for
		// in crystals.
		if (chargeInfo.getChargeType() == ChargeInfo.ChargeType.Coin) {
			UIUtil.setSpriteTexture(coinIcon, "store_icon_coin");
			gemIcon.setVisible(true);
			priceText.setText(String.valueOf(info.getPrice()));
		} else if (chargeInfo.getChargeType() == ChargeInfo.ChargeType.Stamina) {
			UIUtil.setSpriteTexture(coinIcon, "store_icon_tili");
			gemIcon.setVisible(true);
			priceText.setText(String.valueOf(info.getPrice()));
		} else if (chargeInfo.getChargeType() == ChargeInfo.ChargeType.Gem) {
			UIUtil.setSpriteTexture(coinIcon, "store_icon_moshi");
			gemIcon.setVisible(false);
			// Gem rows are priced in cents and shown in dollars without the crystal icon, so a
			// price of 499 becomes "$4.99".
			priceText.setText("$" + String.valueOf(info.getPrice() / 100f));
		}
		layoutSelf();
	}

	@Override
	protected void layoutSelf() {
		super.layoutSelf();
		LayoutUtil.layout(bg, AlignType.CENTER, this, AlignType.CENTER);
		LayoutUtil.layout(coinIcon, AlignType.LEFT_BOTTOM, this, AlignType.LEFT_BOTTOM, 50, 22);
		LayoutUtil.layout(targetText, AlignType.LEFT_BOTTOM, coinIcon, AlignType.RIGHT_BOTTOM, 6, 5);
		LayoutUtil.layout(buyButton, AlignType.RIGHT_BOTTOM, bg, AlignType.RIGHT_BOTTOM, -42, 23);

		// With the crystal icon hidden, the price is centered on the button; otherwise the icon
		// sits at the button's left and the price ends 20 pixels in from its right edge.
		if (chargeInfo.getChargeType() == ChargeInfo.ChargeType.Gem) {
			LayoutUtil.layout(priceText, AlignType.CENTER, buyButton, AlignType.CENTER, 2, 0);
		} else {
			LayoutUtil.layout(gemIcon, AlignType.LEFT_CENTER, buyButton, AlignType.LEFT_CENTER, 5, 0);
			LayoutUtil.layout(priceText, AlignType.RIGHT_CENTER, buyButton, AlignType.RIGHT_CENTER, -20, 0);
		}
	}

	/**
	 * Only the buy button registers this listener, so the clicked widget is not checked.
	 */
	@Override
	public void onButtonClick(AbstractWidget button) {
		GameActivity.playSound(Sounds.Click);
		if (chargeInfo.getChargeType() == ChargeInfo.ChargeType.Coin) {
			// The balance check is inclusive: a price of 10 with exactly 10 crystals succeeds and
			// leaves 0. Goods are credited before crystals are spent, and a short balance switches
			// the store to the gem tab instead.
			if (chargeInfo.getPrice() <= Driver.getInstance().getCrystalCount()) {
				Driver.getInstance().addCoins(chargeInfo.getTargetCount());
				Driver.getInstance().useCrystal(chargeInfo.getPrice());
			} else {
				Shared.menuManager().selectStoreTab("GemTab");
			}

		} else if (chargeInfo.getChargeType() == ChargeInfo.ChargeType.Stamina) {

			if (chargeInfo.getPrice() <= Driver.getInstance().getCrystalCount()) {
				Driver.getInstance().addStrengthBottle(chargeInfo.getTargetCount());
				Driver.getInstance().useCrystal(chargeInfo.getPrice());
			} else {
				Shared.menuManager().selectStoreTab("GemTab");
			}
		} else if (chargeInfo.getChargeType() == ChargeInfo.ChargeType.Gem) {
			// Nothing is credited here; the purchase outcome is left to the billing helper.
			PurchaseHelper.purchaseItem(chargeInfo.getChargeId());
		}
	}
	private ChargeInfo chargeInfo;
	private Sprite bg;
	private Sprite coinIcon;
	private Sprite gemIcon;
	private BitmapButton buyButton;
	private TextView targetText;
	private TextView priceText;

}
