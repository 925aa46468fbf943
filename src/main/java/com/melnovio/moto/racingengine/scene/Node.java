package com.melnovio.moto.racingengine.scene;

import com.melnovio.moto.racingengine.math.FastMath;
import com.melnovio.moto.racingengine.math.Matrix4f;
import com.melnovio.moto.racingengine.math.Quaternion;
import com.melnovio.moto.racingengine.math.Vector3f;

import java.util.ArrayList;

/**
 * A transform in the scene tree: a local translation, rotation and scale relative to the parent,
 * and the world matrix they give under the parent's. A change of the local transform sets bit 0
 * of refreshFlags; the world values of the node and its subtree are brought up to date by
 * _update() (SceneManager calls it on the flagged nodes, parents first) or whenever the world
 * matrix is asked for.
 */
public class Node {
	public String name;
	public long uniqueID;

	protected Node parent;
	/**
	 * null until the first child is added.
	 */
	protected ArrayList<Node> children;
	/**
	 * Depth in the tree: 0 for a root, parent's level + 1 below it.
	 */
	protected int level;
	/**
	 * Bit 0: the local transform changed since the world values were last computed.
	 */
	protected int refreshFlags = 1;
	/**
	 * Set by the scene walk on each node it reaches in a frame; cleared when the node's world
	 * values are computed.
	 */
	protected boolean updateDirty;

	protected Vector3f localTranslation = new Vector3f();
	protected Quaternion localRotation = new Quaternion();
	protected Vector3f localScale = new Vector3f(1, 1, 1);
	public Matrix4f localMatrix = new Matrix4f();

	public Matrix4f worldMatrix = new Matrix4f();
	protected Vector3f worldTranslation = new Vector3f();
	protected Quaternion worldRotation = new Quaternion();

