/*
 * Lays out a TabView's tabs in a row along the top edge of its background and places each tab's
 * content at the background's top center, shifted by the constructor's offsets.
 */
package com.melnovio.moto.ui.widget;

import com.melnovio.moto.racingengine.scene.flat.FlatSceneNode;
import com.melnovio.moto.racingengine.ui.layout.AlignType;
import com.melnovio.moto.racingengine.ui.layout.LayoutUtil;
import com.melnovio.moto.racingengine.ui.widget.TabButton;

public class HorizontalUpTabView extends TabView {
	protected float _contentOffsetX;
	protected float _contentOffsetY;
	protected float _tabOffsetX;
	protected float _tabOffsetY;
	protected float _tabSpacing;

	public HorizontalUpTabView(FlatSceneNode background, float contentOffsetX, float contentOffsetY, float tabOffsetX, float tabOffsetY, float tabSpacing) {
		super(background);
		_contentOffsetX = contentOffsetX;
		_contentOffsetY = contentOffsetY;
		_tabOffsetX = tabOffsetX;
		_tabOffsetY = tabOffsetY;
		_tabSpacing = tabSpacing;
	}

	@Override
	protected void layoutTabs() {
		for (int i = 0; i < _tabUnits.size(); i++) {
			TabView.TabUnit unit = _tabUnits.get(i);
			TabButton tabButton = unit.getTabButton();
			// Each tab's bottom-left meets the background's top-left, stepped by its own width
			// plus spacing; with offset 20, spacing 10 and 80-wide tabs, tab 2 sits at
			// 20+2*90=200.
			LayoutUtil.layout(tabButton, AlignType.LEFT_BOTTOM, _background, AlignType.LEFT_TOP, _tabOffsetX + i * (_tabSpacing + tabButton.getWidth()), _tabOffsetY);
			LayoutUtil.layout(unit.getContent(), AlignType.CENTER_TOP, _background, AlignType.CENTER_TOP, _contentOffsetX, _contentOffsetY);
		}

	}

}
