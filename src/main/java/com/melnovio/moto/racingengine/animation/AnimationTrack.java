/*
 * Samples one bone's keyframes at the animation's current time and writes the blended transform
 * into the bound BoneNode. getLocalMatrix turns elapsed time into a position within the active
 * stack window, or within the track's key range when there is no stack. computeProportion then
 * picks the two surrounding keys and the fraction between them, and linearDeformation blends them
 * and rebuilds the node's local matrix. Call update after adding keys so that animLength spans the
 * first to the last key. Call bindNode before sampling, because linearDeformation writes into that
 * node.
 */
package com.melnovio.moto.racingengine.animation;

import android.util.Log;

import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.math.Matrix4f;
import com.melnovio.moto.racingengine.math.Quaternion;
import com.melnovio.moto.racingengine.math.Vector3f;
import com.melnovio.moto.racingengine.util.constants.EngineConstants;

import java.util.ArrayList;

public class AnimationTrack {
	protected Animation mAnimation = null;

	private ArrayList<KeyFrame> mKeyFrames = new ArrayList<KeyFrame>();
	private int numKeyFrame = 0;
	private long maxKeyTime, minKeyTime;

	private long mCurTime;
	private long mBeginTime;
	public long linkId;

	private BoneNode mNode = null;

	private KeyFrame mInterpolationBeginKeyFrame, mInterpolationEndKeyFrame;
	private float frameProportion;
	private int currentFrameIndex;

	private long animLength;
	private long stackLength;

	public AnimationTrack() {
	}

	public void addKeyFrame(KeyFrame keyFrame) {
		mKeyFrames.add(keyFrame);
		// Keys must be added in ascending time order, because computeProportion scans them front
		// to back.
		maxKeyTime = keyFrame.getTime();
		numKeyFrame++;
	}

	public Matrix4f getLocalMatrix(Matrix4f result) {
		mCurTime = mAnimation.CurrentTime;
		mBeginTime = mAnimation.BeginTime;

		long stackBeginTime = 0;
		long stackEndTime = 0;// not used
		// With no active stack, the window starts at 0 and spans animLength.
		stackLength = animLength;
		AnimationStack currStack = mAnimation.getCurrAnimationStack();
		if (currStack != null) {
			stackBeginTime = currStack.getStackBeginTime();
			stackEndTime = currStack.getStackEndTime();
			stackLength = currStack.getStackLength();
		}

		long timePos = 0;

		if (mAnimation != null) {
			if (mAnimation.animationLoop()) {
				// Example: elapsed 2500 ms, power 1, stack length 1000 and begin 200 give 2500 %
				// 1000 + 200 = 700. A zero length holds at the begin.
				timePos = stackLength == 0 ? stackBeginTime : (long) ((mCurTime - mBeginTime)
						* mAnimation.getAnimationPower()) % stackLength + stackBeginTime;
			} else {
				timePos = (long) ((mCurTime - mBeginTime) * mAnimation
						.getAnimationPower())
						+ stackBeginTime;
				// When not looping, time is clamped so the pose holds at the end of the stack (of
				// the whole track when there is none).
				if (timePos > stackLength + stackBeginTime) {
					timePos = stackLength + stackBeginTime;
				}
			}
		} else {
			Log.e(EngineConstants.TAG, "AnimationTrack: No animation for this track.");
		}

		// computeProportion sets the begin key, end key and proportion that linearDeformation
		// reads, so it must run first.
		computeProportion(timePos);

		linearDeformation(result);

		return result;
	}

	public int getCurrentKeyFrameIndex() {
		return currentFrameIndex;
	}

	public int getKeyFrameCount() {
		return numKeyFrame;
	}

	public KeyFrame getKeyFrame(int i) {
		return mKeyFrames.get(i);
	}

	public BoneNode getNode() {
		return mNode;
	}

	/**
	 * Finds the first key whose time is at or after timePos. Example: keys at 0, 100 and 300 with
	 * timePos 200 give begin 100, end 300 and proportion (200-100)/(300-100) = 0.5. At or before
	 * the first key, both ends are that key and the proportion is 0.
	 */
	private float computeProportion(long timePos) {
		for (int i = 0; i < numKeyFrame; i++) {
			if (timePos > mKeyFrames.get(i).getTime()) {
				continue;
			} else {
				if (i == 0) {
					mInterpolationBeginKeyFrame = mKeyFrames.get(i);
					mInterpolationEndKeyFrame = mKeyFrames.get(i);
					frameProportion = 0;
				} else {
					mInterpolationBeginKeyFrame = mKeyFrames.get(i - 1);
					mInterpolationEndKeyFrame = mKeyFrames.get(i);
					frameProportion = (float) (timePos - mInterpolationBeginKeyFrame
							.getTime())
							/ (mInterpolationEndKeyFrame.getTime() - mInterpolationBeginKeyFrame
									.getTime());
				}
				currentFrameIndex = i;
				break;
			}
		}

		return frameProportion;
	}

	/**
	 * Interpolates translation and scale linearly and rotation by slerp, writing each into the
	 * node. The pooled temporaries are returned before the matrix rebuild, and the caller's matrix
	 * gets a copy of the node's localMatrix.
	 */
	private void linearDeformation(Matrix4f matrix) {
		Vector3f tempV = Vector3f.getTemp();
		Quaternion tempQ = Quaternion.getTemp();

		Vector3f.Subtract(mInterpolationEndKeyFrame.getTranslate(),
				mInterpolationBeginKeyFrame.getTranslate(), tempV);
		tempV.scale(frameProportion);
		tempV.add(mInterpolationBeginKeyFrame.getTranslate());
		mNode.setLocalTranslation(tempV);

		tempQ.slerp(mInterpolationBeginKeyFrame.getRotation(),
				mInterpolationEndKeyFrame.getRotation(), frameProportion);
		mNode.setLocalRotation(tempQ);

		Vector3f.Subtract(mInterpolationEndKeyFrame.getScale(),
				mInterpolationBeginKeyFrame.getScale(), tempV);
		tempV.scale(frameProportion);
		tempV.add(mInterpolationBeginKeyFrame.getScale());
		mNode.setLocalScale(tempV);

		Vector3f.releaseTemp(tempV);
		Quaternion.releaseTemp(tempQ);

		mNode.updateLocalMatrix();

		matrix.set(mNode.localMatrix);
	}

	public void update() {
		numKeyFrame = mKeyFrames.size();
		// Throws when no keys have been added, because get(0) has nothing to return.
		minKeyTime = mKeyFrames.get(0).getTime();
		maxKeyTime = mKeyFrames.get(numKeyFrame - 1).getTime();

		animLength = maxKeyTime - minKeyTime;
	}

	public void updateTime(long time) {
		mCurTime = time;
	}

	public void updateTime() {
		mCurTime = Racing.game.getGameTime().getMilliSeconds();
	}

	public void bindNode(BoneNode bone) {
		this.mNode = bone;
		// The two-way link lets BoneNode.getLocalMatrix hand its work to this track.
		bone.animationTrack = this;
	}
}