	public Node() {
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUniqueID(long id) {
		this.uniqueID = id;
	}

	public Node getParent() {
		return parent;
	}

	/**
	 * Hangs child under this node, taking it from its former parent.
	 */
	public void addChild(Node child) {
		if (child.parent != null)
			child.parent.removeChild(child);
		if (children == null)
			children = new ArrayList<Node>();
		children.add(child);
		child.parent = this;
		child.setLevel(level + 1);
		child.refreshFlags |= 1;
	}

	public void removeChild(Node child) {
		if (children != null && children.remove(child)) {
			child.parent = null;
			child.setLevel(0);
			child.refreshFlags |= 1;
		}
	}

	public void clearChildren() {
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				Node child = children.get(i);
				child.parent = null;
				child.setLevel(0);
				child.refreshFlags |= 1;
			}
			children.clear();
		}
	}

	public int getChildCount() {
		return children == null ? 0 : children.size();
	}

	public Node getChild(int index) {
		return children.get(index);
	}

	/**
	 * The child of that name, else the first of that name found deeper down (child by child);
	 * null if there is none.
	 */
	public Node getChild(String name) {
		if (children == null)
			return null;
		for (int i = 0; i < children.size(); i++) {
			if (name.equals(children.get(i).name))
				return children.get(i);
		}
		for (int i = 0; i < children.size(); i++) {
			Node found = children.get(i).getChild(name);
			if (found != null)
				return found;
		}
		return null;
	}

	private void setLevel(int level) {
		this.level = level;
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				children.get(i).setLevel(level + 1);
			}
		}
	}

	public void setLocalTranslation(Vector3f translation) {
		localTranslation.set(translation);
		refreshFlags |= 1;
	}

	public Vector3f getLocalTranslation() {
		return localTranslation;
	}

	public void setLocalRotation(Quaternion rotation) {
		localRotation.set(rotation);
		refreshFlags |= 1;
	}

	/**
	 * Euler angles in degrees, turned about x first, then y, then z.
	 */
	public void setLocalRotation(Vector3f degrees) {
		Vector3f radians = Vector3f.getTemp();
		localRotation.fromAngles(degrees.scale(FastMath.DEG_TO_RAD, radians));
		Vector3f.releaseTemp(radians);
		refreshFlags |= 1;
	}

	public Quaternion getLocalRotation() {
		return localRotation;
	}

	public void setLocalScale(Vector3f scale) {
		localScale.set(scale);
		refreshFlags |= 1;
	}

	/**
	 * Rebuilds localMatrix from the local scale, rotation and translation (scaled first, then
	 * turned, then moved).
	 */
	public void updateLocalMatrix() {
		Matrix4f.create(localScale, localRotation, localTranslation, localMatrix);
	}

	public Matrix4f getLocalMatrix() {
		updateLocalMatrix();
		return localMatrix;
	}

	/**
	 * Brings the world values up to date if this node's transform or an ancestor's changed.
	 */
	public void _update() {
		if ((refreshFlags & 1) != 0)
			updateWorld();
	}

	/**
	 * worldMatrix = parent's worldMatrix · local matrix, then the same for the whole subtree.
	 */
	private void updateWorld() {
		if (parent == null)
			worldMatrix.set(getLocalMatrix());
		else
			Matrix4f.multiply(parent.worldMatrix, getLocalMatrix(), worldMatrix);
		worldMatrix.getTranslation(worldTranslation);
		worldMatrix.getRotation(worldRotation);
		refreshFlags &= ~1;
		updateDirty = false;
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				children.get(i).updateWorld();
			}
		}
	}

	/**
	 * The world matrix, first recomputed from the highest changed ancestor down if needed.
	 */
	public Matrix4f getWorldMatrix() {
		Node changed = null;
		for (Node n = this; n != null; n = n.parent) {
			if ((n.refreshFlags & 1) != 0)
				changed = n;
		}
		if (changed != null)
			changed.updateWorld();
		return worldMatrix;
	}

	/**
	 * The position in the world (the translation of the world matrix).
	 */
	public Vector3f getWorldTransform() {
		getWorldMatrix();
		return worldTranslation;
	}

	/**
	 * Moves the node so that it sits at translation in the world.
	 */
	public void setWorldTransform(Vector3f translation) {
		if (parent == null) {
			localTranslation.set(translation);
		} else {
			Matrix4f inverse = Matrix4f.getTemp();
			parent.getWorldMatrix().invert(inverse).multiply(translation, localTranslation);
			Matrix4f.releaseTemp(inverse);
		}
		refreshFlags |= 1;
		getWorldMatrix();
	}

	/**
	 * Turns the node so that its world rotation is rotation.
	 */
	public void setWorldRotation(Quaternion rotation) {
		if (parent == null) {
			localRotation.set(rotation);
		} else {
			// local = conjugate(parent's world rotation) · rotation
			Quaternion p = parent.getWorldRotation();
			float x = -p.x, y = -p.y, z = -p.z, w = p.w;
			Quaternion q = rotation;
			localRotation.set(w * q.x + x * q.w + y * q.z - z * q.y,
					w * q.y - x * q.z + y * q.w + z * q.x,
					w * q.z + x * q.y - y * q.x + z * q.w,
					w * q.w - x * q.x - y * q.y - z * q.z);
		}
		refreshFlags |= 1;
		getWorldMatrix();
	}

	public Quaternion getWorldRotation() {
		getWorldMatrix();
		return worldRotation;
	}

	/**
	 * A copy with its own transform, hanging under no parent. The children list is the same
	 * object as this node's; a deep copy makes its own (SceneNode.cloneWithMaterial).
	 */
	@Override
	public Node clone() {
		try {
			Node clone = (Node) super.clone();
			clone.parent = null;
			clone.level = 0;
			clone.refreshFlags |= 1;
			clone.localTranslation = new Vector3f().set(localTranslation);
			clone.localRotation = new Quaternion().set(localRotation);
			clone.localScale = new Vector3f().set(localScale);
			clone.localMatrix = new Matrix4f().set(localMatrix);
			clone.worldMatrix = new Matrix4f().set(worldMatrix);
			clone.worldTranslation = new Vector3f().set(worldTranslation);
			clone.worldRotation = new Quaternion().set(worldRotation);
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
