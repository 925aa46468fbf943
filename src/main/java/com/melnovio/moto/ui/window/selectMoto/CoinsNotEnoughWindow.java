/*
 * A modal dialog telling the player they lack the coins to unlock something, offering to buy more.
 * The constructor creates a background, three text lines and yes/no buttons that report clicks
 * back to this window. layoutSelf positions the text and buttons against the window's 407 by 277
 * area. onButtonClick closes the dialog and, only for yes, opens the store window on its coin tab
 * through the shared menu manager.
 */
package com.melnovio.moto.ui.window.selectMoto;

import com.melnovio.moto.global.Shared;
import com.melnovio.moto.racingengine.scene.flat.Sprite;
import com.melnovio.moto.racingengine.ui.AbstractWidget;
import com.melnovio.moto.racingengine.ui.BaseButton;
import com.melnovio.moto.racingengine.ui.BitmapButton;
import com.melnovio.moto.racingengine.ui.Window;
import com.melnovio.moto.racingengine.ui.font.FontManager;
import com.melnovio.moto.racingengine.ui.font.bitmapfont.BitmapFont;
import com.melnovio.moto.racingengine.ui.layout.AlignType;
import com.melnovio.moto.racingengine.ui.layout.LayoutUtil;
import com.melnovio.moto.racingengine.ui.widget.TextBgButton;
import com.melnovio.moto.racingengine.ui.widget.TextView;
import com.melnovio.moto.ui.window.StoreWindow;

public class CoinsNotEnoughWindow extends Window implements BaseButton.ClickListener {

	private Sprite bg;
	private TextView info;
	private TextView info2;
	private TextView info3;
	private BitmapButton yesButton;
	private BitmapButton noButton;

	public CoinsNotEnoughWindow() {
		super("CoinsNotEnoughWindow", 407, 277);
		setBackgroundAlpha(0.6f);

		bg = new Sprite("Bombboxbg");
		BitmapFont font = FontManager.getInstance()
				.getFont("Fonts/enter_sansman.fnt");

		info = new TextView(font);
		info.setFontSize(24);
		info.setText("Your coins is not enough");
		info2 = new TextView(font);
		info2.setFontSize(24);
		info2.setText(" to unlock it.");

		info3 = new TextView(font);
		info3.setFontSize(20);
		info3.setText("Buy more coins");

		yesButton = new TextBgButton("btnblue_normal", "btnblue_press",
				"btn_yes");
		noButton = new TextBgButton("btnblue_normal", "btnblue_press",
				"btn_no");
		yesButton.setClickListener(this);
		noButton.setClickListener(this);

		addChild(bg);
		addChild(info);
		addChild(info2);
		addChild(info3);
		addChild(noButton);
		addChild(yesButton);

	}

	@Override
	protected void layoutSelf() {
		super.layoutSelf();
		LayoutUtil.layout(bg, AlignType.CENTER, this, AlignType.CENTER);
		// info and info3 are both anchored to the window centre, at offsets 55 and -30, while
		// info2 hangs from the bottom of info. Moving info therefore shifts info2 but not info3.
		LayoutUtil.layout(info, AlignType.CENTER, this, AlignType.CENTER, 0, 55);
		LayoutUtil.layout(info2, AlignType.CENTER_TOP, info,
				AlignType.CENTER_BOTTOM, 0, -5);
		LayoutUtil.layout(info3, AlignType.CENTER, this, AlignType.CENTER, 0,
				-30);
		// The buttons sit 93 units either side of the bottom centre, with the same vertical offset
		// of 60, matching the other selection dialogs.
		LayoutUtil.layout(yesButton, AlignType.CENTER, this,
				AlignType.CENTER_BOTTOM, 93, 60);
		LayoutUtil.layout(noButton, AlignType.CENTER, this,
				AlignType.CENTER_BOTTOM, -93, 60);
	}

	@Override
	public void onButtonClick(AbstractWidget button) {
		// The dialog is popped before the store is shown, so the store window is opened after this
		// one has been removed, and no leaves nothing else open.
		popFromManager();
		if (button == yesButton) {
			// COIN_TAB selects which tab of the store window is shown first.
			Shared.menuManager().showStoreWindowWithTab(StoreWindow.COIN_TAB);
		}
	}

}
