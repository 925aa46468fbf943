/*
 * Stands in, at a fixed 438x66 size, for a ranking row and holds only its RankData. When it
 * becomes visible it borrows a ChartListItem from a shared pool, fills it and lays it out. When it
 * is hidden it gives the row back, so only visible rows hold a real widget.
 */
package com.melnovio.moto.ui.widget.chart;

import com.melnovio.moto.data.rank.RankData;
import com.melnovio.moto.racingengine.ui.ImageView;
import com.melnovio.moto.ui.util.WidgetPool;

/**
 * Using for chart list. Show empty widget when RankWidget is not visible, and
 * make real RankWidget visible, when is visible
 * 
 */
public class FakeChartListItem extends ImageView {

	/**
	 * Pool shared by every placeholder; createInstance builds a fresh ChartListItem for it.
	 */
	static WidgetPool<ChartListItem> rankWidgetPool = new WidgetPool<ChartListItem>() {
		@Override
		public ChartListItem createInstance() {
			return new ChartListItem();
		}
	};

	public FakeChartListItem() {
		super(438, 66);
		// Starts hidden through the field directly, so nothing is borrowed at construction and the
		// first setVisible(true) does the borrowing.
		_visible = false;
	}

	private ChartListItem widget;
	private RankData rankInfo;

	public void setRankItemWidgetData(RankData rankInfo) {
		// Only stores the data; a row that is already visible keeps what it was given until it is
		// hidden and shown again.
		this.rankInfo = rankInfo;
	}

	@Override
	public void setVisible(boolean v) {
		// Acting only on a change keeps repeated calls from borrowing or releasing twice. rankInfo
		// must be set before showing, because the row reads its order.
		if (v != _visible) {
			if (v) {
				widget = rankWidgetPool.getTemp();
				addChild(widget);
				widget.setRankItemWidgetData(rankInfo);
				widget.layout();
			} else {
				if (widget != null) {
					removeChild(widget);
					rankWidgetPool.releaseTemp(widget);
				}
			}
			super.setVisible(v);
		}
	}

}
