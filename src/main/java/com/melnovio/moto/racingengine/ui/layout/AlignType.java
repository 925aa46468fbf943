/*
 * Anchor points as fractions of a node's width and height, x 0 at left and 1 at right, y 0 at
 * bottom and 1 at top; LayoutUtil feeds these fractions into its percent-based placement.
 */
package com.melnovio.moto.racingengine.ui.layout;

import com.melnovio.moto.racingengine.math.Vector2f;

public enum AlignType {
	CENTER(new Vector2f(0.5f, 0.5f)),
	CENTER_TOP(new Vector2f(0.5f, 1f)),
	CENTER_BOTTOM(new Vector2f(0.5f, 0f)),

	LEFT_TOP(new Vector2f(0f, 1f)),
	LEFT_CENTER(new Vector2f(0f, 0.5f)),
	LEFT_BOTTOM(new Vector2f(0f, 0f)),

	RIGHT_TOP(new Vector2f(1f, 1f)),
	RIGHT_CENTER(new Vector2f(1f, 0.5f)),
	RIGHT_BOTTOM(new Vector2f(1f, 0f));

	private final Vector2f _alignValue;

	private AlignType(Vector2f value) {
		_alignValue = value;
	}

	/**
	 * Returns the constant's own vector, shared by every caller, so it must not be altered.
	 */
	public Vector2f getValue() {
		return _alignValue;
	}

	public float x() {
		return _alignValue.x;
	}

	public float y() {
		return _alignValue.y;
	}
}
