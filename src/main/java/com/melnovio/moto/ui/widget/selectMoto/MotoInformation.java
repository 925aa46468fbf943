/*
 * Shows a motorbike's stats as four label-and-value rows (brake, acceleration, control and max
 * boost) inside one box layout. setValue labels each row and copies the matching number from a
 * MotoConfigureData. The panel takes its size from the box, and a line sprite hangs just below it.
 */
package com.melnovio.moto.ui.widget.selectMoto;

import com.melnovio.moto.gameentity.MotoConfigureData;
import com.melnovio.moto.racingengine.scene.flat.Sprite;
import com.melnovio.moto.racingengine.ui.AbstractWidget;
import com.melnovio.moto.racingengine.ui.layout.AlignType;
import com.melnovio.moto.racingengine.ui.layout.HBoxLayout;
import com.melnovio.moto.racingengine.ui.layout.LayoutUtil;

public class MotoInformation extends AbstractWidget {

	private Sprite bg;

	private SingleInfoWidget brakeInfo;

	private SingleInfoWidget controlInfo;

	private SingleInfoWidget accelerationInfo;

	private SingleInfoWidget maxBoostInfo;

	private HBoxLayout hLayout;

	public MotoInformation() {
		bg = new Sprite("3information_line");
		brakeInfo = new SingleInfoWidget();
		controlInfo = new SingleInfoWidget();
		accelerationInfo = new SingleInfoWidget();
		maxBoostInfo = new SingleInfoWidget();

		// The order of addChild sets the display order (brake, acceleration, control, max boost),
		// which differs from the order of the fields.
		hLayout = new HBoxLayout(1, 1f, 0, 7f);
		hLayout.addChild(brakeInfo);
		hLayout.addChild(accelerationInfo);
		hLayout.addChild(controlInfo);
		hLayout.addChild(maxBoostInfo);
		hLayout.setWidthHeight(150, 70);
		// The size is copied from the box, so it must come after the box is given its size.
		setWidthHeight(hLayout.getWidth(), hLayout.getHeight());
		addChild(bg);
		addChild(hLayout);

	}

	@Override
	protected void layoutSelf() {
		super.layoutSelf();
		// The line's top-left meets the panel's bottom-left, so it is drawn just below the panel's
		// bounds.
		LayoutUtil.layout(bg, AlignType.LEFT_TOP, this, AlignType.LEFT_BOTTOM);
		LayoutUtil.layout(hLayout, AlignType.CENTER, this, AlignType.CENTER);
	}

	public void setValue(MotoConfigureData data) {
		// Labels are set before values because setValue appends the unit that setAttribute stores;
		// an empty unit gives plain numbers such as "1.5".
		brakeInfo.setAttribute("Brake", "");

		accelerationInfo.setAttribute("Acceleration", "");
		controlInfo.setAttribute("Control", "");
		maxBoostInfo.setAttribute("Max Boost", "");

		brakeInfo.setValue(data.brakeCoef);
		controlInfo.setValue(data.controlCoef);
		accelerationInfo.setValue(data.accelerationCoef);
		maxBoostInfo.setValue(data.maxBoost);
	}

}
