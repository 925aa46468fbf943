/*
 * Skinning weight modes; SkeletonController divides by weight for NORMALIZE.
 */
package com.melnovio.moto.racingengine.animation;

public enum LinkMode {
	NORMALIZE(0), ADDITIVE(1), TOTAL1(2);

	private final int _linkMode;

	LinkMode(int linkMode) {
		_linkMode = linkMode;
	}

	public int value() {
		return _linkMode;
	}
}
