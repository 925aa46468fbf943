package com.melnovio.moto.racingengine.core;

import com.melnovio.moto.racingengine.math.Color4f;
import com.melnovio.moto.racingengine.math.Vector3f;

import java.util.ArrayList;

/**
 * Geometry of one model part: vertices and triangles, the colour it is drawn with, and for a
 * skinned part the control points the skeleton moves and the map from each vertex to its control
 * point.
 */
public class Mesh {
	public long UniqueID;
	public String Name;

	/**
	 * Rest positions of the skin's control points; null on a mesh without skin.
	 */
	public Vector3f[] controlPoints;
	/**
	 * vertexToControl[v] is the control point vertex v sits on.
	 */
	public int[] vertexToControl;
	/**
	 * Entry c lists the vertices on control point c; made by cacheVertices, null before.
	 */
	public ArrayList<int[]> ControlToVertices;

	private Vertices mVertices;
	private FacesBufferedList mFaces;
	private Color4f mColor = new Color4f(1, 1, 1, 1);

	public Mesh(Vertices vertices, FacesBufferedList faces) {
		mVertices = vertices;
		mFaces = faces;
	}

	public Vertices getVertices() {
		return mVertices;
	}

	public FacesBufferedList getFaces() {
		return mFaces;
	}

	/**
	 * The colour the mesh is drawn with (it tints the texture); white and opaque by default.
	 */
	public void defaultColor(Color4f color) {
		mColor = color;
	}

	public Color4f getDefaultColor() {
		return mColor;
	}

	/**
	 * Inverts vertexToControl into ControlToVertices, so skinning writes each deformed control
	 * point straight to its vertices instead of scanning all of them.
	 */
	public void cacheVertices() {
		int[] counts = new int[controlPoints.length];
		for (int v = 0; v < vertexToControl.length; v++) {
			counts[vertexToControl[v]]++;
		}
		ControlToVertices = new ArrayList<int[]>(controlPoints.length);
		for (int c = 0; c < controlPoints.length; c++) {
			ControlToVertices.add(new int[counts[c]]);
			counts[c] = 0;
		}
		for (int v = 0; v < vertexToControl.length; v++) {
			int c = vertexToControl[v];
			ControlToVertices.get(c)[counts[c]++] = v;
		}
	}
}
