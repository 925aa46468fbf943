/*
 * A modal prompt asking the player to rate the game, with rate and later buttons. The constructor
 * builds three text lines and the two buttons, which are wired to this window's click handler.
 * layoutSelf chains the text lines one under another below the top line. On a click the dialog
 * closes, then rate opens the rating flow through RateUtil and records that the game was rated,
 * while later records the time the prompt was declined.
 */
package com.melnovio.moto.ui.window.selectMoto;

import com.gamepromote.util.RateUtil;
import com.melnovio.moto.GameActivity;
import com.melnovio.moto.SharedPrefs;
import com.melnovio.moto.global.Sounds;
import com.melnovio.moto.racingengine.Racing;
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

public class RateWindow extends Window implements BaseButton.ClickListener {

	private Sprite bg;
	private TextView info;
	private TextView info2;
	private TextView info3;
	private BitmapButton yesButton;
	private BitmapButton noButton;

	public RateWindow() {
		super("RateWindow", 407, 277);
		// This dialog's backdrop alpha is 0.5, slightly lighter than the 0.6 used by the other two
		// selection dialogs.
		setBackgroundAlpha(0.5f);

		bg = new Sprite("Bombboxbg");
		BitmapFont font = FontManager.getInstance()
				.getFont("Fonts/enter_sansman.fnt");

		info = new TextView(font);
		info.setFontSize(23);
		info.setText("Like our game?");
		info2 = new TextView(font);
		info2.setFontSize(23);
		info2.setText("Please rate it on the store.");

		info3 = new TextView(font);
		info3.setFontSize(23);
		info3.setText("Thank you!");

		yesButton = new TextBgButton("btnblue_normal", "btnblue_press",
				"btn_rate");
		noButton = new TextBgButton("btnblue_normal", "btnblue_press",
				"btn_later");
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
		LayoutUtil.layout(info, AlignType.CENTER, this, AlignType.CENTER, 0, 55);
		// Each line hangs 8 units from the bottom edge of the line above it, so only info is tied
		// to the window and the other two follow it.
		LayoutUtil.layout(info2, AlignType.CENTER_TOP, info,
				AlignType.CENTER_BOTTOM, 0, -8);
		LayoutUtil.layout(info3, AlignType.CENTER_TOP, info2,
				AlignType.CENTER_BOTTOM, 0, -8);

		LayoutUtil.layout(yesButton, AlignType.CENTER, this,
				AlignType.CENTER_BOTTOM, 93, 60);
		LayoutUtil.layout(noButton, AlignType.CENTER, this,
				AlignType.CENTER_BOTTOM, -93, 60);
	}

	@Override
	public void onButtonClick(AbstractWidget button) {
		GameActivity.playSound(Sounds.Click);
		popFromManager();
		if (button == yesButton) {
			// The rating flow is started with the application object from Racing. The rated flag
			// is saved straight after, without waiting for any result from that flow.
			RateUtil.Rate(Racing.app);
			SharedPrefs.saveRated();
		} else if (button == noButton) {
			SharedPrefs.saveLastRateWindowTime();
		}
	}

}
