/*
 * Checks skinning and key-frame playback. A root bone with one child arm is animated by a
 * three-key track bound to the root. Skeleton.compute fills one deformation matrix and one weight
 * sum per vertex from each bone's linkIndices and weightValues. The second test checks that a
 * track holding a single key yields that key's translation at a time past it.
 */
package com.melnovio.moto.racingengine.animation;

import static org.junit.Assert.assertEquals;

import com.melnovio.moto.racingengine.math.Matrix4f;
import com.melnovio.moto.racingengine.math.Vector3f;

import org.junit.Test;

public class SkeletonTest {

	@Test
	public void poseBetweenTwoKeyFramesMovesLinkedPoints() {
		Vector3f one = new Vector3f(1, 1, 1);
		BoneNode root = new BoneNode();
		root.setUniqueID(1);
		BoneNode arm = new BoneNode();
		arm.setUniqueID(2);
		arm.setLocalTranslation(new Vector3f(0, 0, 10));
		root.addChild(arm);
		arm.setParent(root);
		// the arm follows the root's pose; its bind pose is 10 above the root's
		arm.linkIndices = new int[] { 0, 1 };
		arm.weightValues = new float[] { 1, 0.5f };
		arm.transformLinkMatrix.setTranslation(new Vector3f(0, 0, 10));
		root.linkIndices = new int[] { 1 };
		root.weightValues = new float[] { 0.5f };

		Animation animation = new Animation();
		AnimationTrack track = new AnimationTrack();
		track.addKeyFrame(new KeyFrame(0, new Vector3f(), new Vector3f(), one));
		track.addKeyFrame(new KeyFrame(100, new Vector3f(20, 0, 0), new Vector3f(0, 0, 90), one));
		track.addKeyFrame(new KeyFrame(200, new Vector3f(90, 0, 0), new Vector3f(0, 0, 90), one));
		track.update();
		track.bindNode(root);
		animation.addTrack(track);

		Skeleton skeleton = new Skeleton();
		skeleton.addRootBone(root);
		assertEquals(arm, skeleton.getBone(2));

		animation.addAnimationStack(new AnimationStack(0L, 100L));
		animation.setCurrentStack(0);
		animation.setAnimationStackState(true);
		animation.BeginTime = 1000;
		// 1050 minus 1000 is 50 ms into the 0 to 100 ms stack, halfway between key 0 and key 100.
		// That gives x 10 (half of 20) and a 45 degree turn (half of 90).
		animation.CurrentTime = 1050;
		Matrix4f[] deformations = { new Matrix4f().clear(), new Matrix4f().clear() };
		float[] weights = new float[2];
		skeleton.compute(deformations, weights, Matrix4f.IDENTITY, Matrix4f.IDENTITY);

		// halfway: the root is 10 along x and turned 45 degrees about z
		float c = (float) Math.cos(Math.PI / 4);
		Vector3f p = deformations[0].multiply(new Vector3f(1, 0, 10), new Vector3f());
		assertEquals(10 + c, p.x, 1e-3f);
		assertEquals(c, p.y, 1e-3f);
		assertEquals(10, p.z, 1e-3f);
		// Vertex 0's summed weight is 1, from its single full link.
		assertEquals(1, weights[0], 0);
		// half on each bone: both move it alike
		p = deformations[1].multiply(new Vector3f(0, 1, 0), new Vector3f());
		assertEquals(10 - c, p.x, 1e-3f);
		assertEquals(c, p.y, 1e-3f);
		assertEquals(1, weights[1], 0);

		// played once, the stack holds its last key (not the track's)
		animation.animationLoop(false);
		// 150 ms is past the stack's 100 ms end, so the root holds key 100's x of 20, not key
		// 200's 90.
		animation.CurrentTime = 1150;
		skeleton.compute(deformations, new float[2], Matrix4f.IDENTITY, Matrix4f.IDENTITY);
		assertEquals(20, root.getGlobalMatrix().m[12], 1e-3f);
	}

	@Test
	public void loopingTrackOfOneKeyHoldsThatKey() {
		Animation animation = new Animation();
		AnimationTrack track = new AnimationTrack();
		track.addKeyFrame(new KeyFrame(0, new Vector3f(5, 0, 0), new Vector3f(), new Vector3f(1, 1, 1)));
		track.update();
		track.bindNode(new BoneNode());
		animation.addTrack(track);
		// 300 ms is past the only key at 0, yet the translation x is still 5.
		animation.CurrentTime = 300;
		assertEquals(5, track.getLocalMatrix(new Matrix4f()).m[12], 1e-3f);
	}
}
