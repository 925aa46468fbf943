/*
 * A standalone 2D orthographic camera holding an eye position, a base view size and a zoom scale.
 * apply loads fixed-function GL projection and modelview matrices. The other methods convert
 * between viewport pixels and world coordinates, using a visible rectangle centered on the eye
 * whose size is the base size divided by scale.
 */
package com.melnovio.moto.racingengine.scene.camera;

import android.opengl.GLU;

import javax.microedition.khronos.opengles.GL10;

public class OrthoCamera {
	private float eyeX;
	private float eyeY;
	private float orthoBaseWidth;
	private float orthoBaseHeight;
	private float scale = 1f;

	public OrthoCamera() {
	}

	public void setOrtho(float width, float height) {
		this.orthoBaseWidth = width;
		this.orthoBaseHeight = height;
	}

	public void setEye(float x, float y) {
		this.eyeX = x;
		this.eyeY = y;
	}

	public void setEyeX(float x) {
		this.eyeX = x;
	}

	public void setEyeY(float y) {
		this.eyeY = y;
	}

	public float getEyeX() {
		return this.eyeX;
	}

	public float getEyeY() {
		return this.eyeY;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getScale() {
		return scale;
	}

	/**
	 * The projection box is centered on the origin and clips z to -5..5. gluLookAt then moves it
	 * to the eye, looking down -Z from z=1 with Y up. E.g. a base width of 800 at scale 2 spans x
	 * from -200 to 200.
	 */
	public void apply(GL10 gl) {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(-orthoBaseWidth / 2 / scale, orthoBaseWidth / 2 / scale,
				-orthoBaseHeight / 2 / scale, orthoBaseHeight / 2 / scale,
				-5.0f, 5.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		GLU.gluLookAt(gl, eyeX, eyeY, 1.0f, eyeX, eyeY, 0.0f, 0.0f, 1.0f, 0.0f);
	}

	public float getOrthoBaseWidth() {
		return orthoBaseWidth;
	}

	public float getOrthoBaseHeight() {
		return orthoBaseHeight;
	}

	/**
	 * Linear map from the left edge, e.g. eye 0, visible width 400 and viewport 800: x=400 gives
	 * -200 + 0.5*400 = 0.
	 */
	public float getOpenglX(float viewPortX, float viewPortWidth) {
		return getLeft() + viewPortX / viewPortWidth * getVisibleWidth();
	}

	public float getOpenglY(float viewPortY, float viewPortHeight) {
		return getBottom() + viewPortY / viewPortHeight * getVisibleHeight();
	}

	public float getViewPortX(float openglX, float viewPortWidth) {
		return (openglX - getLeft()) / getVisibleWidth() * viewPortWidth;
	}

	/**
	 * Measured down from the top edge, while getOpenglY measures up from getBottom.
	 */
	public float getViewPortY(float openglY, float viewPortHeight) {
		return (getTop() - openglY) / getVisibleHeight() * viewPortHeight;
	}

	public float getLeft() {
		return eyeX - getVisibleWidth() / 2.0f;
	}

	public float getRight() {
		return eyeX + getVisibleWidth() / 2.0f;
	}

	public float getTop() {
		return eyeY + getVisibleHeight() / 2.0f;
	}

	public float getBottom() {
		return eyeY - getVisibleHeight() / 2.0f;
	}

	/**
	 * Scale works as zoom: scale 2 halves the visible extent, and scale 0 yields infinity through
	 * float division.
	 */
	public float getVisibleWidth() {
		return orthoBaseWidth / scale;
	}

	public float getVisibleHeight() {
		return orthoBaseHeight / scale;
	}
}
