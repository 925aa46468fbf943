/*
 * Collision box sizes for cars and motorbikes, both oriented (OBB) and axis-aligned (AABB), plus
 * the road's left and right edges.
 */
package com.melnovio.moto.global;

public class CollectionData {

	public static final float CarOBBWidth = 65;
	public static final float CarOBBHeight = 175;
	public static final float MotoOBBWidth = 38;
	public static final float MotoOBBHeight = 110;
	public static final float CarAABBWidth = 203;
	public static final float CarAABBHeight = 220;
	public static final float MotoAABBWidth = 129;
	public static final float MotoAABBHeight = 129;
	
	/**
	 * The edges come to -198 and 198, symmetric about zero; the factor 100 equals
	 * GeometryConstant.PHYSIC_TO_OPENGL.
	 */
	public static final float RoadLeft = -1.98f * 100;
	public static final float RoadRight = 1.98f * 100;
}
