/*
 * Floats node upward while fading it in and out, timed in wall-clock milliseconds from show; node
 * must be assigned before show or update run.
 */
package com.melnovio.moto.ui.widget;

import com.melnovio.moto.racingengine.scene.flat.FlatSceneNode;

public class Bubble extends FlatSceneNode {
	protected FlatSceneNode node;
	private long[] BubbleTime = { 300, 600 };
	private float BubbleLength = 100f;
	private long startTime;

	public void show() {
		startTime = System.currentTimeMillis();
		_visible = true;
		node.setPosition(0, 0);
		node.setAlpha(0);
	}

	public void hide() {
		_visible = false;
	}
	public FlatSceneNode getViewNode(){
		return this.node;
	}

	@Override
	public void update(long dt) {
		super.update(dt);
		float duration = System.currentTimeMillis() - startTime;
		float alpha = 0.0f;
		float y = 0.0f;
		// For the first 300 ms alpha climbs 0 to 1, for the next 300 ms it falls back to 0, while
		// y rises 100/600 per ms, reaching 50 at 300 ms and 100 at 600 ms; afterwards the bubble
		// hides itself.
		if (duration < BubbleTime[0]) {
			alpha += 1f / BubbleTime[0] * duration;
			y = BubbleLength / BubbleTime[1] * duration;
		} else if (duration < BubbleTime[1]) {
			alpha = 1f - 1f / (BubbleTime[1] - BubbleTime[0]) * (duration - BubbleTime[0]);
			y = BubbleLength / BubbleTime[1] * duration;
		} else {
			this._visible = false;
		}
		node.setPosition(0, y);
		node.setAlpha(alpha);
	}

}
