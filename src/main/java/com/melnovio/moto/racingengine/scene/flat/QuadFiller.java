package com.melnovio.moto.racingengine.scene.flat;

import com.melnovio.moto.racingengine.math.Color4f;
import com.melnovio.moto.racingengine.math.Vector2f;
import com.melnovio.moto.racingengine.model.SimpleEntity;
import com.melnovio.moto.racingengine.texture.Texture;
import com.melnovio.moto.racingengine.vos.Uv;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Builds and fills the meshes of 2D nodes. Vertices and uvs are written at the buffers' current
 * positions, so callers rewind (positionZero) before and after filling. A quad is four vertices
 * in the order left-bottom, right-bottom, left-top, right-top.
 */
public class QuadFiller {

	/**
	 * The two triangles of quad n, counting from vertex 4n.
	 */
	private static final short[] QUAD_INDICES = { 0, 1, 2, 1, 3, 2 };

	private static final QuadFiller instance = new QuadFiller();

	public static QuadFiller getInstance() {
		return instance;
	}

	private QuadFiller() {
	}

	/**
	 * An indexed, textured triangle list of quadCount quads, into entity or, when null, a new one.
	 */
	public SimpleEntity getTextureEntity(int quadCount, SimpleEntity entity) {
		if (entity == null) {
			entity = new SimpleEntity();
		}
		ensureMesh(quadCount * 4, quadCount * 6, entity);
		for (int i = 0; i < quadCount; i++) {
			for (int k = 0; k < QUAD_INDICES.length; k++) {
				entity.indicesBuffer.put((short) (QUAD_INDICES[k] + i * 4));
			}
		}
		entity.setUseTexture(true);
		entity.setUseVertexColor(false);
		entity.setRenderType(GL10.GL_TRIANGLES);
		entity.setRenderVerticesCount(quadCount * 6);
		entity.positionZero();
		return entity;
	}

	/**
	 * Makes the buffers hold at least vertexCount vertices (with uvs) and indexCount indices; the
	 * entity is indexed only when indexCount is above 0. Buffers are rewound.
	 */
	public void ensureMesh(int vertexCount, int indexCount, SimpleEntity entity) {
		if (entity.verticesBuffer == null || entity.verticesBuffer.capacity() < vertexCount * 3) {
			entity.verticesBuffer = newFloatBuffer(vertexCount * 3);
		}
		if (entity.textureBuffer == null || entity.textureBuffer.capacity() < vertexCount * 2) {
			entity.textureBuffer = newFloatBuffer(vertexCount * 2);
		}
		if (indexCount > 0
				&& (entity.indicesBuffer == null || entity.indicesBuffer.capacity() < indexCount)) {
			entity.indicesBuffer = ByteBuffer.allocateDirect(indexCount * 2).order(ByteOrder.nativeOrder())
					.asShortBuffer();
		}
		entity.setUseIndices(indexCount > 0);
		entity.positionZero();
	}

	private static FloatBuffer newFloatBuffer(int count) {
		return ByteBuffer.allocateDirect(count * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	/**
	 * One vertex at pos (z 0) with its uv.
	 */
	public void addVertex(Vector2f pos, Uv uv, SimpleEntity entity) {
		entity.verticesBuffer.put(pos.x);
		entity.verticesBuffer.put(pos.y);
		entity.verticesBuffer.put(0f);
		entity.textureBuffer.put(uv.u);
		entity.textureBuffer.put(uv.v);
	}

	/**
	 * A quad from vertex corners vlb..vrt showing the texture area tlb..trt, given in the
	 * texture's original pixels counted from its bottom left.
	 */
	public void addOriginalQuad(Vector2f vlb, Vector2f vrt, Vector2f tlb, Vector2f trt, Texture texture,
			SimpleEntity entity) {
		Vector2f pos = Vector2f.getTemp();
		Uv uv = Uv.getTemp();
		for (int i = 0; i < 4; i++) {
			boolean right = (i & 1) != 0;
			boolean top = (i & 2) != 0;
			pos.set(right ? vrt.x : vlb.x, top ? vrt.y : vlb.y);
			texture.getUVInGL(right ? trt.x : tlb.x, top ? trt.y : tlb.y, uv);
			addVertex(pos, uv, entity);
		}
		Uv.releaseTemp(uv);
		Vector2f.releaseTemp(pos);
	}

	/**
	 * The outline of the rectangle at lb with size wh, as an untextured line loop in one colour.
	 */
	public SimpleEntity getDebugEntity(Vector2f lb, Vector2f wh, Color4f color, SimpleEntity entity) {
		ensureMesh(4, 0, entity);
		if (entity.colorBuffer == null || entity.colorBuffer.capacity() < 16) {
			entity.colorBuffer = newFloatBuffer(16);
		}
		float[] corners = { lb.x, lb.y, lb.x + wh.x, lb.y, lb.x + wh.x, lb.y + wh.y, lb.x, lb.y + wh.y };
		for (int i = 0; i < 4; i++) {
			entity.verticesBuffer.put(corners[i * 2]);
			entity.verticesBuffer.put(corners[i * 2 + 1]);
			entity.verticesBuffer.put(0f);
			entity.colorBuffer.put(color.r);
			entity.colorBuffer.put(color.g);
			entity.colorBuffer.put(color.b);
			entity.colorBuffer.put(color.a);
		}
		entity.positionZero();
		entity.setUseTexture(false);
		entity.setUseVertexColor(true);
		entity.setRenderType(GL10.GL_LINE_LOOP);
		entity.setRenderVerticesCount(4);
		return entity;
	}
}
