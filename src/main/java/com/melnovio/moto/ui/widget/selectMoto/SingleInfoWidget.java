/*
 * Draws one "name: value" pair, with the name in grey and the value placed right after it on the
 * same baseline. setAttribute sets the name and the unit, and setValue formats a float with that
 * unit. Both lay the pair out again, because the text widths change.
 */
package com.melnovio.moto.ui.widget.selectMoto;

import com.melnovio.moto.racingengine.ui.AbstractWidget;
import com.melnovio.moto.racingengine.ui.font.FontManager;
import com.melnovio.moto.racingengine.ui.font.bitmapfont.BitmapFont;
import com.melnovio.moto.racingengine.ui.layout.AlignType;
import com.melnovio.moto.racingengine.ui.layout.LayoutUtil;
import com.melnovio.moto.racingengine.ui.widget.TextView;

public class SingleInfoWidget extends AbstractWidget {

	private TextView attributeName;

	private TextView value;

	private String attName;

	private String unit;

	public SingleInfoWidget() {
		BitmapFont font = FontManager.getInstance().getFont("Fonts/Arial_Regular.fnt");
		attributeName = new TextView(font);
		attributeName.setFontSize(16);
		attributeName.setText("name");

		value = new TextView(font);
		value.setFontSize(16);
		value.setText("value");

		// The width is fixed at 150 and the height is taken from the name text at construction.
		setWidthHeight(150, attributeName.getHeight());
		addChild(attributeName);
		addChild(value);
	}

	@Override
	protected void layoutSelf() {
		super.layoutSelf();

		LayoutUtil.layout(attributeName, AlignType.LEFT_CENTER, this, AlignType.LEFT_CENTER);
		// The value sits 3 px right of the name, bottom-aligned to it, so its position depends on
		// the name's width.
		LayoutUtil.layout(value, AlignType.LEFT_BOTTOM, attributeName, AlignType.RIGHT_BOTTOM, 3, 0);
	}

	public void setAttribute(String name, String unit) {
		this.attName = name;
		this.unit = unit;

		attributeName.setText("#676767#" + this.attName + ":");
		layout();
	}

	public void setValue(float v) {
		// String.valueOf renders a float like 2 as "2.0"; the unit is appended as-is.
		value.setText("#212121#" + String.valueOf(v) + unit);
		layout();
	}

}
