package com.melnovio.moto.racingengine.scene.flat.animation;

import java.util.ArrayList;

/**
 * An animation made of child animations; subclasses work out its duration from theirs.
 */
public abstract class AnimationGroup extends BaseAnimation {

	protected final ArrayList<BaseAnimation> animations = new ArrayList<BaseAnimation>();

	public AnimationGroup() {
		super();
	}

	public AnimationGroup(float duration, int repeatCount) {
		super(duration, repeatCount);
	}

	public int getAnimationCount() {
		return animations.size();
	}

	public BaseAnimation getAnimation(int index) {
		return animations.get(index);
	}

	protected abstract float calculateAnimationDuration();
}
