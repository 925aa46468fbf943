package com.melnovio.moto.racingengine.ui.font.bitmapfont;

/**
 * One character of a bitmap font: its rectangle on the page in pixels, where it sits against the
 * pen, how far it moves the pen, and its corner UVs (u0/v0 top left, u1/v1 bottom right).
 */
public class CharGlyph {
	public int id;

	public int x;
	public int y;
	public int width;
	public int height;

	/**
	 * Offsets from the pen to the glyph's left edge, and from the line top down to its top edge.
	 */
	public int xoffset;
	public int yoffset;
	public int xadvance;

	public float u0;
	public float v0;
	public float u1;
	public float v1;
}
