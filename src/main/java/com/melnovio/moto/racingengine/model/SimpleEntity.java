package com.melnovio.moto.racingengine.model;

import com.melnovio.moto.racingengine.scene.flat.SimpleRenderer;
import com.melnovio.moto.racingengine.texture.Texture;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * The mesh a 2D node draws through SimpleRenderer: vertices (x, y, z), texture coordinates (u, v),
 * optional vertex colours (r, g, b, a) and optional short indices. By default it is a textured,
 * indexed triangle list without vertex colours. Type 1 draws from these buffers; type 2 draws
 * from buffer objects that loadVBO makes from them.
 */
public class SimpleEntity {

	public FloatBuffer verticesBuffer;
	public FloatBuffer textureBuffer;
	public FloatBuffer colorBuffer;
	public ShortBuffer indicesBuffer;

	private Texture texture;

	private boolean useTexture = true;
	private boolean useIndices = true;
	private boolean useVertexColor = false;

	private int renderType = GL10.GL_TRIANGLES;
	private int renderVerticesCount = 0;

	private int entityType = 1;
	private int vboVerticesHandle = 0;
	private int vboElementHandle = 0;
	private int vboTextureOffset = 0;
	private int vboColorOffset = 0;

	public void draw() {
		SimpleRenderer.getInstance().drawEntity(this);
	}

	/**
	 * Rewinds every buffer, so the renderer reads them from the start.
	 */
	public void positionZero() {
		if (verticesBuffer != null)
			((Buffer) verticesBuffer).position(0);
		if (textureBuffer != null)
			((Buffer) textureBuffer).position(0);
		if (colorBuffer != null)
			((Buffer) colorBuffer).position(0);
		if (indicesBuffer != null)
			((Buffer) indicesBuffer).position(0);
	}

	/**
	 * Copies the buffers into one array buffer (vertices, then uvs, then colours) and the indices
	 * into an element buffer. The offsets are in bytes.
	 */
	public void loadVBO(GL11 gl) {
		positionZero();
		int vSize = verticesBuffer.capacity() * 4;
		int tSize = (useTexture && textureBuffer != null) ? textureBuffer.capacity() * 4 : 0;
		int cSize = (useVertexColor && colorBuffer != null) ? colorBuffer.capacity() * 4 : 0;

		int[] ids = new int[2];
		gl.glGenBuffers(2, ids, 0);
		vboVerticesHandle = ids[0];
		vboElementHandle = ids[1];

		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, vboVerticesHandle);
		gl.glBufferData(GL11.GL_ARRAY_BUFFER, vSize + tSize + cSize, null, GL11.GL_STATIC_DRAW);
		gl.glBufferSubData(GL11.GL_ARRAY_BUFFER, 0, vSize, verticesBuffer);
		vboTextureOffset = vSize;
		if (tSize > 0)
			gl.glBufferSubData(GL11.GL_ARRAY_BUFFER, vboTextureOffset, tSize, textureBuffer);
		vboColorOffset = vSize + tSize;
		if (cSize > 0)
			gl.glBufferSubData(GL11.GL_ARRAY_BUFFER, vboColorOffset, cSize, colorBuffer);

		if (useIndices && indicesBuffer != null) {
			gl.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, vboElementHandle);
			gl.glBufferData(GL11.GL_ELEMENT_ARRAY_BUFFER, indicesBuffer.capacity() * 2, indicesBuffer,
					GL11.GL_STATIC_DRAW);
		}
		// The renderer caches its bindings; leave none bound behind its back.
		gl.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);
		gl.glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, 0);
		SimpleRenderer.getInstance()._context.vboArrayBufferHandle = 0;
		SimpleRenderer.getInstance()._context.vboElementBufferHandle = 0;
	}

	public Texture getTexture() {
		return texture;
	}

	public void setTexture(Texture texture) {
		this.texture = texture;
	}

	public boolean isUseTexture() {
		return useTexture;
	}

	public void setUseTexture(boolean useTexture) {
		this.useTexture = useTexture;
	}

	public boolean isUseIndices() {
		return useIndices;
	}

	public void setUseIndices(boolean useIndices) {
		this.useIndices = useIndices;
	}

	public boolean isUseVertexColor() {
		return useVertexColor;
	}

	public void setUseVertexColor(boolean useVertexColor) {
		this.useVertexColor = useVertexColor;
	}

	public int getRenderType() {
		return renderType;
	}

	public void setRenderType(int renderType) {
		this.renderType = renderType;
	}

	/**
	 * The number of vertices (or of indices, when indexed) one draw takes.
	 */
	public int getRenderVerticesCount() {
		return renderVerticesCount;
	}

	public void setRenderVerticesCount(int renderVerticesCount) {
		this.renderVerticesCount = renderVerticesCount;
	}

	public FloatBuffer getVerticesBuffer() {
		return verticesBuffer;
	}

	/**
	 * Unindexed, the count follows the new buffer (3 floats a vertex) until set otherwise.
	 */
	public void setVerticesBuffer(FloatBuffer verticesBuffer) {
		this.verticesBuffer = verticesBuffer;
		if (!useIndices) {
			renderVerticesCount = verticesBuffer.remaining() / 3;
		}
	}

	public FloatBuffer getTextureBuffer() {
		return textureBuffer;
	}

	public void setTextureBuffer(FloatBuffer textureBuffer) {
		this.textureBuffer = textureBuffer;
	}

	public FloatBuffer getColorBuffer() {
		return colorBuffer;
	}

	public void setColorBuffer(FloatBuffer colorBuffer) {
		this.colorBuffer = colorBuffer;
	}

	public ShortBuffer getIndicesBuffer() {
		return indicesBuffer;
	}

	/**
	 * Turns indexing on; the count follows the new buffer until set otherwise.
	 */
	public void setIndicesBuffer(ShortBuffer indicesBuffer) {
		this.indicesBuffer = indicesBuffer;
		useIndices = true;
		renderVerticesCount = indicesBuffer.remaining();
	}

	/**
	 * 1 draws from the buffers, 2 from buffer objects.
	 */
	public int getEntityType() {
		return entityType;
	}

	public int getVBOVerticesHandle() {
		return vboVerticesHandle;
	}

	public int getVBOElementHandle() {
		return vboElementHandle;
	}

	public int getVBOTextureOffset() {
		return vboTextureOffset;
	}

	public int getVBOColorOffset() {
		return vboColorOffset;
	}
}
