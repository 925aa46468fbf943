package com.melnovio.moto.racingengine.render;

import com.melnovio.moto.racingengine.scene.Entity;
import com.melnovio.moto.racingengine.scene.NodeAttribute;
import com.melnovio.moto.racingengine.scene.camera.Camera;

import java.util.ArrayList;

/**
 * Draws a frame of the 3D scene: the render queue SceneManager fills, seen through the activated
 * camera, by the GL ES 1 renderer.
 */
public class RenderManager {
	private GLES1Renderer mRenderer = new GLES1Renderer();
	private RenderQueue mRenderQueue = new RenderQueue();
	private Camera mCamera;

	public GLES1Renderer getRenderer() {
		return mRenderer;
	}

	public RenderQueue getRenderQueue() {
		return mRenderQueue;
	}

	public void setCamera(Camera camera) {
		mCamera = camera;
	}

	public Camera getActivatedCamera() {
		return mCamera;
	}

	public void clear() {
		mRenderQueue.clear();
	}

	/**
	 * Loads the camera's matrices, then draws the entities queue by queue.
	 */
	public void render() {
		mRenderer.setCamera(mCamera);
		for (ArrayList<NodeAttribute> queue : mRenderQueue.queues()) {
			for (int i = 0; i < queue.size(); i++) {
				// Entity is the only kind of NodeAttribute
				mRenderer.render((Entity) queue.get(i));
			}
		}
	}

	/**
	 * Puts GL in the state the scene is drawn from; needed on every new or changed surface.
	 */
	public void setDefaultRenderState() {
		mRenderer.setDefaultRenderState();
	}
}
