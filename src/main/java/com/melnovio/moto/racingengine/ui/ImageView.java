package com.melnovio.moto.racingengine.ui;

/**
 * A widget that is only a box of a given size; what it shows is the children put into it.
 */
public class ImageView extends AbstractWidget {

	public ImageView(float width, float height) {
		setWidthHeight(width, height);
	}
}
