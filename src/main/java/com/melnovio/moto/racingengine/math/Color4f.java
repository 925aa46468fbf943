package com.melnovio.moto.racingengine.math;

/**
 * An RGBA colour, each part normally in 0..1 as glColor4f takes it.
 */
public class Color4f {
	/** Shared: never change them. */
	public static final Color4f White = new Color4f(1, 1, 1, 1);
	public static final Color4f Red = new Color4f(1, 0, 0, 1);

	public float r;
	public float g;
	public float b;
	public float a;

	public Color4f() {
		this(1, 1, 1, 1);
	}

	public Color4f(float r, float g, float b, float a) {
		set(r, g, b, a);
	}

	public Color4f set(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
		return this;
	}

	/**
	 * Sets r, g and b from six hex digits "rrggbb" (e.g. "ff8000"); alpha is kept.
	 */
	public Color4f setFromHexString(String hex) {
		int rgb = Integer.parseInt(hex, 16);
		r = ((rgb >> 16) & 0xff) / 255f;
		g = ((rgb >> 8) & 0xff) / 255f;
		b = (rgb & 0xff) / 255f;
		return this;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Color4f)) {
			return false;
		}
		Color4f c = (Color4f) o;
		return r == c.r && g == c.g && b == c.b && a == c.a;
	}

	@Override
	public int hashCode() {
		int h = Float.floatToIntBits(r);
		h = 31 * h + Float.floatToIntBits(g);
		h = 31 * h + Float.floatToIntBits(b);
		return 31 * h + Float.floatToIntBits(a);
	}
}
