package com.melnovio.moto.gameentity;

import com.melnovio.moto.global.CollectionData;
import com.melnovio.moto.global.Shared;
import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.core.system.Time;
import com.melnovio.moto.racingengine.math.FastMath;
import com.melnovio.moto.racingengine.math.Vector3f;
import com.melnovio.moto.racingengine.physics.collision.CollObject;
import com.melnovio.moto.racingengine.scene.SceneNode;

/**
 * One traffic car: it drives along the road (+y) at its own speed, in km/h like the moto, may
 * change to a neighbouring lane once the moto comes near, and stops after a crash. Its node
 * holds the model and carries the collision object.
 */
public class Car extends GameEntity {

	/**
	 * Drive states, shared with the moto: accelerating, cruising, crashed.
	 */
	public static enum CarState {
		GearUp, GearNormal, Crash
	}

	/**
	 * Where a car is placed: FRONT is ahead of the moto, so it is still to be overtaken.
	 */
	public static enum CarLocateMode {
		FRONT
	}

	/**
	 * x of the centres of the three lanes, left to right.
	 */
	public static final float[] LANE_X = { -132, 0, 132 };
	/**
	 * A turning car starts to change lane when the moto is this close behind it.
	 */
	private static final float TURN_DISTANCE = 1500;
	/**
	 * Sideways speed of a lane change, km/h.
	 */
	private static final float TURN_SPEED = 15;

	private CarManager.CarType mType;
	private SceneNode mNode;
	public Vector3f velocity = new Vector3f();
	private Vector3f mPosition = new Vector3f();
	private CarState mState = CarState.GearNormal;
	private CollObject<Car> mCollObject;
	private boolean mOvertaken;
	private boolean mTurn;
	private float mTargetX;

	public Car(CarManager.CarType type, SceneNode model) {
		mType = type;
		mNode = new SceneNode("Car");
		mNode.addChild(model);
		mCollObject = new CollObject<Car>(CollectionData.CarAABBWidth,
				CollectionData.CarAABBHeight, CollectionData.CarOBBWidth,
				CollectionData.CarOBBHeight) {
			@Override
			public void callbackOBB(CollObject<Car> host, CollObject<Car> guest) {
				crash();
			}
		};
		mCollObject.bindNode(this);
	}

	@Override
	public SceneNode getSceneNode() {
		return mNode;
	}

	public CarManager.CarType getType() {
		return mType;
	}

	public CollObject<Car> getCollObject() {
		return mCollObject;
	}

	/**
	 * Puts the car at translation driving with velocity (both copied). With turn it will move to
	 * a neighbouring lane when the moto comes near.
	 */
	public void locate(CarLocateMode mode, boolean turn, Vector3f translation, Vector3f velocity) {
		mPosition.set(translation);
		this.velocity.set(velocity);
		mState = CarState.GearNormal;
		mOvertaken = mode != CarLocateMode.FRONT;
		mTurn = turn;
		if (turn) {
			int lane = getTrafficLane();
			if (lane == 0 || (lane == 1 && FastMath.nextRandomFloat() < 0.5f)) {
				mTargetX = LANE_X[lane + 1];
			} else {
				mTargetX = LANE_X[lane - 1];
			}
		}
		mNode.setLocalTranslation(mPosition);
	}

	/**
	 * The lane the car is nearest to, 0 (left) to 2 (right).
	 */
	public int getTrafficLane() {
		int lane = Math.round(mPosition.x / LANE_X[2]) + 1;
		return Math.max(0, Math.min(2, lane));
	}

	public float getY() {
		return mPosition.y;
	}

	public boolean isOvertaken() {
		return mOvertaken;
	}

	public void setOvertaken() {
		mOvertaken = true;
	}

	public void crash() {
		mState = CarState.Crash;
		mTurn = false;
		velocity.x = 0;
		velocity.y /= 2;
	}

	public void update() {
		Time span = Racing.game.getDeltaTime();
		if (mState == CarState.Crash) {
			// slows down like the crashed moto
			velocity.y -= velocity.y * 0.72f * span.getSeconds();
		} else if (mTurn && mPosition.y - Shared.offset < TURN_DISTANCE) {
			float dx = mTargetX - mPosition.x;
			velocity.x = dx > 0 ? TURN_SPEED : -TURN_SPEED;
			float step = TURN_SPEED * span.getHours() * 1000 * 100;
			if (Math.abs(dx) <= step) {
				mPosition.x = mTargetX;
				velocity.x = 0;
				mTurn = false;
			}
		}
		Vector3f step = Vector3f.getTemp();
		// km/h × hours × 1000 × 100 gives scene units (cm), as for the moto
		mPosition.add(velocity.dot(span.getHours() * 1000 * 100, step));
		Vector3f.releaseTemp(step);
		mNode.setLocalTranslation(mPosition);
	}
}
