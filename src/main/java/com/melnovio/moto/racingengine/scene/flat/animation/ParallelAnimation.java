/*
 * Runs all child animations of an AnimationGroup at the same time. Each override of start, update,
 * stop, pause, resume and reset first runs the group's own handling through super, then forwards
 * the same call to every child in index order. Children are advanced only from the group's
 * updateImpl, so they move only while the group itself is being updated. The group's length is
 * that of its longest child.
 */
package com.melnovio.moto.racingengine.scene.flat.animation;

public class ParallelAnimation extends AnimationGroup {
	
	public ParallelAnimation(){
		super();
	}
	
	public ParallelAnimation(float duration, int repeatCount){
		super(duration, repeatCount);
	}

	@Override
	public void updateImpl(float dt) {
		super.updateImpl(dt);
		
		int size = getAnimationCount();
		// Every child gets the same dt, so all children advance by the same step in each frame.
		for(int i=0;i<size;i++){
			BaseAnimation animation = getAnimation(i);
			animation.update(dt);
		}
	}

	@Override
	protected void startImpl() {
		super.startImpl();
		
		int size = getAnimationCount();
		for(int i=0;i<size;i++){
			BaseAnimation animation = getAnimation(i);
			animation.start();
		}
	}

	@Override
	public void stop() {
		super.stop();
		int size = getAnimationCount();
		for(int i=0;i<size;i++){
			BaseAnimation animation = getAnimation(i);
			animation.stop();
		}
	}

	@Override
	public void pause() {
		super.pause();
		int size = getAnimationCount();
		for(int i=0;i<size;i++){
			BaseAnimation animation = getAnimation(i);
			animation.pause();
		}
	}

	@Override
	public void resume() {
		super.resume();
		int size = getAnimationCount();
		for(int i=0;i<size;i++){
			BaseAnimation animation = getAnimation(i);
			animation.resume();
		}
	}
	
	@Override
	public void reset() {
		super.reset();
		int size = getAnimationCount();
		for(int i=0;i<size;i++){
			BaseAnimation animation = getAnimation(i);
			animation.reset();
		}
	}
	
	@Override
	protected float calculateAnimationDuration() {
		int size = getAnimationCount();
		// An empty group yields a duration of 0.
		float maxDuration = 0;
		for(int i=0;i<size;i++){
			BaseAnimation animation = getAnimation(i);
			float duration;
			// endlessly repeating animations count with a single cycle
			if(animation.getRepeatCount() == -1){
				duration = animation.getDuration();
			}else{
				duration = animation.getTotalDuration();
			}
			
			// Example: children with total durations 2 and 3, plus an endless child whose single
			// cycle is 5, give a maximum of 5.
			if(duration > maxDuration){
				maxDuration = duration;
			}
		}
		
		return maxDuration;
	}

}
