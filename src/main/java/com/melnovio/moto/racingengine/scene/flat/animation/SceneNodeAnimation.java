/*
 * Base class for animations that act on a FlatSceneNode held in target, which callers set after
 * construction. Here act does nothing, so any effect must come from a subclass.
 */
package com.melnovio.moto.racingengine.scene.flat.animation;

import com.melnovio.moto.racingengine.scene.flat.FlatSceneNode;

public class SceneNodeAnimation extends BaseAnimation {
	protected FlatSceneNode target;
	
	public SceneNodeAnimation(float duration, int repeatCount){
		super(duration, repeatCount);
	}

	public FlatSceneNode getTarget() {
		return target;
	}

	public void setTarget(FlatSceneNode target) {
		this.target = target;
	}

	public void act() {
		
	}

}
