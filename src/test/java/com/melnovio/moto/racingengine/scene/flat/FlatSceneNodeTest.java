/*
 * Checks FlatSceneNode's 2D mapping between local and parent space, under an anchor, a uniform
 * scale and a clockwise rotation, plus its bounding box and hit test. It also checks that children
 * stay sorted by z, with equal z kept in the order they were added.
 */
package com.melnovio.moto.racingengine.scene.flat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.melnovio.moto.racingengine.math.Vector2f;

import org.junit.Test;

public class FlatSceneNodeTest {

	@Test
	public void anchorScaleAndClockwiseRotationMapBothWays() {
		FlatSceneNode node = new FlatSceneNode();
		node.setWidthHeight(200, 100);
		node.setAnchorPoint(0.5f, 0.5f);
		node.setPosition(100, 50);
		node.setScale(2);
		node.setRotation(90);

		Vector2f v = new Vector2f();
		// the right edge's middle lies 200 from the anchor, turned clockwise to below it
		node.convertLocalSpaceToParent(200, 50, v);
		// Traced: the anchor is local (100,50), so the offset is (100,0). Scale 2 makes it
		// (200,0), a clockwise 90 turn makes it (0,-200), and adding the position (100,50) gives
		// (100,-150).
		assertEquals(100, v.x, 1e-3f);
		assertEquals(-150, v.y, 1e-3f);
		// The reverse mapping must give back the starting point exactly, within 1e-3.
		node.convertParentToLocalSpace(v.x, v.y, v);
		assertEquals(200, v.x, 1e-3f);
		assertEquals(50, v.y, 1e-3f);

		// The scaled size 400 x 200 is turned by 90 degrees, so width and height swap to 200 x
		// 400.
		assertEquals(200, node.getBoundingBoxWidth(), 1e-3f);
		assertEquals(400, node.getBoundingBoxHeight(), 1e-3f);
		// The box is centred on the anchor at (100,50), so it spans x 0 to 200 and y -150 to 250.
		// Point (190,-140) is inside, and x 210 is past the right side.
		assertTrue(node.hitInParentSpace(100 + 90, 50 - 190));
		assertFalse(node.hitInParentSpace(100 + 110, 50));
	}

	@Test
	public void childrenKeepZOrderAndEqualZInOrderAdded() {
		FlatSceneNode parent = new FlatSceneNode();
		FlatSceneNode a = new FlatSceneNode();
		FlatSceneNode b = new FlatSceneNode();
		FlatSceneNode c = new FlatSceneNode();
		parent.addChild(a);
		parent.addChild(b, -2);
		parent.addChild(c);
		// b has the lower z of -2 and sorts first, while a and c share the default z and keep the
		// order they were added.
		assertSame(b, parent.getChild(0));
		assertSame(a, parent.getChild(1));
		assertSame(c, parent.getChild(2));
		// Adding a again with z -2 moves it rather than adding it twice. It ties with b and goes
		// after it, so it lands at index 1 and the count stays 3.
		parent.addChild(a, -2);
		assertSame(a, parent.getChild(1));
		assertEquals(3, parent.getChildCount());
	}
}
