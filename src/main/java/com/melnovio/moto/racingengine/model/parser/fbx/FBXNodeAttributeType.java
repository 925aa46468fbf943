/*
 * Maps the leading integer of a node record to its kind: group, skeleton or mesh.
 */
package com.melnovio.moto.racingengine.model.parser.fbx;

public enum FBXNodeAttributeType {
	NODE_GROUP(1),
	SKELETON(3),
	MESH(4);
	private final int _type;
	FBXNodeAttributeType(int type) {
		_type = type;
	}
	
	public int value() {
		return _type;
	}
}
