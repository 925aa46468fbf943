package com.melnovio.moto.racingengine.ui.font;

import com.melnovio.moto.racingengine.texture.Texture;
import com.melnovio.moto.racingengine.ui.font.bitmapfont.BitmapFont;
import com.melnovio.moto.racingengine.ui.font.ttf.TextPool;

import java.util.HashMap;

/**
 * Registry of the game's fonts: bitmap fonts by name (e.g. "Fonts/enter_sansman.fnt" or
 * "Fonts/number/shuzi_01") and the one TextPool that paints TrueType text.
 */
public class FontManager {

	private static FontManager instance = new FontManager();

	private final HashMap<String, BitmapFont> fonts = new HashMap<String, BitmapFont>();

	private TextPool textPool;

	public static FontManager getInstance() {
		return instance;
	}

	/**
	 * Starts an empty registry; fonts and pool registered before are dropped.
	 */
	public static void reset() {
		instance = new FontManager();
	}

	/**
	 * Makes the text pool that paints into the given buffer texture.
	 */
	public TextPool createTextPool(Texture texture) {
		textPool = new TextPool(texture);
		return textPool;
	}

	/**
	 * Null until createTextPool has run.
	 */
	public TextPool getTextPool() {
		return textPool;
	}

	/**
	 * Registers under the font's name, replacing a font of the same name.
	 */
	public void registerFont(BitmapFont font) {
		fonts.put(font.name, font);
	}

	/**
	 * Null for a name never registered.
	 */
	public BitmapFont getFont(String name) {
		return fonts.get(name);
	}
}
