/*
 * Checks how HBoxLayout and VBoxLayout place equal 10 x 10 children into rows or columns, with the
 * first constructor argument as the count per row or column. Positions are read as bottom-left
 * corners.
 */
package com.melnovio.moto.racingengine.ui.layout;

import static org.junit.Assert.assertEquals;

import com.melnovio.moto.racingengine.ui.ImageView;

import org.junit.Test;

public class BoxLayoutTest {

	/** Lays out count 10x10 children; positions are bottom-left corners. */
	private static BoxLayout fill(BoxLayout box, int count) {
		for (int i = 0; i < count; i++) {
			box.addChild(new ImageView(10, 10));
		}
		box.layout();
		return box;
	}

	@Test
	public void hBoxPutsLeftoverChildrenInAShortLastRow() {
		BoxLayout box = fill(new HBoxLayout(3, 0, 0, 0), 5);
		// Five children with 3 per row make rows of 3 and 2, so the box is 30 wide and 20 high.
		// Child 4 is second in the short row, at x 10.
		assertEquals(30, box.getWidth(), 0);
		assertEquals(20, box.getHeight(), 0);
		assertEquals(10, box.getChild(4).getX(), 0);
		// The short last row sits at the bottom, at y 0.
		assertEquals(0, box.getChild(4).getY(), 0);
		box = fill(new HBoxLayout(3, 0, 0, 0), 7);
		// Seven children make rows of 3, 3 and 1; the one left over, child 6, sits alone at the
		// bottom.
		assertEquals(30, box.getHeight(), 0);
		assertEquals(0, box.getChild(6).getY(), 0);
	}

	@Test
	public void vBoxPutsLeftoverChildrenInAShortLastColumn() {
		BoxLayout box = fill(new VBoxLayout(2, 0, 0, 0), 5);
		// Five children with 2 per column make columns of 2, 2 and 1, so the box is 30 wide and 20
		// high.
		assertEquals(30, box.getWidth(), 0);
		assertEquals(20, box.getHeight(), 0);
		// Child 4 starts the third column, at x 20. It sits at the top, y 10, so columns fill from
		// the top down.
		assertEquals(20, box.getChild(4).getX(), 0);
		assertEquals(10, box.getChild(4).getY(), 0);
		box = fill(new VBoxLayout(3, 0, 0, 0), 7);
		assertEquals(30, box.getWidth(), 0);
		// Seven children with 3 per column make three columns; child 6 is alone at the top of the
		// third, at y 20.
		assertEquals(20, box.getChild(6).getY(), 0);
	}

	@Test
	public void vBoxTopPaddingKeepsTheFirstChildInside() {
		BoxLayout box = fill(new VBoxLayout(1, 5, 0, 0), 1);
		// One child with padding 5 gives height 20. The child at y 5 then leaves 20 - 15 = 5 above
		// it as well.
		assertEquals(20, box.getHeight(), 0);
		assertEquals(5, box.getChild(0).getY(), 0);
	}
}
