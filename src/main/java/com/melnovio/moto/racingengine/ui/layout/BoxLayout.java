/*
 * Base widget for grid layouts: it holds padding, spacing and the row or column count, and finds
 * which child lies under a point. HBoxLayout and VBoxLayout supply layoutSelf, each reading one of
 * the two grid counts, where -1 marks a count as not given.
 */
package com.melnovio.moto.racingengine.ui.layout;

import com.melnovio.moto.racingengine.scene.flat.FlatNode;
import com.melnovio.moto.racingengine.ui.AbstractWidget;

public class BoxLayout extends AbstractWidget {
	protected boolean _horizontal = true;
	protected int _horizontalGrid = -1;
	protected int _verticalGrid = -1;
	protected float _horizontalSpacing = 0;
	protected float _verticalSpacing = 0;

	protected float _leftPadding;
	protected float _rightPadding;
	protected float _topPadding;
	protected float _bottomPadding;

	public BoxLayout(boolean isHorizontal, int hGrid, int vGrid,
			float lPadding, float rPadding, float tPadding, float bPadding,
			float hSpacing, float vSpacing) {
		// At least one count must be given; both -1 throws at construction.
		if (hGrid == -1 && vGrid == -1) {
			throw new RuntimeException(
					"can't make a BoxLayout width horizontal and vertical count not definded");
		}
		_horizontal = isHorizontal;
		_leftPadding = lPadding;
		_rightPadding = rPadding;
		_topPadding = tPadding;
		_bottomPadding = bPadding;

		_horizontalGrid = hGrid;
		_verticalGrid = vGrid;
		_horizontalSpacing = hSpacing;
		_verticalSpacing = vSpacing;
	}

	public BoxLayout(boolean isHorizontal, int hGrid, int vGrid, float padding,
			float hSpacing, float vSpacing) {
		this(isHorizontal, hGrid, vGrid, padding, padding, padding, padding,
				hSpacing, vSpacing);
	}

	public void setPadding(float padding) {
		_leftPadding = padding;
		_rightPadding = padding;
		_topPadding = padding;
		_bottomPadding = padding;
	}

	public void setPadding(float lPadding, float rPadding, float tPadding,
			float bPadding) {
		_leftPadding = lPadding;
		_rightPadding = rPadding;
		_topPadding = tPadding;
		_bottomPadding = bPadding;
	}
	
	/**
	 * Scans children in index order and returns the first whose hit test passes for the point in
	 * this layout's space, or null when none does; a hit child must be an AbstractWidget or the
	 * cast throws.
	 */
	public AbstractWidget getSelected(float x,float y){
		AbstractWidget picked=null;
		int size = getChildCount();
		for(int i=0;i<size;i++){
			FlatNode node=getChild(i);
			if(node.hitInParentSpace(x,y)){
				picked=(AbstractWidget)node;
				break;
			}
		}
		return picked;
	}
}
