/*
 * Shows a number next to an icon on a stretchable background, with a recharge button at its right
 * edge. setValue replaces the text and lays the widget out again at once. layoutSelf sizes the
 * background from the current text width and pins it to this widget's right edge, so a longer
 * number makes the background grow to the left.
 */
package com.melnovio.moto.ui.widget.selectMoto;

import com.melnovio.moto.racingengine.scene.flat.Sprite;
import com.melnovio.moto.racingengine.texture.Texture;
import com.melnovio.moto.racingengine.texture.TextureManager;
import com.melnovio.moto.racingengine.ui.AbstractWidget;
import com.melnovio.moto.racingengine.ui.BitmapButton;
import com.melnovio.moto.racingengine.ui.NinePatch;
import com.melnovio.moto.racingengine.ui.Sweep9patch;
import com.melnovio.moto.racingengine.ui.font.FontManager;
import com.melnovio.moto.racingengine.ui.font.bitmapfont.BitmapFont;
import com.melnovio.moto.racingengine.ui.layout.AlignType;
import com.melnovio.moto.racingengine.ui.layout.LayoutUtil;
import com.melnovio.moto.racingengine.ui.widget.TextView;

public class ValueWidget extends AbstractWidget {
	private static final String CURRENT_COIN_FONT_COLOR = "#FFCC00#";
	private Sprite icon;
	private NinePatch bg;
	private TextView value;
	private BitmapButton btn;

	/**
	 * iconTex names the sprite placed at the background's left end; the text stays empty until
	 * setValue is first called.
	 */
	public ValueWidget(String iconTex) {
		icon = new Sprite(iconTex);
		Texture tex = TextureManager.getInstance().getTexture("value_bg");
		bg = new Sweep9patch(tex, true);
		
		bg.setStretchPadding(10, 10);
		
		final BitmapFont numFont1 = FontManager.getInstance().getFont("Fonts/enter_sansman.fnt");
		value = new TextView(numFont1);
		value.setFontSize(18);
		value.setText("");
		btn = new BitmapButton("btn_recharge_normal", "btn_recharge_press");
		addChild(bg);
		addChild(icon);
		addChild(value);
		addChild(btn);
		setWidthHeight(150, 26);

	}

	@Override
	protected void layoutSelf() {
		super.layoutSelf();

		// The background width follows the text: a value 40 pixels wide gives a 120 by 26
		// background, and because it is anchored right, the extra width extends leftward.
		bg.setWidthHeight(value.getWidth() + 80, 26);
		LayoutUtil.layout(bg, AlignType.RIGHT_CENTER, this, AlignType.RIGHT_CENTER);
		LayoutUtil.layout(icon, AlignType.CENTER, bg, AlignType.LEFT_CENTER, 15, 0);
		LayoutUtil.layout(value, AlignType.LEFT_CENTER, icon, AlignType.RIGHT_CENTER, 5, 0);
		LayoutUtil.layout(btn, AlignType.RIGHT_CENTER, bg, AlignType.RIGHT_CENTER);
	}

	public void setValue(int v) {
		// The number is prefixed with CURRENT_COIN_FONT_COLOR, and layoutSelf runs straight away
		// because the background width depends on the new text width.
		value.setText(CURRENT_COIN_FONT_COLOR + v);
		layoutSelf();
	}

	public BitmapButton getButton() {
		return btn;
	}
}
