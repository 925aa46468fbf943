/*
 * Scale factors between physics and OpenGL units (times 100 and its inverse), and from kilometres
 * to metres.
 */
package com.melnovio.moto.global;

public class GeometryConstant {
	public static final float PHYSIC_TO_OPENGL = 100f;
	
	public static final float OPENGL_TO_PHYSIC = 1 / PHYSIC_TO_OPENGL;
	
	public static final float KM_TO_M = 1000;
}
