/*
 * A concrete Camera that builds its projection matrix from a vertical field of view, the viewport
 * aspect ratio and the near and far planes. setPerspective and setFieldOfView trigger onChange,
 * and apply offers a fixed-function GL path.
 */
package com.melnovio.moto.racingengine.scene.camera;

import android.opengl.GLU;

import com.melnovio.moto.racingengine.Racing;

import javax.microedition.khronos.opengles.GL10;

public class PerspectiveCamera extends Camera {
	protected float fovy = 50f;

	public PerspectiveCamera() {
		super();
	}

	public void apply(GL10 gl) {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Here the aspect ratio comes from the Racing.graphics surface size, not from the stored
		// viewport fields used by recalcProjectionMatrix.
		GLU.gluPerspective(gl, fovy, (float) Racing.graphics.getWidth()
				/ (float) Racing.graphics.getHeight(), zNear, zFar);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		GLU.gluLookAt(gl, worldTranslation.x, worldTranslation.y,
				worldTranslation.z, center.x, center.y, center.z, up.x, up.y,
				up.z);
	}

	public void setPerspective(float fovy, float width, float height,
			float near, float far) {
		this.fovy = fovy;
		this.viewportWidth = width;
		this.viewportHeight = height;
		this.zNear = near;
		this.zFar = far;
		onChange();
	}

	public void setFieldOfView(float angle) {
		this.fovy = angle;
		onChange();
	}

	public float getFieldOfView() {
		return fovy;
	}

	protected void recalcProjectionMatrix() {
		// E.g. an 800x480 viewport gives 1.667. Before any viewport is set, both sides are 0 and
		// the aspect ratio is NaN.
		float aspect = viewportWidth / viewportHeight;
		projectionMatrix.projection(zNear, zFar, fovy, aspect);
	}
}
