/*
 * Plays child animations one after another. Only currAnimation is updated; when it reports
 * Stopped, the index moves on and the next child is started and reported to an
 * ISequentialAnimationListener. After the last child stops, the whole group stops. The duration is
 * the sum of the children's total durations.
 */
package com.melnovio.moto.racingengine.scene.flat.animation;

public class SequentialAnimation extends AnimationGroup {
	protected BaseAnimation currAnimation = null;
	protected int currAnimationIndex = 0;
	
	public SequentialAnimation(float duration, int repeatCount){
		super(duration, repeatCount);
	}
	
	public interface ISequentialAnimationListener extends
			BaseAnimation.IAnimationListener {
		
		public void onCurrentAnimationChanged(BaseAnimation oldAnim, BaseAnimation newAnim);
	}

	@Override
	public void updateImpl(float dt) {
		super.updateImpl(dt);
		currAnimation.update(dt);
		if(currAnimation.getState() == AnimationState.Stopped){
			currAnimationIndex++;
			// Example with three children: the index goes 0, 1, 2. When child 2 stops, the index
			// becomes 3, which is greater than 2, so the group stops instead of fetching a child
			// out of range.
			if(currAnimationIndex > getAnimationCount()-1){
				stop();
			}else{
				changeCurrentAnimation();
			}
		}
	}
	
	protected void changeCurrentAnimation(){
		BaseAnimation oldAnim = currAnimation;
		currAnimation = getAnimation(currAnimationIndex);
		currAnimation.start();
		// oldAnim is the child that just finished and currAnimation is the one just started.
		// Listeners of the plain IAnimationListener type are not told of the change.
		if(listener != null && listener instanceof ISequentialAnimationListener){
			((ISequentialAnimationListener)listener).onCurrentAnimationChanged(oldAnim, currAnimation);
		}
	}
	
	@Override
	public void reset() {
		super.reset();
		// Reset rewinds to the first child and starts it at once.
		currAnimationIndex = 0;
		currAnimation = getAnimation(currAnimationIndex);
		currAnimation.start();
	}


	@Override
	protected void startImpl() {
		super.startImpl();
		currAnimation.start();
	}

	@Override
	public void stop() {
		super.stop();
		// currAnimation starts as null and is set only by reset or changeCurrentAnimation.
		if(currAnimation != null){
			currAnimation.stop();
		}
	}
	
	public BaseAnimation getCurrentAnimation(){
		return currAnimation;
	}

	@Override
	protected float calculateAnimationDuration() {
		int size = getAnimationCount();
		float totalDuration = 0;
		for(int i=0;i<size;i++){
			BaseAnimation animation = getAnimation(i);
			// Example: children with total durations 1.5 and 2 give 3.5.
			totalDuration += animation.getTotalDuration();
		}
		return totalDuration;
	}

}
