package com.melnovio.moto.racingengine.scene;

/**
 * Told by SceneManager at each stage of a frame: before the transforms are brought up to date,
 * before rendering and after it.
 */
public abstract class FrameListener {
	public abstract void transformUpdateBegin();

	public abstract void renderBegin();

	public void renderEnd() {
	}
}
