package com.melnovio.moto.racingengine.physics.collision;

import com.melnovio.moto.gameentity.GameEntity;
import com.melnovio.moto.racingengine.math.Matrix4f;
import com.melnovio.moto.racingengine.math.Vector3f;

/**
 * The collision body of one game entity, lying in the road plane (x across, y along the road): a
 * wide axis-aligned box (AABB) for "close to" and a tight oriented box (OBB) for a real hit.
 * CollManager tests it and calls its callbacks; update() makes both boxes follow the bound node.
 */
public class CollObject<T extends GameEntity> {

	protected T node;
	public final AxisBox AABB;
	public final OrientedBox OBB;

	/**
	 * Full widths (across x) and heights (along y) of the two boxes, in scene units.
	 */
	public CollObject(float aabbWidth, float aabbHeight, float obbWidth, float obbHeight) {
		AABB = new AxisBox(aabbWidth, aabbHeight);
		OBB = new OrientedBox(obbWidth, obbHeight);
	}

	public void bindNode(T node) {
		this.node = node;
	}

	/**
	 * The AABB takes the node's world position, the OBB its whole world transform.
	 */
	public void update() {
		Matrix4f world = node.getSceneNode().getWorldMatrix();
		Vector3f tmp = Vector3f.getTemp();
		AABB.setPosition(world.getTranslation(tmp));
		Vector3f.releaseTemp(tmp);
		OBB.transform(world);
	}

	/**
	 * The AABBs overlap; guest is null for a wall.
	 */
	public void callbackAABB(CollObject<T> host, CollObject<T> guest) {
	}

	/**
	 * The OBBs overlap; guest is null for a wall.
	 */
	public void callbackOBB(CollObject<T> host, CollObject<T> guest) {
	}

	/**
	 * CollManager tests every object (nothing turns one off).
	 */
	public boolean getCollEnabled() {
		return true;
	}

	/**
	 * The callbacks of every object are on (nothing turns them off).
	 */
	public boolean getCallbackEnabled() {
		return true;
	}

	/**
	 * Axis-aligned rectangle around a centre.
	 */
	public static class AxisBox {
		public float x, y;
		public final float halfWidth, halfHeight;

		public AxisBox(float width, float height) {
			halfWidth = width / 2;
			halfHeight = height / 2;
		}

		public void setPosition(Vector3f position) {
			x = position.x;
			y = position.y;
		}

		public boolean intersects(AxisBox o) {
			return Math.abs(o.x - x) < halfWidth + o.halfWidth
					&& Math.abs(o.y - y) < halfHeight + o.halfHeight;
		}

		/**
		 * True when the box reaches past the left or right wall.
		 */
		public boolean crosses(float left, float right) {
			return x - halfWidth < left || x + halfWidth > right;
		}
	}

	/**
	 * Rectangle of fixed size turned with its node: centre plus the unit x (width) and y (height)
	 * axes of the transform, projected on the road plane.
	 */
	public static class OrientedBox {
		public float x, y;
		public float ux = 1, uy = 0;
		public float vx = 0, vy = 1;
		public final float halfWidth, halfHeight;

		public OrientedBox(float width, float height) {
			halfWidth = width / 2;
			halfHeight = height / 2;
		}

		public void transform(Matrix4f m) {
			Vector3f p = Vector3f.getTemp();
			Vector3f o = Vector3f.getTemp();
			m.getTranslation(o);
			x = o.x;
			y = o.y;
			p.set(1, 0, 0);
			m.multiply(p, p);
			ux = p.x - o.x;
			uy = p.y - o.y;
			float l = (float) Math.sqrt(ux * ux + uy * uy);
			ux /= l;
			uy /= l;
			p.set(0, 1, 0);
			m.multiply(p, p);
			vx = p.x - o.x;
			vy = p.y - o.y;
			l = (float) Math.sqrt(vx * vx + vy * vy);
			vx /= l;
			vy /= l;
			Vector3f.releaseTemp(o);
			Vector3f.releaseTemp(p);
		}

		/**
		 * Separating axis test over the four edge directions of the two boxes.
		 */
		public boolean intersects(OrientedBox o) {
			return !separated(ux, uy, o) && !separated(vx, vy, o)
					&& !separated(o.ux, o.uy, o) && !separated(o.vx, o.vy, o);
		}

		private boolean separated(float ax, float ay, OrientedBox o) {
			float d = Math.abs((o.x - x) * ax + (o.y - y) * ay);
			return d > radius(ax, ay) + o.radius(ax, ay);
		}

		/**
		 * Half the extent of the box projected on the unit direction (ax, ay).
		 */
		private float radius(float ax, float ay) {
			return halfWidth * Math.abs(ux * ax + uy * ay)
					+ halfHeight * Math.abs(vx * ax + vy * ay);
		}

		/**
		 * True when a corner reaches past the left or right wall.
		 */
		public boolean crosses(float left, float right) {
			float r = radius(1, 0);
			return x - r < left || x + r > right;
		}
	}
}
