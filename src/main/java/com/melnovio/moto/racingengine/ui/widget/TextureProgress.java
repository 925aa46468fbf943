/*
 * A base node that draws a fraction of its content, from 0 to 1. The fraction is set through
 * setPercent. A subclass rebuilds its geometry in fillEntity. This happens lazily on the next
 * draw, and only after the percent changed or setDirtyFlag was called.
 */
package com.melnovio.moto.racingengine.ui.widget;

import com.melnovio.moto.racingengine.scene.flat.FlatSceneNode;

import javax.microedition.khronos.opengles.GL10;

public abstract class TextureProgress extends FlatSceneNode {

	protected float _percent = 1.0f;
	/**
	 * Starts true, so the first draw always calls fillEntity.
	 */
	protected boolean	_dirty = true;

	public TextureProgress() {
		super();
	}

	public float getPercent() {
		return _percent;
	}

	public void setPercent(float percent) {
		// The value is clamped first, so 1.3 becomes 1.0. If the percent is already 1.0, nothing
		// is marked dirty.
		if(percent>1.0f)
		{
			percent = 1.0f;
		}else if(percent < 0){
			percent = 0;
		}
		
		if (_percent != percent) {
			_percent = percent;
			_dirty = true;
		}
	}

	public void setDirtyFlag()
	{
		_dirty = true;
	}
	
	@Override
	protected void drawSelf(GL10 gl) {
		if (_dirty) {
			fillEntity();
			_dirty = false;
		}
		super.drawSelf(gl);
	}

	protected abstract void fillEntity();
}
