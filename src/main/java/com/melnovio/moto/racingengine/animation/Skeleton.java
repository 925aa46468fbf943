package com.melnovio.moto.racingengine.animation;

import com.melnovio.moto.racingengine.math.Matrix4f;

import java.util.ArrayList;

/**
 * A bone hierarchy read from a model, with the skinning it does: compute() sums, for every control
 * point of the skinned mesh, the weighted transforms of the bones linked to it. mLinkMode, how
 * SkeletonController combines the sum with the rest position, is the mode of the linked bones.
 */
public class Skeleton {
	public LinkMode mLinkMode = LinkMode.NORMALIZE;

	private ArrayList<BoneNode> mRootBones = new ArrayList<BoneNode>();
	private Matrix4f mVertexTransform = new Matrix4f();

	public void addRootBone(BoneNode bone) {
		mRootBones.add(bone);
	}

	/**
	 * The first root bone.
	 */
	public BoneNode getRootBone() {
		return mRootBones.get(0);
	}

	/**
	 * The bone with that unique id anywhere in the hierarchy, or null.
	 */
	public BoneNode getBone(long id) {
		for (int i = 0; i < mRootBones.size(); i++) {
			BoneNode bone = findBone(mRootBones.get(i), id);
			if (bone != null)
				return bone;
		}
		return null;
	}

	private static BoneNode findBone(BoneNode bone, long id) {
		if (bone.uniqueID == id)
			return bone;
		for (int i = 0; i < bone.getChildCount(); i++) {
			BoneNode found = findBone((BoneNode) bone.getChild(i), id);
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * Poses every bone at the animation's current time, parents before children, and adds each
	 * linked bone's vertex transform times its weight into deformations[i] and the weight into
	 * weights[i] for each control point i it moves. The arrays must come in cleared.
	 * meshGeometry is the mesh's geometric offset, meshGlobalPosition the mesh node's transform.
	 */
	public void compute(Matrix4f[] deformations, float[] weights, Matrix4f meshGeometry,
			Matrix4f meshGlobalPosition) {
		for (int i = 0; i < mRootBones.size(); i++) {
			computeBone(mRootBones.get(i), deformations, weights, meshGeometry,
					meshGlobalPosition);
		}
	}

	private void computeBone(BoneNode bone, Matrix4f[] deformations, float[] weights,
			Matrix4f meshGeometry, Matrix4f meshGlobalPosition) {
		int count = bone.getNumLinkedControlPoints();
		if (count > 0) {
			mLinkMode = LinkMode.values()[bone.linkMode];
			float[] t = bone.getVertexTransformMatrix(meshGeometry, meshGlobalPosition,
					mVertexTransform).m;
			for (int k = 0; k < count; k++) {
				int index = bone.linkIndices[k];
				float weight = bone.weightValues[k];
				float[] d = deformations[index].m;
				for (int e = 0; e < 16; e++) {
					d[e] += t[e] * weight;
				}
				weights[index] += weight;
			}
		} else {
			bone.getGlobalMatrix();
		}
		for (int i = 0; i < bone.getChildCount(); i++) {
			computeBone((BoneNode) bone.getChild(i), deformations, weights, meshGeometry,
					meshGlobalPosition);
		}
	}
}
