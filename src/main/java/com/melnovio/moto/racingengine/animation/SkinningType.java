/*
 * Skinning method codes; SKINNINGTYPE_COUNT equals the number of entries before it.
 */
package com.melnovio.moto.racingengine.animation;

public enum SkinningType {
	RIGID(0), LINEAR(1), DUALQUATERNION(2), BLEND(3), SKINNINGTYPE_COUNT(4);

	private final int _skinningType;

	SkinningType(int type) {
		_skinningType = type;
	}

	public int value() {
		return _skinningType;
	}
}
