package com.melnovio.moto.racingengine.material;

import com.melnovio.moto.racingengine.texture.Texture;

import java.util.ArrayList;

/**
 * One texture layer of a pass: a list of frames (one texture, or several shown in turn, like the
 * exhaust flame) with the active one, and an offset and scale of the texture coordinates that the
 * renderer applies when the texture transform is on.
 */
public class TextureUnitState implements Cloneable {
	private ArrayList<Texture> frames = new ArrayList<Texture>();
	private int activeFrame = 0;
	private float offsetU = 0, offsetV = 0;
	private float scaleU = 1, scaleV = 1;
	private boolean useTextureTransform = false;

	public void addTextureFrame(Texture texture) {
		frames.add(texture);
	}

	/**
	 * Drops every frame; the active frame goes back to 0.
	 */
	public void clearAllTextureFrame() {
		frames.clear();
		activeFrame = 0;
	}

	public int getTextureFrameCount() {
		return frames.size();
	}

	public void setActiveTextureFrame(int index) {
		activeFrame = index;
	}

	/**
	 * The texture of the active frame; null when there are no frames.
	 */
	public Texture getActiveTexture() {
		return frames.isEmpty() ? null : frames.get(activeFrame);
	}

	public void setTextureOffset(float u, float v) {
		offsetU = u;
		offsetV = v;
	}

	public void setTextureScale(float u, float v) {
		scaleU = u;
		scaleV = v;
	}

	public float getOffsetU() {
		return offsetU;
	}

	public float getOffsetV() {
		return offsetV;
	}

	public float getScaleU() {
		return scaleU;
	}

	public float getScaleV() {
		return scaleV;
	}

	public void useTextureTransformMatrix(boolean use) {
		useTextureTransform = use;
	}

	public boolean isUseTextureTransformMatrix() {
		return useTextureTransform;
	}

	/**
	 * A copy with its own frame list (the textures themselves are shared).
	 */
	@Override
	public TextureUnitState clone() {
		try {
			TextureUnitState clone = (TextureUnitState) super.clone();
			clone.frames = new ArrayList<Texture>(frames);
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
