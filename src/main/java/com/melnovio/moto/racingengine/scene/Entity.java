package com.melnovio.moto.racingengine.scene;

import com.melnovio.moto.racingengine.core.Mesh;
import com.melnovio.moto.racingengine.material.Material;

/**
 * A drawable 3D part: a mesh and the material it is drawn with.
 */
public class Entity extends NodeAttribute {
	private Mesh mMesh;
	private Material mMaterial;

	public void setMesh(Mesh mesh) {
		mMesh = mesh;
	}

	public Mesh getMesh() {
		return mMesh;
	}

	public void setMaterial(Material material) {
		mMaterial = material;
	}

	public Material getMaterial() {
		return mMaterial;
	}

	@Override
	public NodeAttributeType getType() {
		return NodeAttributeType.Entity;
	}

	/**
	 * A copy sharing the mesh and the material.
	 */
	@Override
	public Entity clone() {
		return (Entity) super.clone();
	}

	/**
	 * A copy sharing the mesh, with its own copy of the material.
	 */
	public Entity cloneWithMaterial() {
		Entity clone = clone();
		if (mMaterial != null)
			clone.mMaterial = mMaterial.clone();
		return clone;
	}
}
