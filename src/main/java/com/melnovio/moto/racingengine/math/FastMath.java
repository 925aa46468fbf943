package com.melnovio.moto.racingengine.math;

import java.util.Random;

/**
 * Float versions of the math functions the engine uses, and a shared random source.
 */
public final class FastMath {
	public static final float PI = (float) Math.PI;
	public static final float DEG_TO_RAD = PI / 180f;
	public static final float RAD_TO_DEG = 180f / PI;

	private static final Random random = new Random();

	private FastMath() {
	}

	public static float abs(float value) {
		return Math.abs(value);
	}

	public static float pow(float base, float exp) {
		return (float) Math.pow(base, exp);
	}

	public static float sin(float angle) {
		return (float) Math.sin(angle);
	}

	public static float cos(float angle) {
		return (float) Math.cos(angle);
	}

	public static float tan(float angle) {
		return (float) Math.tan(angle);
	}

	public static float atan(float value) {
		return (float) Math.atan(value);
	}

	public static float floor(float value) {
		return (float) Math.floor(value);
	}

	/**
	 * Uniform in [0, 1).
	 */
	public static float nextRandomFloat() {
		return random.nextFloat();
	}

	/**
	 * The smallest power of two at or above value, e.g. 100 gives 128 and 64 gives 64; 0 gives 1.
	 */
	public static int nextPOT(int value) {
		int pot = 1;
		while (pot < value) {
			pot <<= 1;
		}
		return pot;
	}
}
