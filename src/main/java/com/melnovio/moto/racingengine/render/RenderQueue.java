package com.melnovio.moto.racingengine.render;

import com.melnovio.moto.racingengine.material.Material;
import com.melnovio.moto.racingengine.scene.NodeAttribute;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * What a frame draws, grouped by queue id: queues are drawn in ascending id, each in the order
 * its renderables were added.
 */
public class RenderQueue {
	private TreeMap<Integer, ArrayList<NodeAttribute>> mQueues = new TreeMap<Integer, ArrayList<NodeAttribute>>();

	/**
	 * Into the default queue.
	 */
	public void addRenderable(NodeAttribute renderable) {
		addRenderable(renderable, Material.DEFAULT_QUEUE_ID);
	}

	public void addRenderable(NodeAttribute renderable, int queueID) {
		ArrayList<NodeAttribute> queue = mQueues.get(queueID);
		if (queue == null) {
			queue = new ArrayList<NodeAttribute>();
			mQueues.put(queueID, queue);
		}
		queue.add(renderable);
	}

	/**
	 * Empties every queue (the lists are kept for the next frame).
	 */
	public void clear() {
		for (Map.Entry<Integer, ArrayList<NodeAttribute>> entry : mQueues.entrySet()) {
			entry.getValue().clear();
		}
	}

	/**
	 * The queues in ascending id.
	 */
	public Iterable<ArrayList<NodeAttribute>> queues() {
		return mQueues.values();
	}
}
