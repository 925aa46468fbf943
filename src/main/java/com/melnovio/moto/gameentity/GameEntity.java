package com.melnovio.moto.gameentity;

import com.melnovio.moto.racingengine.scene.SceneNode;

/**
 * Something of the game world (moto, rider, car, road) that lives in the 3D scene through one
 * node; collision objects follow that node.
 */
public abstract class GameEntity {

	public abstract SceneNode getSceneNode();
}
