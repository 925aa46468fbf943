package com.melnovio.moto.racingengine.render;

import com.melnovio.moto.racingengine.core.Mesh;
import com.melnovio.moto.racingengine.core.Vertices;
import com.melnovio.moto.racingengine.material.Material;
import com.melnovio.moto.racingengine.material.Pass;
import com.melnovio.moto.racingengine.material.RenderState;
import com.melnovio.moto.racingengine.material.TextureUnitState;
import com.melnovio.moto.racingengine.math.Color4f;
import com.melnovio.moto.racingengine.scene.Entity;
import com.melnovio.moto.racingengine.scene.camera.Camera;
import com.melnovio.moto.racingengine.scene.flat.SimpleRenderer;
import com.melnovio.moto.racingengine.texture.Texture;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws 3D entities with the GL ES 1 fixed pipeline: the material's render state, the mesh's
 * colour and the texture units of the first pass (unit i on GL texture
 * unit i). Texture unit 0, the client arrays and the buffer bindings go through SimpleRenderer, so
 * its cache of the GL state stays true for the 2D pass drawn after the scene.
 */
public class GLES1Renderer {
	private GL10 gl;
	private RenderState mDefaultState = new RenderState();

	public void setGL(GL10 gl) {
		this.gl = gl;
	}

	public void applyRenderState(RenderState state) {
		if (state.isDepthTest())
			gl.glEnable(GL10.GL_DEPTH_TEST);
		else
			gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDepthMask(state.isDepthWrite());

		switch (state.getFaceCullMode()) {
		case Off:
			gl.glDisable(GL10.GL_CULL_FACE);
			break;
		case Back:
			gl.glEnable(GL10.GL_CULL_FACE);
			gl.glCullFace(GL10.GL_BACK);
			break;
		case Front:
			gl.glEnable(GL10.GL_CULL_FACE);
			gl.glCullFace(GL10.GL_FRONT);
			break;
		}

		switch (state.getBlendMode()) {
		case Off:
			gl.glDisable(GL10.GL_BLEND);
			break;
		case Alpha:
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			break;
		case PremultAlpha:
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
			break;
		}
	}

	/**
	 * Depth passes at less or equal, counter-clockwise faces are front faces, and the render
	 * state is a new RenderState's.
	 */
	public void setDefaultRenderState() {
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glFrontFace(GL10.GL_CCW);
		gl.glShadeModel(GL10.GL_SMOOTH);
		applyRenderState(mDefaultState);
	}

	/**
	 * Loads the camera's projection and view matrices.
	 */
	public void setCamera(Camera camera) {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadMatrixf(camera.getProjectionMatrix().m, 0);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadMatrixf(camera.getViewMatrix().m, 0);
	}

	/**
	 * Draws the entity's mesh with the first pass of its material, placed by the world matrix of
	 * the node it hangs on. A material registered for a texture is shared by every mesh read with
	 * that texture and gets one pass per such mesh, all alike (see FBXDataPoolImporter.readMesh);
	 * the first stands for them all, so the mesh is drawn once.
	 */
	public void render(Entity entity) {
		Mesh mesh = entity.getMesh();
		Material material = entity.getMaterial();
		Vertices vertices = mesh.getVertices();
		SimpleRenderer simple = SimpleRenderer.getInstance();

		applyRenderState(material.getRenderState());
		Color4f color = mesh.getDefaultColor();
		gl.glColor4f(color.r, color.g, color.b, color.a);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPushMatrix();
		gl.glMultMatrixf(entity.attachNode.getWorldMatrix().m, 0);

		simple.bindVBOArrayBuffer(0);
		simple.bindVBOElementArrayBuffer(0);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices.points().buffer());
		simple.disableColorArray();

		Pass pass = material.getPass(0);
		int units = pass.getTextureUnitCount();
		for (int i = 0; i < units; i++) {
			bindTextureUnit(i, pass.getTextureUnit(i), vertices, simple);
		}
		gl.glDrawElements(GL10.GL_TRIANGLES, mesh.getFaces().size() * 3,
				GL10.GL_UNSIGNED_SHORT, mesh.getFaces().buffer());
		for (int i = units - 1; i >= 0; i--) {
			unbindTextureUnit(i);
		}

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPopMatrix();
	}

	/**
	 * Binds the unit's active texture to GL unit index with the mesh's texture coordinates. The
	 * texture matrix maps them into the texture's region of its file, after the unit's own offset
	 * and scale when its transform is on.
	 */
	private void bindTextureUnit(int index, TextureUnitState unit, Vertices vertices,
			SimpleRenderer simple) {
		Texture texture = unit.getActiveTexture();
		gl.glActiveTexture(GL10.GL_TEXTURE0 + index);
		gl.glClientActiveTexture(GL10.GL_TEXTURE0 + index);
		if (index == 0) {
			simple.enableTextureArray();
			simple.bindTexture(texture);
		} else {
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.getTextureFile().getGlBindId());
		}
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, vertices.uvs().buffer());

		gl.glMatrixMode(GL10.GL_TEXTURE);
		gl.glLoadIdentity();
		gl.glTranslatef(texture.u0, texture.v0, 0);
		gl.glScalef(texture.u1 - texture.u0, texture.v1 - texture.v0, 1);
		if (unit.isUseTextureTransformMatrix()) {
			gl.glTranslatef(unit.getOffsetU(), unit.getOffsetV(), 0);
			gl.glScalef(unit.getScaleU(), unit.getScaleV(), 1);
		}
	}

	/**
	 * Resets the unit's texture matrix and turns units above 0 off again; unit 0 stays active.
	 */
	private void unbindTextureUnit(int index) {
		gl.glActiveTexture(GL10.GL_TEXTURE0 + index);
		gl.glClientActiveTexture(GL10.GL_TEXTURE0 + index);
		gl.glMatrixMode(GL10.GL_TEXTURE);
		gl.glLoadIdentity();
		if (index > 0) {
			gl.glDisable(GL10.GL_TEXTURE_2D);
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		}
	}
}
