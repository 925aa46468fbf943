/*
 * Holds the timing state that a set of animation tracks share: CurrentTime and BeginTime, a speed
 * factor, a looping flag, and optional stacks that limit playback to a time window. addTrack and
 * addAnimationStack set back references so that AnimationTrack.getLocalMatrix can read these
 * values.
 */
package com.melnovio.moto.racingengine.animation;

import java.util.ArrayList;

public class Animation {
	public ArrayList<AnimationTrack> AnimTracks = new ArrayList<AnimationTrack>();

	protected String name;

	protected float length;

	private ArrayList<AnimationStack> mAnimationStacks = new ArrayList<AnimationStack>();
	private int mCurrentStackIndex = -1;
	private boolean mAnimationStackState = false;

	protected boolean looping = true;
	/**
	 * Multiplies elapsed time in AnimationTrack, so 2 plays twice as fast.
	 */
	private float power = 1.0f; 
	
	protected long CurrentTime = 0;
	protected long BeginTime = 0;

	public Animation() {
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLength(float length) {
		this.length = length;
	}

	public void addTrack(AnimationTrack track) {
		track.mAnimation = this;
		AnimTracks.add(track);
	}
	
	public float getAnimationPower(){
		return power;
	}
	
	public void setAnimationPower(float x){
		this.power = x;
	}

	public boolean animationLoop() {
		return this.looping;
	}

	public void animationLoop(boolean loop) {
		this.looping = loop;
	}

	public void setCurrentStack(int index) {
		mCurrentStackIndex = index;
	}

	public void setAnimationStackState(boolean state) {
		mAnimationStackState = state;
	}

	/**
	 * Returns a stack only when an index is set and stacks are enabled. Otherwise it returns null,
	 * and tracks then play over their whole key range.
	 */
	public AnimationStack getCurrAnimationStack() {
		AnimationStack currStack = null;
		if (mCurrentStackIndex != -1 && mAnimationStackState)
			currStack = mAnimationStacks.get(mCurrentStackIndex);
		return currStack;
	}

	public void addAnimationStack(AnimationStack stack) {
		stack.setAnimation(this);
		mAnimationStacks.add(stack);
	}
}
