package com.melnovio.moto.racingengine.ui.font.bitmapfont;

/**
 * Descriptor formats a BitmapFont can be read from.
 */
public enum FontType {
	/**
	 * AngelCode BMFont text descriptor (.fnt): info, common, page and char lines of key=value
	 * pairs.
	 */
	Angle
}
