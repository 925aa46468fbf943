/*
 * Scene node tagged with SceneNodeType.Light that carries four public Color4f lighting colors. The
 * defaults are mid-grey ambient, white diffuse, and black specular and emissive, each with alpha
 * 255.
 */
package com.melnovio.moto.racingengine.scene.light;

import com.melnovio.moto.racingengine.math.Color4f;
import com.melnovio.moto.racingengine.math.Vector3f;
import com.melnovio.moto.racingengine.scene.SceneNode;

public class Light extends SceneNode {
	/**
	 * color values for the diffuse, ambient, specular and emissive lighting colors
	 */
	public Color4f ambient;
	public Color4f diffuse;
	public Color4f specular;
	public Color4f emissive;
	
	/**
	 * spot light parameters
	 */
	private Vector3f _spotDirection;
	/**
	 * No code in this class assigns the spot fields, so they keep their Java defaults of null and
	 * 0.
	 */
	private float _spotCutOffAngle;
	private float _spotExponent;
	
	public Light(){
		this.type = SceneNodeType.Light;
		
		ambient = new Color4f(128,128,128,255);
		diffuse = new Color4f(255,255,255,255);
		specular = new Color4f(0,0,0,255);
		emissive = new Color4f(0,0,0,255);
	}
	
}
