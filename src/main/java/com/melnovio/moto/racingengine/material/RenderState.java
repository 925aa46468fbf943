package com.melnovio.moto.racingengine.material;

/**
 * The fixed-function GL state a draw needs: blending, face culling and the depth test and depth
 * write. A new state is opaque, culls back faces and tests and writes depth.
 */
public class RenderState implements Cloneable {
	public enum BlendMode {
		/** no blending */
		Off,
		/** colour · alpha + destination · (1 - alpha) */
		Alpha,
		/** colour + destination · (1 - alpha), for colour already multiplied by alpha */
		PremultAlpha
	}

	public enum FaceCullMode {
		Off, Back, Front
	}

	private BlendMode blendMode = BlendMode.Off;
	private FaceCullMode faceCullMode = FaceCullMode.Back;
	private boolean depthTest = true;
	private boolean depthWrite = true;

	public void setBlendMode(BlendMode mode) {
		blendMode = mode;
	}

	public BlendMode getBlendMode() {
		return blendMode;
	}

	public void setFaceCullMode(FaceCullMode mode) {
		faceCullMode = mode;
	}

	public FaceCullMode getFaceCullMode() {
		return faceCullMode;
	}

	public void setDepthTest(boolean enabled) {
		depthTest = enabled;
	}

	public boolean isDepthTest() {
		return depthTest;
	}

	public void setDepthWrite(boolean enabled) {
		depthWrite = enabled;
	}

	public boolean isDepthWrite() {
		return depthWrite;
	}

	@Override
	public RenderState clone() {
		try {
			return (RenderState) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
