package com.melnovio.moto.racingengine.scene;

/**
 * What a SceneNode carries into the render queue; attachNode is the node it hangs on, whose world
 * matrix places it.
 */
public abstract class NodeAttribute implements Cloneable {
	public enum NodeAttributeType {
		Entity, SimpleEntity
	}

	public SceneNode attachNode;

	public abstract NodeAttributeType getType();

	/**
	 * A copy attached to no node.
	 */
	@Override
	public NodeAttribute clone() {
		try {
			NodeAttribute clone = (NodeAttribute) super.clone();
			clone.attachNode = null;
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
