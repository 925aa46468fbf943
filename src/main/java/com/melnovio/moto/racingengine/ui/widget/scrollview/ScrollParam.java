/*
 * Holds one scroll setup; AxisData reads its bound behaviour, flick deceleration and grid count,
 * and FlipAnimation gets the deceleration as a magnitude that it signs by direction.
 */
package com.melnovio.moto.racingengine.ui.widget.scrollview;

import com.melnovio.moto.racingengine.ui.widget.scrollview.ScrollView.BoundsBehavior;
import com.melnovio.moto.racingengine.ui.widget.scrollview.ScrollView.FlickableDirection;

public class ScrollParam {
	protected FlickableDirection scrollType = FlickableDirection.Horizontal;

	/**
	 * 界类型
	 */
	protected BoundsBehavior boundBehavior = BoundsBehavior.DragAndOvershootBounds;

	/**
	 * 最小flick速度
	 */
	protected float minimumFlickVelocity = 75;

	/**
	 * flick和drag的阀值
	 */
	protected float flickThreshold = 15.0f;

	/**
	 * dcc flick加速度
	 */
	protected float flickDcc = 600.0f;

	/**
	 * 是否自动对齐
	 */
	protected boolean isAutoAlign = true;

	/**
	 * 如果是grid的时候，控制grid的数量
	 */
	protected int gridCount;
	
	/**
	 * Always selects StopAtGrids; gridCount sets the cell size that AxisData.fixup snaps to,
	 * axisLength / gridCount.
	 */
	public ScrollParam(FlickableDirection dir, float flickDcc, int gridCount) {
		this.scrollType = dir;
		this.boundBehavior = BoundsBehavior.StopAtGrids;
		this.gridCount = gridCount;
		this.flickDcc = flickDcc;
	}
	
	/**
	 * Leaves gridCount at 0; AxisData reads gridCount only under StopAtGrids.
	 */
	public ScrollParam(FlickableDirection dir, BoundsBehavior boundBehavior, float flickDcc) {
		this.scrollType = dir;
		this.boundBehavior = boundBehavior;
		this.flickDcc = flickDcc;
	}

	public void setAutoAlign(boolean b) {
		this.isAutoAlign = b;
	}
	

	@Override
	public String toString() {
		return "ScrollParam [scrollType=" + scrollType + ", boundBehavior="
				+ boundBehavior + ", minimumFlickVelocity="
				+ minimumFlickVelocity + ", flickThreshold=" + flickThreshold
				+ ", flickDcc=" + flickDcc + ", gridCount=" + gridCount
				+ ", isAutoAlign=" + isAutoAlign + "]";
	}
}
