/*
 * Looks up textures by name in the TextureManager singleton and assigns them to a BitmapButton's
 * two state children or to a Sprite; the string overload resolves both names, then delegates to
 * the Texture overload.
 */
package com.melnovio.moto.ui.util;

import com.melnovio.moto.racingengine.scene.flat.Sprite;
import com.melnovio.moto.racingengine.texture.Texture;
import com.melnovio.moto.racingengine.texture.TextureManager;
import com.melnovio.moto.racingengine.ui.BitmapButton;

public class UIUtil {
	public static void setButtonTexture(BitmapButton button, Texture defaultTexture, Texture selectedTexture) {
		// child 1 holds the selected state, child 2 the default state
		button.getChild(1).setTexture(selectedTexture);
		button.getChild(2).setTexture(defaultTexture);
	}

	public static void setButtonTexture(BitmapButton button, String defaultTextureName, String selectedTextureName) {
		// Both names are resolved before any child changes, so the button is only touched after
		// both lookups return.
		Texture defaultTexture = TextureManager.getInstance().getTexture(defaultTextureName);
		Texture selectedTexture = TextureManager.getInstance().getTexture(selectedTextureName);
		setButtonTexture(button, defaultTexture, selectedTexture);
	}

	public static void setSpriteTexture(Sprite sprite, String tex) {
		Texture texture = TextureManager.getInstance().getTexture(tex);
		sprite.setTexture(texture);
	}
}
