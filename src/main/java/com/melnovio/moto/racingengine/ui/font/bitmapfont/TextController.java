package com.melnovio.moto.racingengine.ui.font.bitmapfont;

import com.melnovio.moto.racingengine.model.SimpleEntity;
import com.melnovio.moto.racingengine.ui.font.ttf.FontStyle;
import com.melnovio.moto.racingengine.ui.font.ttf.ParsedStyle;
import com.melnovio.moto.racingengine.util.BufferUtils;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Lays a text out with a bitmap font into an entity: one coloured, textured quad per glyph,
 * drawn as indexed triangles. "#RRGGBB#" in the text colours the characters after it; text
 * without it is white, which shows the page's own colours. Shared by every TextView; the size of
 * the last parsed text is kept until the next parse.
 */
public class TextController {

	private static final TextController instance = new TextController();

	public static TextController getInstance() {
		return instance;
	}

	private float scale = 1f;

	private float width;
	private float height;
	private float verticesOriginX;
	private float verticesOriginY;

	private final FontStyle defaultStyle = new FontStyle(null, 0, false, 0xffffffff);
	private final ParsedStyle parsed = new ParsedStyle();

	private TextController() {
	}

	/**
	 * Scale applied to the font's pixel sizes by the next parse.
	 */
	public void setTextScale(float scale) {
		this.scale = scale;
	}

	/**
	 * Fills the entity's buffers with the text's glyphs. Vertices run from the first line's top
	 * left (0, 0) rightwards and down, so the text's bottom left is at (0, -height); the vertices
	 * origin moves that corner to a node's (0, 0). With multiLine a '\n' starts a new line,
	 * otherwise it is skipped like any character the font lacks.
	 */
	public void parse(BitmapFont font, String text, SimpleEntity entity, boolean multiLine) {
		parsed.parse(defaultStyle, text);
		ensureBuffers(entity, text.length());
		FloatBuffer vertices = entity.getVerticesBuffer();
		FloatBuffer uvs = entity.getTextureBuffer();
		FloatBuffer colors = entity.getColorBuffer();
		ShortBuffer indices = entity.getIndicesBuffer();
		vertices.clear();
		uvs.clear();
		colors.clear();
		indices.clear();

		float lineHeight = font.lineHeight * scale;
		int lines = 1;
		float penX = 0;
		float penY = 0;
		float right = 0;
		short glyphCount = 0;
		for (int r = 0; r < parsed._texts.length; r++) {
			int color = parsed._styles[r].getColor();
			float red = ((color >> 16) & 0xff) / 255f;
			float green = ((color >> 8) & 0xff) / 255f;
			float blue = (color & 0xff) / 255f;
			float alpha = ((color >>> 24) & 0xff) / 255f;
			String run = parsed._texts[r];
			for (int i = 0; i < run.length(); i++) {
				char c = run.charAt(i);
				if (multiLine && c == '\n') {
					penX = 0;
					penY -= lineHeight;
					lines++;
					continue;
				}
				CharGlyph glyph = font.getGlyph(c);
				if (glyph == null) {
					continue;
				}
				float left = penX + glyph.xoffset * scale;
				float top = penY - glyph.yoffset * scale;
				float x1 = left + glyph.width * scale;
				float bottom = top - glyph.height * scale;

				// bottom left, bottom right, top right, top left
				vertices.put(left).put(bottom).put(0f);
				vertices.put(x1).put(bottom).put(0f);
				vertices.put(x1).put(top).put(0f);
				vertices.put(left).put(top).put(0f);
				uvs.put(glyph.u0).put(glyph.v1);
				uvs.put(glyph.u1).put(glyph.v1);
				uvs.put(glyph.u1).put(glyph.v0);
				uvs.put(glyph.u0).put(glyph.v0);
				for (int k = 0; k < 4; k++) {
					colors.put(red).put(green).put(blue).put(alpha);
				}
				short first = (short) (glyphCount * 4);
				indices.put(first).put((short) (first + 1)).put((short) (first + 2));
				indices.put(first).put((short) (first + 2)).put((short) (first + 3));
				glyphCount++;

				penX += glyph.xadvance * scale;
				right = Math.max(right, Math.max(penX, x1));
			}
		}
		entity.positionZero();
		entity.setUseIndices(true);
		entity.setUseTexture(true);
		entity.setUseVertexColor(true);
		entity.setRenderType(GL10.GL_TRIANGLES);
		entity.setRenderVerticesCount(glyphCount * 6);

		width = right;
		height = lineHeight * lines;
		verticesOriginX = 0;
		verticesOriginY = height;
	}

	/**
	 * Keeps the entity's buffers when they hold glyphCount glyphs, else gives it larger ones.
	 */
	private void ensureBuffers(SimpleEntity entity, int glyphCount) {
		FloatBuffer vertices = entity.getVerticesBuffer();
		if (vertices == null || vertices.capacity() < glyphCount * 12 || entity.getColorBuffer() == null) {
			int capacity = Math.max(glyphCount, 1);
			entity.setVerticesBuffer(BufferUtils.createFloatBuffer(capacity * 12));
			entity.setTextureBuffer(BufferUtils.createFloatBuffer(capacity * 8));
			entity.setColorBuffer(BufferUtils.createFloatBuffer(capacity * 16));
			entity.setIndicesBuffer(BufferUtils.createShortBuffer(capacity * 6));
		}
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getVerticesOriginX() {
		return verticesOriginX;
	}

	public float getVerticesOriginY() {
		return verticesOriginY;
	}
}
