package com.melnovio.moto.racingengine.physics.collision;

import java.util.ArrayList;

/**
 * Collision of one root body (the player's) against the side walls of the road and the other
 * bodies. An AABB overlap calls callbackAABB, an OBB overlap then calls callbackOBB, on both
 * sides; a wall is passed as a null guest.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class CollManager {

	public CollObject root;
	/**
	 * x of the left and right walls.
	 */
	public float left;
	public float right;
	private ArrayList<CollObject> objects = new ArrayList<CollObject>();

	public void add(CollObject obj) {
		objects.add(obj);
	}

	public void remove(CollObject obj) {
		objects.remove(obj);
	}

	/**
	 * Moves every box to its node's present transform.
	 */
	public void update() {
		root.update();
		for (int i = 0; i < objects.size(); i++) {
			CollObject obj = objects.get(i);
			if (obj.getCollEnabled()) {
				obj.update();
			}
		}
	}

	public void checkColl() {
		if (root.AABB.crosses(left, right)) {
			root.callbackAABB(root, null);
		}
		if (root.OBB.crosses(left, right)) {
			root.callbackOBB(root, null);
		}
		for (int i = 0; i < objects.size(); i++) {
			CollObject obj = objects.get(i);
			if (!obj.getCollEnabled() || !root.AABB.intersects(obj.AABB)) {
				continue;
			}
			root.callbackAABB(root, obj);
			obj.callbackAABB(obj, root);
			if (root.OBB.intersects(obj.OBB)) {
				root.callbackOBB(root, obj);
				obj.callbackOBB(obj, root);
			}
		}
	}
}
