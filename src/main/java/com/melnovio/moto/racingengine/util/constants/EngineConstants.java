/*
 * Holds a single public string constant, TAG, and its private constructor prevents instances.
 */
package com.melnovio.moto.racingengine.util.constants;

public class EngineConstants {
	public static final String TAG = "RacingEngine";
	private EngineConstants(){
	}
}
