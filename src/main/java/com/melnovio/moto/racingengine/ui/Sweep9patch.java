package com.melnovio.moto.racingengine.ui;

import com.melnovio.moto.racingengine.texture.Texture;

/**
 * A NinePatch that stretches along one axis only: across when isHorizontal, up and down
 * otherwise.
 */
public class Sweep9patch extends NinePatch {

	public Sweep9patch(Texture texture, boolean isHorizontal) {
		super(texture, isHorizontal, !isHorizontal);
	}
}
