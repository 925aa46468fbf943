/*
 * Checks that CollManager reports overlaps between its root collision object, at most one other
 * object and the road edges, through the two callbacks. Each Probe logs its callbacks in order,
 * with the guest it was given. The helpers build a moto at y 0 and a car at y 100 from the
 * CollectionData sizes. manager() sets the road edges and root, adds the other object, then runs
 * update and checkColl once, so every callback has already been recorded when it returns. An AABB
 * hit logs "A" on both objects; an OBB hit then adds "O"; a wall hit passes a null guest.
 */
package com.melnovio.moto.racingengine.physics.collision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.melnovio.moto.gameentity.GameEntity;
import com.melnovio.moto.global.CollectionData;
import com.melnovio.moto.racingengine.math.Vector3f;
import com.melnovio.moto.racingengine.scene.SceneNode;

import org.junit.Test;

import java.util.ArrayList;

public class CollManagerTest {

	/**
	 * Gives the probe a plain SceneNode it owns, so the test can place and turn the entity
	 * directly.
	 */
	static class Body extends GameEntity {
		SceneNode node = new SceneNode();

		@Override
		public SceneNode getSceneNode() {
			return node;
		}
	}

	/**
	 * Records every callback as "A" or "O" with the guest it got.
	 */
	static class Probe extends CollObject<Body> {
		ArrayList<String> calls = new ArrayList<String>();
		ArrayList<CollObject<Body>> guests = new ArrayList<CollObject<Body>>();

		/**
		 * The first four sizes go to CollObject as the AABB and OBB widths and heights. The
		 * position is set in x and y, and the turn is a rotation in degrees about z only.
		 */
		Probe(float aw, float ah, float ow, float oh, float x, float y, float degrees) {
			super(aw, ah, ow, oh);
			Body body = new Body();
			body.node.setLocalTranslation(new Vector3f(x, y, 0));
			body.node.setLocalRotation(new Vector3f(0, 0, degrees));
			bindNode(body);
		}

		@Override
		public void callbackAABB(CollObject<Body> host, CollObject<Body> guest) {
			// calls and guests grow together, so guests.get(i) is the guest of the callback logged
			// at calls.get(i).
			calls.add("A");
			guests.add(guest);
		}

		@Override
		public void callbackOBB(CollObject<Body> host, CollObject<Body> guest) {
			calls.add("O");
			guests.add(guest);
		}
	}

	private static Probe moto(float x) {
		return new Probe(CollectionData.MotoAABBWidth, CollectionData.MotoAABBHeight,
				CollectionData.MotoOBBWidth, CollectionData.MotoOBBHeight, x, 0, 0);
	}

	private static Probe car(float x, float degrees) {
		// Cars always sit 100 above the moto, so only their x position and their turn change
		// between cases.
		return new Probe(CollectionData.CarAABBWidth, CollectionData.CarAABBHeight,
				CollectionData.CarOBBWidth, CollectionData.CarOBBHeight, x, 100, degrees);
	}

	private static CollManager manager(Probe root, Probe other) {
		CollManager m = new CollManager();
		m.left = CollectionData.RoadLeft;
		m.right = CollectionData.RoadRight;
		m.root = root;
		if (other != null) {
			m.add(other);
		}
		// update and checkColl run in this order, and only once, so each test case sees the
		// callbacks of a single check.
		m.update();
		m.checkColl();
		return m;
	}

	@Test
	public void obbMissAndHitAgainstACar() {
		// 60 across: the near boxes meet, the tight ones of a straight car do not
		Probe root = moto(0);
		Probe straight = car(60, 0);
		manager(root, straight);
		assertEquals("[A]", root.calls.toString());
		assertSame(straight, root.guests.get(0));
		assertEquals("[A]", straight.calls.toString());

		// the same car turned by 30 degrees towards the moto reaches it
		root = moto(0);
		// A turn of -30 degrees swings the car's tight box far enough across to reach the moto,
		// while the position and sizes are unchanged from the straight case.
		Probe turned = car(60, -30);
		manager(root, turned);
		assertEquals("[A, O]", root.calls.toString());
		// Index 1 holds the guest of the OBB callback, which came second.
		assertSame(turned, root.guests.get(1));
		assertEquals("[A, O]", turned.calls.toString());
		assertSame(root, turned.guests.get(1));

		// a far car gives nothing
		root = moto(0);
		// At -300 even the near boxes are apart, so neither callback fires.
		manager(root, car(-300, 0));
		assertEquals("[]", root.calls.toString());
	}

	@Test
	public void wallNearAndHit() {
		Probe root = moto(0);
		manager(root, null);
		assertEquals("[]", root.calls.toString());

		// 150 + 64.5 passes the wall at 198, 150 + 19 does not
		root = moto(150);
		manager(root, null);
		assertEquals("[A]", root.calls.toString());
		assertNull(root.guests.get(0));

		// The left side puts the moto close enough to the road edge that even its tight box
		// crosses it. Both callbacks arrive, and the second also has a null guest.
		root = moto(-185);
		manager(root, null);
		assertEquals("[A, O]", root.calls.toString());
		assertNull(root.guests.get(1));
	}
}
