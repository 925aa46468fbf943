/*
 * Drives skinning for one mesh. Each update pushes the game clock into the shared Animation. While
 * playing, the Skeleton then accumulates per-control-point deformation matrices and weights, and
 * the deformed points are written into the mesh's vertex buffer. The deformation arrays are sized
 * from the control points on the first computation and cleared on later ones. setDefaultFrame
 * poses the mesh at one key of the first track.
 */
package com.melnovio.moto.racingengine.animation;

import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.core.Mesh;
import com.melnovio.moto.racingengine.math.Matrix4f;
import com.melnovio.moto.racingengine.math.Vector3f;
import com.melnovio.moto.racingengine.scene.Entity;
import com.melnovio.moto.racingengine.scene.SceneNode;

import java.nio.Buffer;
import java.util.Arrays;

public class SkeletonController {
	private Skeleton mSkeleton;
	private Mesh mMesh;
	private boolean isPlaying = false;
	private Vector3f srcVertex = new Vector3f();
	private Vector3f dstVertex = new Vector3f();
	private Matrix4f[] boneDeformations = null;
	private float[] boneWeights = null;
	private int numCP = 0;
	private boolean dirty = true;
	private Animation mAnimation;
	int defaultFrame = 0;

	private SceneNode mMeshNode;

	public SkeletonController(SceneNode mesh, Skeleton skeleton,
			Animation anim) {
		mMeshNode = mesh;
		Entity meshEntity = (Entity)mMeshNode.getNodeAttribute();
		mMesh = meshEntity.getMesh();
		mSkeleton = skeleton;
		mAnimation = anim;
	}

	public Skeleton getSkeleton() {
		return mSkeleton;
	}

	public Animation getAnimation() {
		return mAnimation;
	}

	public SceneNode getMeshNode() {
		return mMeshNode;
	}

	public Mesh getMesh() {
		return mMesh;
	}

	public void playAnimation() {
		isPlaying = true;
	}

	public void stopAnimation() {
		isPlaying = false;
	}

	public boolean getAnimationState() {
		return isPlaying;
	}

	public void update() {
		// Time is pushed even while stopped, so elapsed time keeps running from BeginTime.
		// Playback therefore resumes at the clock's position, not where it stopped.
		setCurrentTime(Racing.game.getGameTime().getMilliSeconds());
		if (isPlaying) {
			computeLinearDeformation();
		}
	}
	
	private synchronized void setCurrentTime(long time){
		mAnimation.CurrentTime = time;
	}
	
	public void setInitTime(long time){
		mAnimation.BeginTime = time;
	}

	private void initMatrixVector(boolean mode) {
		if (mode) {
			numCP = mMesh.controlPoints.length;
			boneDeformations = new Matrix4f[numCP];
			for (int i = 0; i < numCP; i++) {
				boneDeformations[i] = new Matrix4f();
				boneDeformations[i].clear();
			}
			boneWeights = new float[numCP];
		} else {
			for (int i = 0; i < numCP; i++) {
				boneDeformations[i].clear();
			}
			Arrays.fill(boneWeights, 0);
		}
	}

	private synchronized void computeLinearDeformation() {

		// The array sizes are fixed after the first computation.
		if (dirty) {
			initMatrixVector(true);
			dirty = false;
		} else {
			initMatrixVector(false);
		}

		mSkeleton.compute(boneDeformations, boneWeights,
				Matrix4f.IDENTITY, mMeshNode.getLocalMatrix());

		for (int i = 0; i < numCP; i++) {

			srcVertex.set(mMesh.controlPoints[i]);
			dstVertex.set(mMesh.controlPoints[i]);

			float weight = boneWeights[i];

		
			// A weight of 0 means no bone moved this point, and its vertices are left as they are.
			if (weight != 0) {
				boneDeformations[i].multiply(srcVertex, dstVertex);

				if (mSkeleton.mLinkMode == LinkMode.NORMALIZE) {
					// Example: a weight of 0.5 doubles the deformed position.
					dstVertex.scale(1 / weight);
				}
				else if (mSkeleton.mLinkMode == LinkMode.TOTAL1) {
					// The rest position fills the remaining share. For example, a weight of 0.75
					// adds 0.25 of the source point, while ADDITIVE keeps the deformed point as it
					// is.
					srcVertex.scale(1 - weight);
					dstVertex.add(srcVertex);
				}

				// ControlToVertices gives each control point's vertex indices directly. Without
				// it, every vertex is scanned for each moved control point.
				if (mMesh.ControlToVertices != null) {

					int[] v = mMesh.ControlToVertices.get(i);
					for (int j = 0; j < v.length; j++) {
						mMesh.getVertices().points().set(v[j], dstVertex);
					}
				} else {
					for (int j = 0; j < mMesh.vertexToControl.length; j++) {
						if (mMesh.vertexToControl[j] == i)
							mMesh.getVertices().points().set(j, dstVertex);
					}
				}
			}
		}

		((Buffer) mMesh.getVertices().points().buffer()).position(0);
	}

	public void reset() {
		setDefaultFrame(0);
	}

	/**
	 * frame indexes the keys of track 0, and an index out of range throws. With BeginTime 0, power
	 * 1 and no looping or stack, timePos equals that key's time. The pose is computed at once even
	 * when not playing.
	 */
	public void setDefaultFrame(int frame) {
		mAnimation.setAnimationStackState(false);
		mAnimation.animationLoop(false);
		mAnimation.setAnimationPower(1f);
		setInitTime(0);
		setCurrentTime(mAnimation.AnimTracks.get(0).getKeyFrame(frame).getTime());
		computeLinearDeformation();
		
		defaultFrame = frame;
	}
}
