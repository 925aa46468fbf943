/*
 * Arranges children row by row, hGrid per row, inset from the top-left by padding and separated by
 * spacing, then sizes itself to fit. Rows are built with y growing downward as negative offsets,
 * and once the total height is known every child is shifted up by it so positions count from the
 * bottom edge.
 */
package com.melnovio.moto.racingengine.ui.layout;

import com.melnovio.moto.racingengine.scene.flat.FlatNode;

public class HBoxLayout extends BoxLayout {

	public HBoxLayout(int hGrid, float padding, float hSpacing, float vSpacing) {
		super(true, hGrid, -1, padding, hSpacing, vSpacing);
	}

	@Override
	protected void layoutSelf() {
		float alignY=_topPadding;
		float containerHeight=_topPadding;
		float blockMaxWidth=0;
		// With no children there are no rows and the size is padding only; hGrid 0 makes the row
		// division throw.
		int horizontalCount=_horizontalGrid;
		// Rows = children / columns rounded up, e.g. 7 children in 3 columns gives 3 rows; the last
		// row holds only the children left over.
		int verticalCount=(getChildCount()+horizontalCount-1)/horizontalCount;
		for(int vertIndex=0;vertIndex<verticalCount;vertIndex++){
			float alignX=_leftPadding;
			float blockWidth=0;
			float blockHeight=0;
			int rowCount=Math.min(horizontalCount,getChildCount()-vertIndex*horizontalCount);
			for(int horIndex=0;horIndex<rowCount;horIndex++){
				FlatNode child=getChild(vertIndex*horizontalCount+horIndex);
				// Puts the child's top-left point at (alignX, -alignY) in this layout's space.
				LayoutUtil.layoutToParent(child, AlignType.LEFT_TOP, alignX, -alignY);
				alignX+=child.getBoundingBoxWidth();
				blockWidth+=child.getBoundingBoxWidth();
				if(horIndex!=rowCount-1){
					alignX+=_horizontalSpacing;
					blockWidth+=_horizontalSpacing;
				}
				// Row height is the tallest child's height, while widths come from bounding boxes.
				if(child.getHeight()>blockHeight){
					blockHeight=child.getHeight();
				}
			}
			alignY+=blockHeight;
			containerHeight+=blockHeight;
			if(vertIndex!=verticalCount-1){
				alignY+=_verticalSpacing;
				containerHeight+=_verticalSpacing;
			}
			if(blockWidth>blockMaxWidth){
				blockMaxWidth=blockWidth;
			}
		}
		float containerWidth=_leftPadding+blockMaxWidth+_rightPadding;
		containerHeight+=_bottomPadding;
		for(int i=0;i<getChildCount();i++){
			FlatNode child=getChild(i);
			// E.g. top and bottom padding 5, rows 20 and 30 high, spacing 4: height is 64, and the
			// first row moves from -5 to 59, the second from -29 to 35.
			child.setPositionY(child.getY()+containerHeight);
		}
		super.setWidthHeight(containerWidth, containerHeight);
	}

}
