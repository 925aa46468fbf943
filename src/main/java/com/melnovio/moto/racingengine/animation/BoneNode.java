/*
 * A skeleton joint whose local transform comes from its bound AnimationTrack when it has one. Its
 * global matrix is its parent's stored world matrix times that local matrix.
 * getVertexTransformMatrix combines the bind-pose matrices (transformMatrix and
 * transformLinkMatrix) with the current global pose to give the matrix that moves a mesh point
 * from rest to its animated place. linkIndices and weightValues list the control points the joint
 * influences.
 */
package com.melnovio.moto.racingengine.animation;

import com.melnovio.moto.racingengine.math.Matrix4f;
import com.melnovio.moto.racingengine.scene.Node;

public class BoneNode extends Node {
	/**
	 * These scratch matrices are shared by every BoneNode, and each getVertexTransformMatrix call
	 * overwrites them.
	 */
	private static Matrix4f lReferenceGlobalInitPosition = new Matrix4f();
	private static Matrix4f lClusterRelativeInitPosition = new Matrix4f();
	private static Matrix4f lClusterRelativeCurrentPositionInverse = new Matrix4f();
	private static Matrix4f transformLinkMatrixInverse = new Matrix4f();
	private static Matrix4f lReferenceGlobalCurrentPositionInverse = new Matrix4f();

	public int[] linkIndices = null;
	public float[] weightValues = null;

	protected AnimationTrack animationTrack = null;

	public Matrix4f transformMatrix = new Matrix4f();
	public Matrix4f transformLinkMatrix = new Matrix4f();
	public Matrix4f testGlobalTransformMatrix = null;

	protected int linkMode;
	protected int type;

	public BoneNode() {
		super();
	}

	public void setParent(BoneNode bone) {
		parent = bone;
	}

	public boolean hasParent() {
		return parent != null;
	}

	public int getNumLinkedControlPoints() {
		return (linkIndices != null) ? linkIndices.length : 0;
	}

	@Override
	public Matrix4f getLocalMatrix() {
		// The track writes the pose into this node's localMatrix. The temporary matrix only
		// receives a copy and is then released.
		if (animationTrack != null) {
			Matrix4f matrix = Matrix4f.getTemp();
			animationTrack.getLocalMatrix(matrix);
			Matrix4f.releaseTemp(matrix);
		} else {
			super.getLocalMatrix();
		}

		return localMatrix;
	}

	/**
	 * Reads parent.worldMatrix as stored without recomputing it, so a parent must be evaluated
	 * before its children.
	 */
	public Matrix4f getGlobalMatrix() {
		if (parent != null)
			Matrix4f.multiply(parent.worldMatrix, this.getLocalMatrix(),
					worldMatrix);
		else
			worldMatrix.set(this.getLocalMatrix());
		return worldMatrix;
	}

	/**
	 * Steps: init = transformMatrix × geometry; clusterInit = inverse(link) × init; current =
	 * inverse(globalPosition) × this global matrix; result = current × clusterInit.
	 */
	public Matrix4f getVertexTransformMatrix(Matrix4f lMeshGeometryM,
			Matrix4f globalPositionM, Matrix4f resultM) {
		Matrix4f.multiply(transformMatrix, lMeshGeometryM,
				lReferenceGlobalInitPosition);
		Matrix4f.multiply(transformLinkMatrix.invert(transformLinkMatrixInverse),
				lReferenceGlobalInitPosition,
				lClusterRelativeInitPosition);
		Matrix4f.multiply(globalPositionM.invert(lReferenceGlobalCurrentPositionInverse),
				this.getGlobalMatrix(),
				lClusterRelativeCurrentPositionInverse);
		Matrix4f.multiply(lClusterRelativeCurrentPositionInverse,
				lClusterRelativeInitPosition, resultM);

		return resultM;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setLinkMode(int mode) {
		this.linkMode = mode;
	}
}
