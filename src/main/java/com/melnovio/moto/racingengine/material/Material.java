package com.melnovio.moto.racingengine.material;

import java.util.ArrayList;

/**
 * How an entity is drawn: its passes (texture units), the render state and the render queue it
 * goes in. Queues are drawn in ascending id; DEFAULT_QUEUE_ID is the one of a new material.
 */
public class Material implements Cloneable {
	public static final int DEFAULT_QUEUE_ID = 50;

	private ArrayList<Pass> passes = new ArrayList<Pass>();
	private RenderState renderState = new RenderState();
	private int queueID = DEFAULT_QUEUE_ID;

	public void addPass(Pass pass) {
		passes.add(pass);
	}

	public Pass getPass(int index) {
		return passes.get(index);
	}

	public RenderState getRenderState() {
		return renderState;
	}

	public void setQueueID(int id) {
		queueID = id;
	}

	public int getQueueID() {
		return queueID;
	}

	public void setDepthTest(boolean enabled) {
		renderState.setDepthTest(enabled);
	}

	public void setDepthWrite(boolean enabled) {
		renderState.setDepthWrite(enabled);
	}

	/**
	 * A copy with its own passes and render state, so changing one leaves the other as it is.
	 */
	@Override
	public Material clone() {
		try {
			Material clone = (Material) super.clone();
			clone.renderState = renderState.clone();
			clone.passes = new ArrayList<Pass>(passes.size());
			for (Pass pass : passes) {
				clone.passes.add(pass.clone());
			}
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
