/*
 * Acts as a single shared renderer that issues the actual OpenGL ES draw calls. It mirrors enable
 * flags, bound texture and buffer ids in a RenderContext so that repeated enable or bind requests
 * are skipped. setDefaultParameter must run first because it stores the GL handle that every other
 * method uses. drawEntity feeds an entity's geometry either from client-side buffers or from VBOs,
 * then calls glDrawElements or glDrawArrays. The colour and scissor stacks let callers nest tints
 * and clipping rectangles.
 */
package com.melnovio.moto.racingengine.scene.flat;

import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.math.Color4f;
import com.melnovio.moto.racingengine.math.Rectangle;
import com.melnovio.moto.racingengine.math.Vector2f;
import com.melnovio.moto.racingengine.model.SimpleEntity;
import com.melnovio.moto.racingengine.texture.Texture;
import com.melnovio.moto.racingengine.texture.TextureFile;
import com.melnovio.moto.racingengine.texture.TextureUtil;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * 简单的渲染器，此渲染器是真正绘制
 * 
 * 
 */
public class SimpleRenderer {
	/**
	 * Created eagerly when the class loads and reached only through getInstance, since the
	 * constructor is private.
	 */
	private static SimpleRenderer instance = new SimpleRenderer();

	/**
	 * Null until setDefaultParameter runs, so any GL-touching method called before then fails on
	 * this field.
	 */
	private GL10 _gl;

	private boolean debug = false;
	/**
	 * vertexCount and drawCallCount only change while debug is true, and clear zeroes them once
	 * per frame.
	 */
	protected int vertexCount = 0;
	protected int drawCallCount = 0;

	SimpleEntity debugEntity = new SimpleEntity();
	Color4f debugColor = new Color4f();
	/**
	 * Equals 0xFFFFFF (16777215), the largest 24-bit RGB value, and drawNode scales depth against
	 * it.
	 */
	int maxColor = Integer.valueOf("FFFFFF", 16);

	public RenderContext _context = new RenderContext();

	public static SimpleRenderer getInstance() {
		return instance;
	}

	private SimpleRenderer() {

	}

	private void setGL(GL10 gl) {
		_gl = gl;
	}

