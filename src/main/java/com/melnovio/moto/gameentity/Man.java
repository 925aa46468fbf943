package com.melnovio.moto.gameentity;

import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.animation.SkeletonController;
import com.melnovio.moto.racingengine.core.system.Time;
import com.melnovio.moto.racingengine.math.Vector3f;
import com.melnovio.moto.racingengine.scene.SceneNode;

/**
 * The rider. He sits on the moto as a child of its node and is only simulated after a crash:
 * thrown off with the moto's velocity (km/h, like the moto's) and a hop, he tumbles through the
 * crash animation while drag and gravity bring him to rest.
 */
public class Man extends GameEntity {

	/**
	 * Upward speed of the hop off the seat, km/h.
	 */
	private static final float HOP_SPEED = 15f;
	/**
	 * Share of his speed lost per second while sliding.
	 */
	private static final float DRAG = 1.2f;
	/**
	 * 9.8 m/s² in km/h per second.
	 */
	private static final float GRAVITY = 9.8f * 3.6f;

	public Vector3f mVelocity = new Vector3f();
	private SkeletonController mControl;
	private SceneNode mNode;
	/**
	 * Height he left the seat at; he lands back on it.
	 */
	private float mGroundZ;

	public Man(SkeletonController control) {
		mControl = control;
		mNode = new SceneNode("Man");
		mNode.addChild(control.getMeshNode());
	}

	@Override
	public SceneNode getSceneNode() {
		return mNode;
	}

	public SkeletonController getSkeletonController() {
		return mControl;
	}

	/**
	 * Starts the tumble (the animation stack from the rider's set-up) and the hop. His velocity
	 * is set by the caller.
	 */
	public void crash() {
		mControl.getAnimation().setAnimationStackState(true);
		mControl.setInitTime(Racing.game.getGameTime().getMilliSeconds());
		mControl.playAnimation();
		mGroundZ = mNode.getLocalTranslation().z;
		mVelocity.z = HOP_SPEED;
	}

	public void update() {
		Time span = Racing.game.getDeltaTime();
		float seconds = span.getSeconds();
		mVelocity.x -= mVelocity.x * DRAG * seconds;
		mVelocity.y -= mVelocity.y * DRAG * seconds;
		mVelocity.z -= GRAVITY * seconds;

		Vector3f pos = Vector3f.getTemp();
		Vector3f step = Vector3f.getTemp();
		pos.set(mNode.getLocalTranslation());
		// km/h × hours × 1000 × 100 gives scene units (cm), as for the moto
		pos.add(mVelocity.dot(span.getHours() * 1000 * 100, step));
		if (pos.z < mGroundZ) {
			pos.z = mGroundZ;
			mVelocity.z = 0;
		}
		mNode.setLocalTranslation(pos);
		Vector3f.releaseTemp(step);
		Vector3f.releaseTemp(pos);

		mControl.update();
	}

	/**
	 * Back to rest for a new run; the caller poses him and seats him on the moto.
	 */
	public void reset() {
		mControl.stopAnimation();
		mVelocity.clear();
	}
}
