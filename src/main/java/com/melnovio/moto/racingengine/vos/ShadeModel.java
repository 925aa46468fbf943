/*
 * Maps the two shading modes to their OpenGL ES GL10 constants, which glConstant() hands back as
 * the raw int that GL calls expect.
 */
package com.melnovio.moto.racingengine.vos;

import javax.microedition.khronos.opengles.GL10;

public enum ShadeModel {
	SMOOTH(GL10.GL_SMOOTH), FLAT(GL10.GL_FLAT);
	private final int _glConstant;

	ShadeModel(int glConstant) {
		_glConstant = glConstant;
	}

	public int glConstant() {
		return _glConstant;
	}

}
