/*
 * Arranges children column by column, vGrid per column, inset from the top-left by padding and
 * separated by spacing, then sizes itself to fit. Within a column y runs downward as negative
 * offsets; after the tallest column sets the height, every child is shifted up by that height so
 * positions count from the bottom edge.
 */
package com.melnovio.moto.racingengine.ui.layout;

import com.melnovio.moto.racingengine.scene.flat.FlatNode;

public class VBoxLayout extends BoxLayout{

	public VBoxLayout(int vGrid, float padding, float hSpacing, float vSpacing) {
		super(false, -1, vGrid, padding, hSpacing, vSpacing);
	}

	@Override
	protected void layoutSelf() {
		float alignX=_leftPadding;
		float containerWidth=_leftPadding;
		// With no children there are no columns and the size is padding only; vGrid 0 makes the
		// column division throw.
		int verticalCount=_verticalGrid;
		float blockMaxHeight=0;
		// Columns = children / rows rounded up, e.g. 5 children in 2 rows gives 3 columns; the last
		// column holds only the children left over.
		int horizontalCount=(getChildCount()+verticalCount-1)/verticalCount;
		for(int horIndex=0;horIndex<horizontalCount;horIndex++){
			float alignY=-_topPadding;
			float blockWidth=0;
			float blockHeight=0;
			int columnCount=Math.min(verticalCount,getChildCount()-horIndex*verticalCount);
			for(int vertIndex=0;vertIndex<columnCount;vertIndex++){
				FlatNode child=getChild(horIndex*verticalCount+vertIndex);
				LayoutUtil.layoutToParent(child, AlignType.LEFT_TOP, alignX, alignY);
				alignY-=child.getBoundingBoxHeight();
				blockHeight+=child.getBoundingBoxHeight();
				if(vertIndex!=columnCount-1){
					alignY-=_verticalSpacing;
					blockHeight+=_verticalSpacing;
				}
				// Column width is the widest child's width, while heights come from bounding
				// boxes.
				if(child.getWidth()>blockWidth){
					blockWidth=child.getWidth();
				}
			}
			alignX+=blockWidth;
			containerWidth+=blockWidth;
			if(horIndex!=horizontalCount-1){
				alignX+=_horizontalSpacing;
				containerWidth+=_horizontalSpacing;
			}
			if(blockHeight>blockMaxHeight){
				blockMaxHeight=blockHeight;
			}
		}
		containerWidth+=_rightPadding;
		// Height follows the tallest column, e.g. padding 5 top and bottom with columns 50 and 70
		// high gives 80, so a child placed at -5 ends up at 75.
		float containerHeight=_topPadding+blockMaxHeight+_bottomPadding;
		for(int i=0;i<getChildCount();i++){
			FlatNode child=getChild(i);
			child.setPositionY(child.getY()+containerHeight);
		}
		super.setWidthHeight(containerWidth, containerHeight);
	}

}
