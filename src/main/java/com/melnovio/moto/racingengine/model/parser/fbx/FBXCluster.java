package com.melnovio.moto.racingengine.model.parser.fbx;

import com.melnovio.moto.racingengine.math.Matrix4f;

/**
 * One bone link of a skinned mesh; linkIndices and weightValues share one length.
 */
public class FBXCluster {
	public long linkMeshId;
	public long linkId;
	public int linkMode;
	public int[] linkIndices;
	public float[] weightValues;
	public Matrix4f transformMatrix = new Matrix4f();
	public Matrix4f transformLinkMatrix = new Matrix4f();
}
