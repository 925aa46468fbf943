package com.melnovio.moto.gameentity;

import com.melnovio.moto.controller.GameSceneController;
import com.melnovio.moto.global.Level;
import com.melnovio.moto.global.Shared;
import com.melnovio.moto.racingengine.file.FileManager;
import com.melnovio.moto.racingengine.math.FastMath;
import com.melnovio.moto.racingengine.math.Vector3f;
import com.melnovio.moto.racingengine.model.parser.fbx.FBXParser;
import com.melnovio.moto.racingengine.physics.collision.CollManager;
import com.melnovio.moto.racingengine.scene.SceneNode;
import com.melnovio.moto.ui.widget.TutorialPanel;

import java.util.ArrayList;

/**
 * The traffic. For each car type the level says how many cars drive ahead of the moto; missing
 * ones are placed in a lane beyond the view, a car the moto passes is reported as overtaken, and
 * a car left behind is taken off the road and reused. Active cars are in the scene under one node
 * and in the collision manager.
 */
public class CarManager {

	/**
	 * The car types, in the order of Level.carCount. Each drives at its own speed.
	 */
	public static enum CarType {
		Sedan(50), Pickup(45), Van(40), Bus(35), Truck(30);

		/**
		 * km/h
		 */
		public final float speed;

		CarType(float speed) {
			this.speed = speed;
		}
	}

	public static final String CAR_MODEL_FILE = "Models/Cars/group_cars.data";
	/**
	 * Model group of each type, in CarType order.
	 */
	public static final String[] CAR_GROUPS = { "Group_car01", "Group_car02", "Group_car03",
			"Group_car04", "Group_car05" };

	/**
	 * Cars appear this far ahead of the moto, and up to SPAWN_RANGE further, out of view.
	 */
	private static final float SPAWN_AHEAD = 3200;
	private static final float SPAWN_RANGE = 1500;
	/**
	 * At a restart the traffic is spread from this close on.
	 */
	private static final float RESTART_AHEAD = 1500;
	/**
	 * Cars further behind the moto than this leave the road.
	 */
	private static final float BEHIND = 800;
	/**
	 * Least gap between two cars in one lane.
	 */
	private static final float LANE_GAP = 600;
	/**
	 * Cars in other lanes within this distance count as the same row; a row keeps one lane free.
	 */
	private static final float ROW = 450;
	/**
	 * The moto has passed a car when it is this far ahead of it (both half lengths).
	 */
	private static final float PASSED = 145;

	private CollManager mCollManager;
	private SceneNode mRoot = new SceneNode("Cars");
	private SceneNode[] mModels = new SceneNode[CarType.values().length];
	private ArrayList<Car> mCars = new ArrayList<Car>();
	private ArrayList<Car> mFreeCars = new ArrayList<Car>();
	private Level mLevel = new Level();

	public CarManager(CollManager collManager) {
		mCollManager = collManager;
	}

	public SceneNode getSceneNode() {
		return mRoot;
	}

	/**
	 * Reads the car models.
	 */
	public void buildCars() {
		FBXParser parser = FBXParser.getInstance();
		parser.parse(FileManager.getInstance().FileHandle(CAR_MODEL_FILE));
		for (int i = 0; i < mModels.length; i++) {
			mModels[i] = parser.getNode(CAR_GROUPS[i]);
		}
	}

	/**
	 * Puts a car of the type on the road (in the scene and the collision manager); the caller
	 * locates it.
	 */
	public Car addCar(CarType type) {
		Car car = null;
		for (int i = 0; i < mFreeCars.size(); i++) {
			if (mFreeCars.get(i).getType() == type) {
				car = mFreeCars.remove(i);
				break;
			}
		}
		if (car == null) {
			SceneNode model = mModels[type.ordinal()].cloneWithMaterial();
			// the models look along -y, the road runs along +y (as the moto's)
			model.setLocalRotation(new Vector3f(0, 0, 180));
			car = new Car(type, model);
		}
		mCars.add(car);
		mRoot.addChild(car.getSceneNode());
		mCollManager.add(car.getCollObject());
		return car;
	}

	public void removeCar(Car car) {
		if (mCars.remove(car)) {
			mRoot.removeChild(car.getSceneNode());
			mCollManager.remove(car.getCollObject());
			mFreeCars.add(car);
		}
	}

	/**
	 * Takes the level's car counts and lane change probability.
	 */
	public void updateLevel(Level level) {
		mLevel.set(level);
	}

	/**
	 * Clears the road and spreads the level's traffic ahead of the moto.
	 */
	public void restart() {
		while (!mCars.isEmpty()) {
			removeCar(mCars.get(mCars.size() - 1));
		}
		fillTraffic(RESTART_AHEAD, SPAWN_AHEAD + SPAWN_RANGE - RESTART_AHEAD);
	}

	public void update() {
		float motoY = Shared.offset;
		for (int i = mCars.size() - 1; i >= 0; i--) {
			Car car = mCars.get(i);
			car.update();
			if (!car.isOvertaken() && car.getY() < motoY - PASSED) {
				car.setOvertaken();
				GameSceneController.getInstance().addOverTakeScore(car);
				TutorialPanel.CarOverTaked = true;
			}
			if (car.getY() < motoY - BEHIND) {
				removeCar(car);
			}
		}
		fillTraffic(SPAWN_AHEAD, SPAWN_RANGE);
	}

	/**
	 * Adds the cars each type lacks, between ahead and ahead + range in front of the moto.
	 */
	private void fillTraffic(float ahead, float range) {
		CarType[] types = CarType.values();
		for (int t = 0; t < types.length; t++) {
			int count = 0;
			for (int i = 0; i < mCars.size(); i++) {
				if (mCars.get(i).getType() == types[t]) {
					count++;
				}
			}
			for (; count < mLevel.carCount[t]; count++) {
				if (!placeCar(types[t], Shared.offset + ahead + FastMath.nextRandomFloat() * range)) {
					break;
				}
			}
		}
	}

	/**
	 * Places a car at y in a random free lane; false when no lane there is free.
	 */
	private boolean placeCar(CarType type, float y) {
		int first = (int) (FastMath.nextRandomFloat() * 3);
		for (int k = 0; k < 3; k++) {
			int lane = (first + k) % 3;
			if (isLaneFree(lane, y)) {
				Car car = addCar(type);
				Vector3f pos = Vector3f.getTemp();
				Vector3f vel = Vector3f.getTemp();
				pos.set(Car.LANE_X[lane], y, 0);
				vel.set(0, type.speed, 0);
				car.locate(Car.CarLocateMode.FRONT,
						FastMath.nextRandomFloat() < mLevel.turnProbability, pos, vel);
				Vector3f.releaseTemp(vel);
				Vector3f.releaseTemp(pos);
				return true;
			}
		}
		return false;
	}

	private boolean isLaneFree(int lane, float y) {
		int rowCount = 0;
		for (int i = 0; i < mCars.size(); i++) {
			Car car = mCars.get(i);
			float dy = Math.abs(car.getY() - y);
			if (car.getTrafficLane() == lane) {
				if (dy < LANE_GAP) {
					return false;
				}
			} else if (dy < ROW) {
				rowCount++;
			}
		}
		return rowCount < 2;
	}
}
