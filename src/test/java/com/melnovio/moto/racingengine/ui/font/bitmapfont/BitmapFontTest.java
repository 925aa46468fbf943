/*
 * Checks BitmapFont against its own descriptor file, read here independently by charLine, and then
 * TextController's measuring and colouring of text. It also checks a font cut from a strip of
 * equal cells, with a fixed advance adjustment. setUp resets the texture manager and sets the text
 * scale to 1, since TextController is a shared instance.
 */
package com.melnovio.moto.racingengine.ui.font.bitmapfont;

import static org.junit.Assert.assertEquals;

import com.melnovio.moto.TextureGroups;
import com.melnovio.moto.racingengine.file.FileManager;
import com.melnovio.moto.racingengine.model.SimpleEntity;
import com.melnovio.moto.racingengine.texture.TextureGroup;
import com.melnovio.moto.racingengine.texture.TextureManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class BitmapFontTest {

	@Before
	public void setUp() {
		FileManager.getInstance().setAssetManager(RuntimeEnvironment.getApplication().getAssets());
		TextureManager.reset();
		TextController.getInstance().setTextScale(1f);
	}

	/**
	 * The char line of one character in a descriptor, read here independently of BitmapFont.
	 */
	private static HashMap<String, Integer> charLine(String fnt, char c) throws Exception {
		// Values from the "common" line, such as lineHeight, scaleW and scaleH, and from the
		// character's line go into one map. A key found on both lines keeps the later value.
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				FileManager.getInstance().FileHandle(fnt).read()));
		HashMap<String, Integer> values = new HashMap<String, Integer>();
		for (String line; (line = reader.readLine()) != null;) {
			// The trailing space after the id stops 'A' (65) from also matching an id such as 650.
			if (line.startsWith("common ") || line.startsWith("char id=" + (int) c + " ")) {
				// The pattern captures each key=value pair whose value is an integer, allowing a
				// minus sign.
				Matcher m = Pattern.compile("(\\w+)=(-?\\d+)").matcher(line);
				while (m.find()) {
					values.put(m.group(1), Integer.valueOf(m.group(2)));
				}
			}
		}
		reader.close();
		return values;
	}

	@Test
	public void descriptorFontMeasuresAndColoursText() throws Exception {
		FileManager files = FileManager.getInstance();
		BitmapFont font = new BitmapFont(FontType.Angle, files.FileHandle("Fonts/enter_sansman.fnt"),
				files.FileHandle("Fonts/enter_sansman.png"));
		HashMap<String, Integer> a = charLine("Fonts/enter_sansman.fnt", 'A');
		HashMap<String, Integer> v = charLine("Fonts/enter_sansman.fnt", 'V');

		CharGlyph glyph = font.getGlyph('A');
		assertEquals((int) a.get("width"), glyph.width);
		assertEquals((int) a.get("xadvance"), glyph.xadvance);
		// UVs divide by the page's uploaded (power-of-two) size
		assertEquals(a.get("x") / (float) a.get("scaleW"), glyph.u0, 1e-6f);
		assertEquals((a.get("y") + a.get("height")) / (float) a.get("scaleH"), glyph.v1, 1e-6f);

		TextController controller = TextController.getInstance();
		SimpleEntity entity = new SimpleEntity();
		// "#FF0000#" is a colour mark: it sets red for the text that follows and draws nothing
		// itself.
		controller.parse(font, "#FF0000#AV", entity, false);
		// The measured width is whichever ends further right: the pen after both advances, or the
		// right edge of V's drawn glyph.
		float right = Math.max(a.get("xadvance") + v.get("xadvance"),
				a.get("xadvance") + v.get("xoffset") + v.get("width"));
		assertEquals(right, controller.getWidth(), 1e-4f);
		assertEquals((float) a.get("lineHeight"), controller.getHeight(), 1e-4f);
		// The vertex origin in y equals the text height.
		assertEquals(controller.getHeight(), controller.getVerticesOriginY(), 1e-4f);
		// two glyphs, the mark itself draws nothing
		assertEquals(12, entity.getRenderVerticesCount());
		// The colour buffer starts with red 1 and green 0, the colour set by the mark.
		assertEquals(1f, entity.getColorBuffer().get(0), 0f);
		assertEquals(0f, entity.getColorBuffer().get(1), 0f);

		// The scale is set on the shared controller and stays in place for later parse calls.
		controller.setTextScale(0.5f);
		controller.parse(font, "AV", entity, false);
		assertEquals(right / 2, controller.getWidth(), 1e-4f);
		// Without a mark the green channel is back at 1, so the red tint does not carry over
		// between parses.
		assertEquals(1f, entity.getColorBuffer().get(1), 0f);
	}

	@Test
	public void digitStripIsCutIntoEqualCells() {
		TextureManager.getInstance().parseTextureArray(TextureGroups.FONT_TEXTURES, new TextureGroup("Fonts"));
		// boost_num.png is 11 cells of 24 x 32 px, uploaded as 512 x 32
		BitmapFont font = new BitmapFont(TextureManager.getInstance().getTextureByName("boost_num"),
				"x0123456789", 11, -4);

		CharGlyph five = font.getGlyph('5');
		// '5' is at index 6 in "x0123456789", so its cell spans 6*24 to 7*24 px out of the 512 px
		// upload width.
		assertEquals(6 * 24 / 512f, five.u0, 1e-6f);
		assertEquals(7 * 24 / 512f, five.u1, 1e-6f);
		// The advance is the cell width plus the adjustment: 24 - 4 = 20.
		assertEquals(20, five.xadvance);

		TextController controller = TextController.getInstance();
		controller.parse(font, "x5", new SimpleEntity(), false);
		// "x" moves the pen 24 - 4 = 20 px, the "5" cell then ends at 44
		assertEquals(44f, controller.getWidth(), 1e-4f);
		// The height is the cell height of 32.
		assertEquals(32f, controller.getHeight(), 1e-4f);
	}
}
