package com.melnovio.moto.racingengine.ui.font.bitmapfont;

import android.graphics.BitmapFactory;

import com.melnovio.moto.racingengine.file.FileHandle;
import com.melnovio.moto.racingengine.math.FastMath;
import com.melnovio.moto.racingengine.texture.Texture;
import com.melnovio.moto.racingengine.texture.TextureParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * A font whose characters are rectangles of one page texture. Built either from an AngelCode
 * BMFont text descriptor and its page image, or from a strip texture cut into equal cells, one
 * per character. The caller names the font and sets fontTexture for a descriptor font.
 */
public class BitmapFont {

	public String name;

	public Texture fontTexture;

	/**
	 * Nominal size in pixels: the descriptor's info size, or the strip's height.
	 */
	public int size;

	/**
	 * Distance in pixels from one line's top to the next.
	 */
	public int lineHeight;

	/**
	 * Glyphs by character code.
	 */
	private CharGlyph[] glyphs = new CharGlyph[128];

	/**
	 * Reads a descriptor. UVs divide by the page image's power-of-two size, the size its texture
	 * file is uploaded with.
	 */
	public BitmapFont(FontType type, FileHandle fontFile, FileHandle pageFile) {
		BitmapFactory.Options page = TextureParser.getOptions(pageFile);
		float pageWidth = FastMath.nextPOT(page.outWidth);
		float pageHeight = FastMath.nextPOT(page.outHeight);

		BufferedReader reader = new BufferedReader(new InputStreamReader(fontFile.read()));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				HashMap<String, String> values = parseLine(line);
				if (line.startsWith("info ")) {
					// BMFont writes a negative size when the size matches the character height.
					size = Math.abs(Integer.parseInt(values.get("size")));
				} else if (line.startsWith("common ")) {
					lineHeight = Integer.parseInt(values.get("lineHeight"));
				} else if (line.startsWith("char ")) {
					CharGlyph glyph = new CharGlyph();
					glyph.id = Integer.parseInt(values.get("id"));
					glyph.x = Integer.parseInt(values.get("x"));
					glyph.y = Integer.parseInt(values.get("y"));
					glyph.width = Integer.parseInt(values.get("width"));
					glyph.height = Integer.parseInt(values.get("height"));
					glyph.xoffset = Integer.parseInt(values.get("xoffset"));
					glyph.yoffset = Integer.parseInt(values.get("yoffset"));
					glyph.xadvance = Integer.parseInt(values.get("xadvance"));
					glyph.u0 = glyph.x / pageWidth;
					glyph.v0 = glyph.y / pageHeight;
					glyph.u1 = (glyph.x + glyph.width) / pageWidth;
					glyph.v1 = (glyph.y + glyph.height) / pageHeight;
					putGlyph(glyph);
				}
			}
			reader.close();
		} catch (IOException e) {
			throw new RuntimeException("can't read font " + fontFile, e);
		}
	}

	/**
	 * Cuts the texture into count cells of equal width, left to right, one for each character of
	 * chars. spacing is added to a cell's width to give the pen advance, so -5 packs digits 5 px
	 * closer than their cells.
	 */
	public BitmapFont(Texture texture, String chars, int count, int spacing) {
		fontTexture = texture;
		int cellWidth = texture.getWidth() / count;
		size = texture.getHeight();
		lineHeight = texture.getHeight();
		for (int i = 0; i < count; i++) {
			CharGlyph glyph = new CharGlyph();
			glyph.id = chars.charAt(i);
			glyph.x = i * cellWidth;
			glyph.width = cellWidth;
			glyph.height = texture.getHeight();
			glyph.xadvance = cellWidth + spacing;
			glyph.u0 = texture.getPicX(glyph.x);
			glyph.v0 = texture.getPicY(0);
			glyph.u1 = texture.getPicX(glyph.x + cellWidth);
			glyph.v1 = texture.getPicY(glyph.height);
			putGlyph(glyph);
		}
	}

	/**
	 * The glyph of a character code, or null when the font lacks it.
	 */
	public CharGlyph getGlyph(int c) {
		if (c >= glyphs.length) {
			return null;
		}
		return glyphs[c];
	}

	private void putGlyph(CharGlyph glyph) {
		if (glyph.id >= glyphs.length) {
			CharGlyph[] larger = new CharGlyph[glyph.id + 1];
			System.arraycopy(glyphs, 0, larger, 0, glyphs.length);
			glyphs = larger;
		}
		glyphs[glyph.id] = glyph;
	}

	/**
	 * Splits one descriptor line into key=value pairs; a quoted value may hold spaces.
	 */
	private static HashMap<String, String> parseLine(String line) {
		HashMap<String, String> values = new HashMap<String, String>();
		int i = line.indexOf(' ');
		int length = line.length();
		while (i >= 0 && i < length) {
			while (i < length && line.charAt(i) == ' ') {
				i++;
			}
			int eq = line.indexOf('=', i);
			if (eq < 0) {
				break;
			}
			String key = line.substring(i, eq);
			int end;
			String value;
			if (eq + 1 < length && line.charAt(eq + 1) == '"') {
				end = line.indexOf('"', eq + 2);
				value = line.substring(eq + 2, end);
				end++;
			} else {
				end = line.indexOf(' ', eq);
				if (end < 0) {
					end = length;
				}
				value = line.substring(eq + 1, end);
			}
			values.put(key, value);
			i = end;
		}
		return values;
	}
}
