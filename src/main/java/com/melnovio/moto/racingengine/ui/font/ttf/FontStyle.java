package com.melnovio.moto.racingengine.ui.font.ttf;

/**
 * How a run of TrueType text is painted: the font's name in the TextPool, size in pixels, bold,
 * and colour as 0xAARRGGBB.
 */
public class FontStyle {

	private String fontName;
	private int size;
	private boolean bold;
	private int color;

	public FontStyle(String fontName, int size, boolean bold, int color) {
		this.fontName = fontName;
		this.size = size;
		this.bold = bold;
		this.color = color;
	}

	public FontStyle(FontStyle other) {
		this(other.fontName, other.size, other.bold, other.color);
	}

	public FontStyle color(int color) {
		this.color = color;
		return this;
	}

	public FontStyle size(int size) {
		this.size = size;
		return this;
	}

	public String getFontName() {
		return fontName;
	}

	public int getSize() {
		return size;
	}

	public boolean isBold() {
		return bold;
	}

	public int getColor() {
		return color;
	}
}
