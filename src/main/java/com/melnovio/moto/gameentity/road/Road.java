package com.melnovio.moto.gameentity.road;

import com.melnovio.moto.gameentity.GameEntity;
import com.melnovio.moto.global.Shared;
import com.melnovio.moto.racingengine.file.FileManager;
import com.melnovio.moto.racingengine.math.Vector3f;
import com.melnovio.moto.racingengine.model.parser.fbx.FBXParser;
import com.melnovio.moto.racingengine.scene.SceneNode;

/**
 * The road: a row of equal tiles along +y under one node. A tile the moto has left behind is
 * moved to the front of the row, so the road never ends. Each scene (the look of the roadside)
 * has its own tile model; turnScene makes the tiles laid from then on show the next scene.
 */
public class Road extends GameEntity {

	public static final String ROAD_MODEL_FILE = "Models/Scene/group_road.data";
	/**
	 * Tile model of each scene.
	 */
	public static final String[] SCENE_GROUPS = { "Group_road01", "Group_road02" };
	/**
	 * Length of a tile along y, in scene units; a tile's origin is its middle.
	 */
	public static final float TILE_LENGTH = 1000;
	/**
	 * Tiles wholly this far behind the moto go to the front.
	 */
	private static final float BEHIND = 1000;
	private static final int TILE_COUNT = 6;

	private SceneNode mRoot = new SceneNode("Road");
	/**
	 * mTiles[scene][i]: every scene has a full row of tiles, only one of each pair is visible.
	 */
	private SceneNode[][] mTiles = new SceneNode[SCENE_GROUPS.length][TILE_COUNT];
	/**
	 * Middle y of each place in the row.
	 */
	private float[] mTileY = new float[TILE_COUNT];
	private int mScene;

	@Override
	public SceneNode getSceneNode() {
		return mRoot;
	}

	/**
	 * Reads the tile models and makes the row.
	 */
	public void initRoadTiles() {
		FBXParser parser = FBXParser.getInstance();
		parser.parse(FileManager.getInstance().FileHandle(ROAD_MODEL_FILE));
		for (int s = 0; s < SCENE_GROUPS.length; s++) {
			SceneNode model = parser.getNode(SCENE_GROUPS[s]);
			for (int i = 0; i < TILE_COUNT; i++) {
				mTiles[s][i] = model.cloneWithMaterial();
				mRoot.addChild(mTiles[s][i]);
			}
		}
	}

	/**
	 * The first scene again, the row laid from just behind the moto's start.
	 */
	public void restart() {
		mScene = 0;
		for (int i = 0; i < TILE_COUNT; i++) {
			placeTile(i, (i - 1) * TILE_LENGTH);
		}
	}

	/**
	 * Tiles laid from now on show the next scene.
	 */
	public void turnScene() {
		mScene = (mScene + 1) % SCENE_GROUPS.length;
	}

	public void update() {
		for (int i = 0; i < TILE_COUNT; i++) {
			if (mTileY[i] + TILE_LENGTH / 2 < Shared.offset - BEHIND) {
				placeTile(i, mTileY[i] + TILE_COUNT * TILE_LENGTH);
			}
		}
	}

	private void placeTile(int i, float y) {
		mTileY[i] = y;
		Vector3f pos = Vector3f.getTemp();
		pos.set(0, y, 0);
		for (int s = 0; s < SCENE_GROUPS.length; s++) {
			mTiles[s][i].setVisibility(s == mScene);
			mTiles[s][i].setLocalTranslation(pos);
		}
		Vector3f.releaseTemp(pos);
	}
}
