/*
 * Checks that a child's world transform follows its parent's translation, rotation and scale, and
 * that cloneWithMaterial copies a SceneNode tree deeply enough to move the copy and change its
 * material without touching the original.
 */
package com.melnovio.moto.racingengine.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.melnovio.moto.racingengine.core.Mesh;
import com.melnovio.moto.racingengine.material.Material;
import com.melnovio.moto.racingengine.math.Vector3f;

import org.junit.Test;

public class NodeTest {

	private static void assertVector(float x, float y, float z, Vector3f v) {
		assertEquals(x, v.x, 1e-3f);
		assertEquals(y, v.y, 1e-3f);
		assertEquals(z, v.z, 1e-3f);
	}

	@Test
	public void childFollowsMovedAndTurnedParent() {
		Node parent = new Node();
		Node child = new Node();
		parent.addChild(child);
		child.setLocalTranslation(new Vector3f(5, 0, 0));
		parent.setLocalTranslation(new Vector3f(10, 0, 0));
		parent.setLocalRotation(new Vector3f(0, 0, 90));
		// Traced: the child's offset (5,0) turned +90 degrees about z becomes (0,5), and the
		// parent's (10,0) is added, giving (10,5).
		assertVector(10, 5, 0, child.getWorldTransform());

		// a later move of the parent reaches the child at the next update
		parent.setLocalScale(new Vector3f(2, 2, 2));
		parent._update();
		// With scale 2 the offset becomes (0,10), so the world position is (10,10).
		assertVector(10, 10, 0, child.getWorldTransform());
		// The child sits one level below the parent, which has no parent of its own.
		assertEquals(1, child.level);
	}

	@Test
	public void cloneWithMaterialIsAnIndependentTree() {
		SceneNode group = new SceneNode("group");
		SceneNode part = new SceneNode("part");
		Entity entity = new Entity();
		// The mesh is built with null arguments; the clone only needs an entity that has a mesh
		// and a material.
		entity.setMesh(new Mesh(null, null));
		entity.setMaterial(new Material());
		part.setNodeAttribute(entity);
		group.addChild(part);

		SceneNode copy = group.cloneWithMaterial();
		SceneNode copyPart = (SceneNode) copy.getChild("part");
		assertNotSame(part, copyPart);
		copyPart.setLocalTranslation(new Vector3f(0, 0, 7));
		((Entity) copyPart.getNodeAttribute()).getMaterial().setQueueID(30);

		// Moving the copied part leaves the original part at the origin.
		assertVector(0, 0, 0, part.getWorldTransform());
		assertVector(0, 0, 7, copyPart.getWorldTransform());
		// The original keeps the default queue id after the copy's queue id is set to 30, so the
		// copy has its own material object.
		assertEquals(Material.DEFAULT_QUEUE_ID, entity.getMaterial().getQueueID());
		// The cloned entity's attachNode points at the cloned node, not at the original part.
		assertEquals(copyPart, ((Entity) copyPart.getNodeAttribute()).attachNode);
	}
}
