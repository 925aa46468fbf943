/*
 * Checks state changes in two button types: a TextButton that was selected returns to an untinted
 * colour on DEFAULT, and a TwoTextBgButton hides its text view when disabled and shows it again on
 * DEFAULT.
 */
package com.melnovio.moto.racingengine.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melnovio.moto.TextureGroups;
import com.melnovio.moto.racingengine.file.FileManager;
import com.melnovio.moto.racingengine.math.Color4f;
import com.melnovio.moto.racingengine.texture.TextureGroup;
import com.melnovio.moto.racingengine.texture.TextureManager;
import com.melnovio.moto.racingengine.ui.AbstractWidget.WidgetState;
import com.melnovio.moto.racingengine.ui.ImageView;
import com.melnovio.moto.racingengine.ui.font.bitmapfont.BitmapFont;
import com.melnovio.moto.racingengine.ui.font.bitmapfont.FontType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ButtonStateTest {

	/**
	 * ColorButton only exposes the protected _color field so the test can read the current tint.
	 */
	static class ColorButton extends TextButton {
		ColorButton(BitmapFont font) {
			super(new ImageView(100, 40), new TextView(font));
		}

		Color4f color() {
			return _color;
		}
	}

	@Test
	public void textButtonBackToDefaultDropsTheSelectedTint() {
		FileManager files = FileManager.getInstance();
		files.setAssetManager(RuntimeEnvironment.getApplication().getAssets());
		ColorButton button = new ColorButton(new BitmapFont(FontType.Angle,
				files.FileHandle("Fonts/enter_sansman.fnt"), files.FileHandle("Fonts/enter_sansman.png")));
		// Going through PRESSED to SELECTED leaves the alpha at 1.
		button.switchState(WidgetState.PRESSED);
		button.switchState(WidgetState.SELECTED);
		assertEquals(1, button.getAlpha(), 0);
		button.switchState(WidgetState.DEFAULT);
		// Back on DEFAULT, green and blue are 1 again, so no selected tint remains.
		assertEquals(1, button.color().g, 0);
		assertEquals(1, button.color().b, 0);
	}

	@Test
	public void twoTextButtonShowsOnlyOneLabel() {
		FileManager.getInstance().setAssetManager(RuntimeEnvironment.getApplication().getAssets());
		TextureManager.reset();
		// The button finds its "play_a" and "play_b" background textures by name, so the menu list
		// is parsed first.
		TextureManager.getInstance().parseTextureArray(TextureGroups.MENU_TEXTURES, new TextureGroup("Menu"));
		ImageView text = new ImageView(10, 10);
		// The fourth argument is the text view whose visibility is checked.
		TwoTextBgButton button = new TwoTextBgButton("play_a", "play_b", "play_a", text,
				new ImageView(10, 10));
		button.switchState(WidgetState.DISABLED);
		assertFalse(text.isVisible());
		button.switchState(WidgetState.DEFAULT);
		assertTrue(text.isVisible());
	}
}
