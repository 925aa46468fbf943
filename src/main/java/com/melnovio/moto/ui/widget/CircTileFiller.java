/*
 * Builds a ring segment of quads in a SimpleEntity and textures each quad with a font glyph. init
 * must run first: it sizes the vertex, texture and index buffers for maxCount tiles and writes
 * fixed geometry; update then only rewrites texture coordinates, one glyph per tile, and sets how
 * many indices to draw.
 */
package com.melnovio.moto.ui.widget;

import com.melnovio.moto.racingengine.math.FastMath;
import com.melnovio.moto.racingengine.model.SimpleEntity;
import com.melnovio.moto.racingengine.ui.font.bitmapfont.BitmapFont;
import com.melnovio.moto.racingengine.ui.font.bitmapfont.CharGlyph;
import com.melnovio.moto.racingengine.util.BufferUtils;

import java.nio.Buffer;

public class CircTileFiller {

	private int maxTileCount;
	SimpleEntity entity;
	BitmapFont font;
	public static final int FRAME_POINTS = 4;

	private float tileAngle = 0;
	private float intervalAngle = 0;
	private float innerRadius = 0;
	private float outerRadius = 0;

	protected static final short[] QUAD_INDICES = { 0, 1, 3, 1, 2, 3 };

	float[] cache = new float[2];

	public void init(SimpleEntity entity, BitmapFont font, float innerRadius, float outerRadius, float tileAngle, int maxCount) {

		this.entity = entity;
		this.font = font;
		this.maxTileCount = maxCount;

		this.tileAngle = tileAngle;
		this.innerRadius = innerRadius;
		this.outerRadius = outerRadius;

		initAsMultiFrames(maxCount);

		float initAngle = 0;
		short offset = 0;

		short indices[] = new short[6];
		// Three floats per vertex; the z entries at 2, 5, 8 and 11 are never written and stay 0.
		float rectVertices[] = new float[12];

		((Buffer) entity.verticesBuffer).position(0);

		for (int i = 0; i < maxTileCount; i++) {
			// Angle 0 lies on the negative x axis, and larger angles move toward positive y.
			// Vertex order is inner start, inner end, outer end, outer start, matching
			// QUAD_INDICES's two triangles 0-1-3 and 1-2-3.
			rectVertices[0] = -FastMath.cos((FastMath.DEG_TO_RAD * initAngle)) * innerRadius;
			rectVertices[1] = FastMath.sin((FastMath.DEG_TO_RAD * initAngle)) * innerRadius;

			// With innerRadius 46 and outerRadius 62, the first tile's start edge runs from (-46,
			// 0) to (-62, 0).
			rectVertices[9] = -FastMath.cos((FastMath.DEG_TO_RAD * initAngle)) * outerRadius;
			rectVertices[10] = FastMath.sin((FastMath.DEG_TO_RAD * initAngle)) * outerRadius;

			rectVertices[3] = -FastMath.cos(((initAngle + tileAngle) * FastMath.DEG_TO_RAD)) * innerRadius;
			rectVertices[4] = FastMath.sin(((initAngle + tileAngle) * FastMath.DEG_TO_RAD)) * innerRadius;

			rectVertices[6] = -FastMath.cos(((initAngle + tileAngle) * FastMath.DEG_TO_RAD)) * outerRadius;
			rectVertices[7] = FastMath.sin(((initAngle + tileAngle) * FastMath.DEG_TO_RAD)) * outerRadius;

			entity.verticesBuffer.put(rectVertices);

			// intervalAngle stays 0, so each tile starts where the previous ends; Autometer's 20
			// tiles of 7.5 degrees cover 150 degrees.
			initAngle += intervalAngle + tileAngle;

			for (int k = 0; k < 6; k++) {
				indices[k] = (short) (QUAD_INDICES[k] + offset);
			}

			entity.indicesBuffer.put(indices);

			// Shifts the next tile's indices past this tile's 4 vertices, so tile 1 uses
			// 4,5,7,5,6,7.
			offset += FRAME_POINTS;
		}
		entity.positionZero();
	}

	public void update(int[] charsArray, int start, int length) {
		((Buffer) entity.textureBuffer).position(0);
		int end = start + length;
		for (int i = start; i < end; i++) {
			int c = charsArray[i];
			// Corners are written in init's vertex order, so u runs from inner to outer radius and
			// v from the tile's start angle to its end.
			CharGlyph glyph = font.getGlyph(c);
			// u,v
			cache[0] = glyph.u0;
			cache[1] = glyph.v0;
			entity.textureBuffer.put(cache);
			cache[0] = glyph.u0;
			cache[1] = glyph.v1;
			entity.textureBuffer.put(cache);
			cache[0] = glyph.u1;
			cache[1] = glyph.v1;
			entity.textureBuffer.put(cache);
			cache[0] = glyph.u1;
			cache[1] = glyph.v0;
			entity.textureBuffer.put(cache);
		}
		((Buffer) entity.textureBuffer).position(0);
		// Texture writes always begin at tile 0, so the glyph at start fills the first tile; the
		// draw count is 6 indices per tile, e.g. 20 tiles draw 120.
		entity.setRenderVerticesCount(length * 6);
	}

	private void initAsMultiFrames(int count) {
		entity.verticesBuffer = BufferUtils.createFloatBuffer(count * 4 * 3);
		entity.textureBuffer = BufferUtils.createFloatBuffer(count * 4 * 2);
		entity.indicesBuffer = BufferUtils.createShortBuffer(count * 6);
	}

}