	/**
	 * 开启贴图
	 * 
	 */
	public void enableTextureArray() {
		// The cached flag must match the real GL state; if GL state is changed outside these
		// methods without updating _context, this guard can skip a needed glEnable.
		if (_context.textureCoordArrayEnabled == false) {
			_gl.glEnable(GL10.GL_TEXTURE_2D);
			_gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			// ------------------------ 设置顶点的混合色操作 -----------------------------
			_gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE); // 将纹理与顶点/颜色混合后再输出。

			_context.textureCoordArrayEnabled = true;
		}
	}

	/**
	 * 关闭贴图
	 * 
	 */
	public void disableTextureArray() {
		if (_context.textureCoordArrayEnabled) {
			_gl.glDisable(GL10.GL_TEXTURE_2D);
			_gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

			_context.textureCoordArrayEnabled = false;
		}
	}

	public void enableColorArray() {
		if (_context.colorArrayEnabled == false) {
			_gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			_context.colorArrayEnabled = true;
		}
	}

	public void disableColorArray() {
		if (_context.colorArrayEnabled) {
			_gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
			_context.colorArrayEnabled = false;
		}
	}

	/**
	 * 设置颜色
	 */
	public void setColor(Color4f color) {
		_context.currColor = color;
		_gl.glColor4f(color.r, color.g, color.b, color.a);
		// Translucent colours use standard alpha blending, while opaque ones use GL_ONE with
		// one-minus-source-alpha, the premultiplied-alpha blend also set in setDefaultParameter.
		if (color.a < 1)
			_gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		else
			_gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	public void pushColor(Color4f color) {
		_context.colorStack.push(color);
		// Pushing white makes no GL call, so whatever colour is currently set stays in effect.
		if (!color.equals(Color4f.White)) {
			setColor(color);
		}
	}

	public void popColor() {
		// Popping a non-white colour restores the entry now on top, so another entry must still be
		// beneath it; popping white changes nothing in GL.
		Color4f color = _context.colorStack.pop();
		if (!color.equals(Color4f.White)) {
			setColor(_context.colorStack.peek());
		}
	}

	public void pushScissor(Rectangle rect) {
		_context.scissorStack.push(rect);
		// The scissor test is switched on only at the first push; rectangle fields are truncated
		// to whole window pixels.
		if (_context.scissorTestEnabled == false) {
			_gl.glEnable(GL10.GL_SCISSOR_TEST);
			_context.scissorTestEnabled = true;
		}
		Rectangle currRect = _context.scissorStack.peek();
		_gl.glScissor((int) currRect.x, (int) currRect.y, (int) currRect.width, (int) currRect.height);
	}

	public void popScissor() {
		_context.scissorStack.pop();
		// Each push replaces the clip box rather than intersecting it; emptying the stack turns
		// clipping off, otherwise the previous rectangle is reapplied.
		if (_context.scissorStack.size() == 0) {
			_gl.glDisable(GL10.GL_SCISSOR_TEST);
			_context.scissorTestEnabled = false;
		} else {
			Rectangle currRect = _context.scissorStack.peek();
			_gl.glScissor((int) currRect.x, (int) currRect.y, (int) currRect.width, (int) currRect.height);
		}
	}

	/**
	 * 绑定某个贴图
	 * 
	 * @param texture
	 */
	public void bindTexture(Texture texture) {
		if (texture != null) {
			bindTextureId(texture.getTextureFile());
		}
	}

	public void bindTextureId(TextureFile textureFile) {
		// 直接绑定贴图,不用去绑定同一块贴图
		int id = textureFile.getGlBindId();
		// The bind is skipped when this id is already bound, but dirty parameters are still
		// applied afterwards so they reach the texture now bound.
		if (_context.textureId != id) {
			_gl.glBindTexture(GL10.GL_TEXTURE_2D, id);
			_context.textureId = id;
		}

		if (textureFile.isParametersDirty()) {
			TextureUtil.setTexParameters(textureFile);
			textureFile.setParametersDirty(false);
		}
	}

	public void bindVBOArrayBuffer(int handle) {
		// Handle 0 unbinds the buffer, which the client-side array path needs.
		if (_context.vboArrayBufferHandle != handle) {
			((GL11) _gl).glBindBuffer(GL11.GL_ARRAY_BUFFER, handle);
			_context.vboArrayBufferHandle = handle;
		}
	}

	public void bindVBOElementArrayBuffer(int handle) {
		if (_context.vboElementBufferHandle != handle) {
			((GL11) _gl).glBindBuffer(GL11.GL_ELEMENT_ARRAY_BUFFER, handle);
			_context.vboElementBufferHandle = handle;
		}
	}

	public void drawNode(FlatNode node) {
		Vector2f lb = Vector2f.getTemp();
		Vector2f wh = Vector2f.getTemp();
		lb.set(0, 0);
		wh.set(node.getWidth(), node.getHeight());

		// 按深度值映射出调试颜色
		String hex = String.format("%06x", (int) (node.getDIT() / 18.0f * maxColor));
		debugColor.setFromHexString(hex);
		// Fills the reused debugEntity with a node-sized quad anchored at the origin, so the temp
		// vectors can be released straight after.
		QuadFiller.getInstance().getDebugEntity(lb, wh, debugColor,
				debugEntity);

		Vector2f.releaseTemp(lb);
		Vector2f.releaseTemp(wh);

		_gl.glLineWidth(2);
		drawEntity(debugEntity);
	}

	public void drawEntity(SimpleEntity entity) {
		// Entities with no vertices return before any binding or counting.
		if (entity.getRenderVerticesCount() == 0)
			return;

		// 类型2为使用VBO的实体
		if (_context.currEntity != entity) {
			if (entity.getEntityType() == 2) {
				bindGL11Entity(entity);
			} else {
				bindGL10Entity(entity);
			}
		}

		// The draw path repeats the type test so that the draw call matches the buffers that were
		// bound.
		if (entity.getEntityType() == 2) {
			renderGL11Entity(entity);
		} else {
			renderGL10Entity(entity);
		}

		if (debug) {
			vertexCount += entity.getRenderVerticesCount();
			drawCallCount++;
		}
	}

	private void bindGL10Entity(SimpleEntity entity) {
		// While a VBO is bound, GL reads array pointers as offsets into it, so both buffers are
		// unbound before the client-side pointers are set.
		bindVBOElementArrayBuffer(0);
		bindVBOArrayBuffer(0);

		if (entity.isUseTexture()) {
			enableTextureArray();
			bindTexture(entity.getTexture());

			_gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, entity.getTextureBuffer());
		} else {
			disableTextureArray();
		}

		_gl.glVertexPointer(3, GL10.GL_FLOAT, 0, entity.getVerticesBuffer());

		if (entity.isUseVertexColor()) {
			enableColorArray();
			_gl.glColorPointer(4, GL10.GL_FLOAT, 0, entity.getColorBuffer());
		} else {
			disableColorArray();
		}
	}

	private void bindGL11Entity(SimpleEntity entity) {
		GL11 gl = (GL11) _gl;

		// The VBO is uploaded lazily on first draw, when the handle is still zero or negative.
		if (entity.getVBOVerticesHandle() <= 0) {
			entity.loadVBO(gl);
		}

		bindVBOArrayBuffer(entity.getVBOVerticesHandle());

		if (entity.isUseIndices()) {
			bindVBOElementArrayBuffer(entity.getVBOElementHandle());
		} else {
			bindVBOElementArrayBuffer(0);
		}

		if (entity.isUseTexture()) {
			enableTextureArray();
			bindTexture(entity.getTexture());

			// All attributes live in one array buffer: positions start at offset 0, and texture
			// coordinates and colours start at the entity's stored offsets.
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, entity.getVBOTextureOffset());
		} else {
			disableTextureArray();
		}

		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, 0);

		if (entity.isUseVertexColor()) {
			enableColorArray();
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, entity.getVBOColorOffset());
		} else {
			disableColorArray();
		}
	}

	private void renderGL10Entity(SimpleEntity entity) {
		if (entity.isUseIndices()) {
			// Indices are read as unsigned shorts, so one indexed entity can address at most 65536
			// vertices.
			_gl.glDrawElements(entity.getRenderType(), entity.getRenderVerticesCount(), GL10.GL_UNSIGNED_SHORT,
					entity.getIndicesBuffer());
		} else {
			_gl.glDrawArrays(entity.getRenderType(), 0, entity.getRenderVerticesCount());
		}
	}

	private void renderGL11Entity(SimpleEntity entity) {
		if (entity.isUseIndices()) {
			((GL11) _gl).glDrawElements(entity.getRenderType(), entity.getRenderVerticesCount(),
					GL10.GL_UNSIGNED_SHORT, 0);
		} else {
			((GL11) _gl).glDrawArrays(entity.getRenderType(), 0, entity.getRenderVerticesCount());
		}
	}

	public void reset() {
		// Returns to the baseline state: textures on, vertex colours off, no VBOs, white, and
		// currEntity cleared so the next drawEntity rebinds.
		disableColorArray();
		enableTextureArray();

		bindVBOArrayBuffer(0);
		bindVBOElementArrayBuffer(0);

		setColor(Color4f.White);
		_context.currEntity = null;
	}

	public void setDefaultParameter(GL10 gl) {
		// Stores the GL handle that every later call uses, so this method must run before any
		// drawing.
		setGL(gl);

		// -----------------------视窗设置 --------
		// The viewport defines how the two-dimensional image is mapped
		// to the actual screen/window.
		gl.glViewport(0, 0, Racing.graphics.getWidth(), Racing.graphics.getHeight());

		// ----------------------- 清除设置 ---------
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_LIGHTING);
		gl.glDisable(GL10.GL_ALPHA_TEST);

		// 当清除缓存区（ 即用颜色f填满所有的像素点）的时候所设置的缓存区数据。
		gl.glClearDepthf(1.0f);

		// 也就是在clear后，将整个背景颜色的参数，这里的参数是指RGBA
		gl.glClearColor(0, 0, 0, 1); // 背景全黑
		// 只清除颜色
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		// --------------- 设置混色参数--------------
		// Texture files with transparent areas
		// require blending to be enabled.
		gl.glEnable(GL10.GL_BLEND);
		// Matches the opaque branch of setColor.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// ---------------- 设置顶点数据参数 ----------------
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnable(GL10.GL_TEXTURE_2D);

		// ------------------- 设置贴图数据参数 ---------------
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

		// Called after the raw GL setup so that the context's reset runs against the state just
		// configured.
		_context.reset(gl);
	}

	public void clear(GL10 gl) {
		gl.glClearColor(0, 0, 0, 1); // 背景全黑
		// 清除颜色
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		// Resets the debug counters at the start of each frame.
		if (debug) {
			vertexCount = 0;
			drawCallCount = 0;
		}
	}
}
