package com.melnovio.moto.racingengine.ui.widget.scrollview;

import com.melnovio.moto.racingengine.ui.layout.AlignType;
import com.melnovio.moto.racingengine.ui.layout.LayoutUtil;

/**
 * A ScrollView with a scroll bar along its right edge (Vertical) or bottom edge (Horizontal)
 * that follows the container. The bar of the other axis is kept but hidden. The thumb is shown
 * while the content moves and asked to hide once it stops.
 */
public class ScrollViewWithBar extends ScrollView implements ScrollView.IAxisStateListener {
	protected ScrollBar horizontalBar;
	protected ScrollBar verticalBar;

	public ScrollViewWithBar(ScrollParam param) {
		super(param);
		axis.setListener(this);
	}

	/**
	 * Bars set before are replaced. The horizontal bar is turned a quarter anticlockwise, so its
	 * top (the container's start) lies at the left.
	 */
	public void setScrollBar(ScrollBar horizontal, ScrollBar vertical) {
		if (horizontalBar != null) {
			removeChild(horizontalBar);
		}
		if (verticalBar != null) {
			removeChild(verticalBar);
		}
		horizontalBar = horizontal;
		verticalBar = vertical;
		horizontalBar.setRotation(-90);
		addChild(horizontalBar);
		addChild(verticalBar);

		boolean isVertical = param.scrollType == FlickableDirection.Vertical;
		verticalBar.setVisible(isVertical);
		horizontalBar.setVisible(!isVertical);
		updateBar();
	}

	public ScrollBar getVerticalBar() {
		return verticalBar;
	}

	@Override
	protected void updateAxis() {
		super.updateAxis();
		if (verticalBar != null) {
			updateBar();
		}
	}

	/**
	 * The bar's top position is how far the container has scrolled, the opposite of the axis
	 * value.
	 */
	private void updateBar() {
		if (param.scrollType == FlickableDirection.Vertical) {
			verticalBar.updateBar(_height, container.getHeight(), -axis.currMoveValue);
			LayoutUtil.layoutToParent(verticalBar, AlignType.RIGHT_BOTTOM, AlignType.RIGHT_BOTTOM);
		} else {
			horizontalBar.updateBar(_width, container.getWidth(), -axis.currMoveValue);
			LayoutUtil.layoutToParent(horizontalBar, AlignType.LEFT_TOP, AlignType.LEFT_BOTTOM);
		}
	}

	@Override
	public void onStateChanged(MoveState oldState, MoveState newState) {
		ScrollBar bar = param.scrollType == FlickableDirection.Vertical ? verticalBar : horizontalBar;
		if (newState == MoveState.Stopped) {
			bar.hideThumb();
		} else {
			bar.showThumb();
		}
	}
}
