/*
 * Names Linear, Number and Spring interpolation kinds, matching three of the interpolator classes.
 */
package com.melnovio.moto.racingengine.ui.interpolator;

public enum InterpolaterType {
	Linear,
	Number,
	Spring
}
