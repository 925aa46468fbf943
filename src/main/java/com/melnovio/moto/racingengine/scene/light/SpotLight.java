/*
 * Light subtype that declares no members of its own.
 */
package com.melnovio.moto.racingengine.scene.light;

public class SpotLight extends Light{
	
}
