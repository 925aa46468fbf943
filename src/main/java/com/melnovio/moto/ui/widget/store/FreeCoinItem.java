/*
 * A fixed store row advertising free crystals, whose go button opens the Tapjoy offer wall. It
 * holds no data and only lays out its sprites and forwards the click.
 */
package com.melnovio.moto.ui.widget.store;

import com.melnovio.moto.GameActivity;
import com.melnovio.moto.global.Sounds;
import com.melnovio.moto.racingengine.scene.flat.Sprite;
import com.melnovio.moto.racingengine.ui.AbstractWidget;
import com.melnovio.moto.racingengine.ui.BaseButton;
import com.melnovio.moto.racingengine.ui.BitmapButton;
import com.melnovio.moto.racingengine.ui.layout.AlignType;
import com.melnovio.moto.racingengine.ui.layout.LayoutUtil;
import com.tapjoy.TapjoyConnect;

public class FreeCoinItem extends AbstractWidget implements BaseButton.ClickListener {

	public FreeCoinItem() {
		setWidthHeight(454, 79);
		bg = new Sprite("Theboothbar");
		coinIcon = new Sprite("icon_crystal");
		freeCoin = new Sprite("freecoins");
		goButton = new BitmapButton("btn_go_normal", "btn_go_press");
		goButton.setClickListener(this);
		addChild(bg);
		addChild(coinIcon);
		addChild(freeCoin);
		addChild(goButton);
	}

	@Override
	protected void layoutSelf() {
		super.layoutSelf();
		LayoutUtil.layout(bg, AlignType.CENTER, this, AlignType.CENTER);
		LayoutUtil.layout(coinIcon, AlignType.LEFT_BOTTOM, this, AlignType.LEFT_BOTTOM, 50, 23);
		// The freecoins label sits directly right of the crystal icon with no gap, with their
		// bottoms aligned.
		LayoutUtil.layout(freeCoin, AlignType.LEFT_BOTTOM, coinIcon, AlignType.RIGHT_BOTTOM);
		LayoutUtil.layout(goButton, AlignType.RIGHT_BOTTOM, bg, AlignType.RIGHT_BOTTOM, -42, 23);
	}

	@Override
	public void onButtonClick(AbstractWidget button) {
		GameActivity.playSound(Sounds.Click);
		// The click sound plays for any widget reporting to this listener, but only the go button
		// opens the offer wall.
		if (button == goButton) {
			TapjoyConnect.getTapjoyConnectInstance().showOffers();
		}
	}

	private Sprite bg;
	private Sprite coinIcon;
	private Sprite freeCoin;
	private BitmapButton goButton;
}
