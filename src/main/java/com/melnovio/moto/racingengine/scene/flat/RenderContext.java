package com.melnovio.moto.racingengine.scene.flat;

import com.melnovio.moto.racingengine.math.Color4f;
import com.melnovio.moto.racingengine.math.Rectangle;
import com.melnovio.moto.racingengine.model.SimpleEntity;

import java.util.Stack;

import javax.microedition.khronos.opengles.GL10;

/**
 * What SimpleRenderer believes the GL state to be, so it changes GL only where this differs:
 * enabled arrays, bound texture and buffers, the colour and scissor stacks and the entity last
 * bound.
 */
public class RenderContext {

	public boolean textureCoordArrayEnabled = false;
	public boolean colorArrayEnabled = false;
	public boolean scissorTestEnabled = false;

	public int textureId = -1;
	public int vboArrayBufferHandle = 0;
	public int vboElementBufferHandle = 0;

	public Color4f currColor = Color4f.White;
	/**
	 * Never empty after reset: White lies at the bottom.
	 */
	public final Stack<Color4f> colorStack = new Stack<Color4f>();
	public final Stack<Rectangle> scissorStack = new Stack<Rectangle>();

	public SimpleEntity currEntity = null;

	public RenderContext() {
		colorStack.push(Color4f.White);
	}

	/**
	 * Matches the state SimpleRenderer.setDefaultParameter leaves: texturing and its coordinate
	 * array on, no colour array, no scissor, no texture or buffers bound, white colour.
	 */
	public void reset(GL10 gl) {
		textureCoordArrayEnabled = true;
		colorArrayEnabled = false;
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		scissorTestEnabled = false;
		gl.glDisable(GL10.GL_SCISSOR_TEST);

		textureId = -1;
		vboArrayBufferHandle = 0;
		vboElementBufferHandle = 0;

		currColor = Color4f.White;
		colorStack.clear();
		colorStack.push(Color4f.White);
		scissorStack.clear();

		currEntity = null;
	}
}
