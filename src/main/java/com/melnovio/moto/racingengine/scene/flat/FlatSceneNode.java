package com.melnovio.moto.racingengine.scene.flat;

import com.melnovio.moto.racingengine.math.Color4f;
import com.melnovio.moto.racingengine.math.Vector2f;
import com.melnovio.moto.racingengine.model.SimpleEntity;
import com.melnovio.moto.racingengine.texture.Texture;

import aurelienribon.tweenengine.TweenAccessor;

import javax.microedition.khronos.opengles.GL10;

/**
 * A visible node of the 2D tree. Its local space runs from (0, 0) at the bottom left to (width,
 * height); the anchor point (fractions of the size) sits at the position in the parent's space,
 * and scale and rotation (degrees, clockwise) turn around it. Colour and alpha multiply down the
 * tree. What the node shows is its SimpleEntity; a node given only a texture makes its own quad
 * of that texture over its whole size.
 */
public class FlatSceneNode extends FlatNode {

	protected Vector2f _position = new Vector2f();
	protected float _width = 0;
	protected float _height = 0;
	protected float _anchorX = 0;
	protected float _anchorY = 0;
	protected float _scaleX = 1;
	protected float _scaleY = 1;
	protected float _rotation = 0;
	protected float _alpha = 1;
	protected Color4f _color = new Color4f(1, 1, 1, 1);
	protected boolean _visible = true;

	protected SimpleEntity _entity;
	/**
	 * Set when the entity came from the caller, so the node never fills it as a texture quad.
	 */
	protected boolean _usePredefinedEntity = false;
	/**
	 * Set when setTexture made the entity: the node then keeps it a quad of its texture.
	 */
	private boolean _isTextureQuad = false;

	/**
	 * Moves the entity's vertices by this much in local space when _isUseVertexOrigin is set.
	 */
	protected Vector2f _vertexOrigin = new Vector2f();
	protected boolean _isUseVertexOrigin = false;

	/**
	 * The colour pushed while this node and its children draw.
	 */
	private Color4f _drawColor = new Color4f(1, 1, 1, 1);

	// ------------------------------------------------------------ entity

	public SimpleEntity getEntity() {
		return _entity;
	}

	public void setEntity(SimpleEntity entity) {
		_entity = entity;
		_isTextureQuad = false;
	}

	public Texture getTexture() {
		return _entity == null ? null : _entity.getTexture();
	}

	/**
	 * Without an entity the node makes a quad for the texture; otherwise the entity just takes the
	 * new texture.
	 */
	public void setTexture(Texture texture) {
		if (_entity == null) {
			setEntity(QuadFiller.getInstance().getTextureEntity(1, null));
			_isTextureQuad = true;
		}
		_entity.setTexture(texture);
		fillTextureQuad();
	}

	/**
	 * The texture's trimmed area, stretched by node size over texture size.
	 */
	private void fillTextureQuad() {
		Texture t = getTexture();
		if (!_isTextureQuad || _usePredefinedEntity || t == null) {
			return;
		}
		float left = t.offsetX;
		float bottom = t.height - t.offsetY - t.trimmedHeight;
		float sx = _width / t.width;
		float sy = _height / t.height;

		Vector2f vlb = Vector2f.getTemp();
		Vector2f vrt = Vector2f.getTemp();
		Vector2f tlb = Vector2f.getTemp();
		Vector2f trt = Vector2f.getTemp();
		tlb.set(left, bottom);
		trt.set(left + t.trimmedWidth, bottom + t.trimmedHeight);
		vlb.set(tlb.x * sx, tlb.y * sy);
		vrt.set(trt.x * sx, trt.y * sy);

		_entity.positionZero();
		QuadFiller.getInstance().addOriginalQuad(vlb, vrt, tlb, trt, t, _entity);
		_entity.positionZero();

		Vector2f.releaseTemp(vlb);
		Vector2f.releaseTemp(vrt);
		Vector2f.releaseTemp(tlb);
		Vector2f.releaseTemp(trt);
	}

	public void setVertexOrigin(float x, float y) {
		_vertexOrigin.set(x, y);
		_isUseVertexOrigin = true;
	}

	public Vector2f getVertexOrigin() {
		return _vertexOrigin;
	}

	/**
	 * Children of a scene node are scene nodes.
	 */
	@Override
	public FlatSceneNode getChild(int index) {
		return (FlatSceneNode) super.getChild(index);
	}

	// ------------------------------------------------------------ size and place

	@Override
	public float getWidth() {
		return _width;
	}

	@Override
	public float getHeight() {
		return _height;
	}

	public void setWidthHeight(float width, float height) {
		_width = width;
		_height = height;
		handleWidthHeightChange();
	}

	public void setWidth(float width) {
		setWidthHeight(width, _height);
	}

	public void setHeight(float height) {
		setWidthHeight(_width, height);
	}

	/**
	 * Called after every size change; a texture quad of the node is refilled to the new size.
	 */
	protected void handleWidthHeightChange() {
		fillTextureQuad();
	}

	@Override
	public float getX() {
		return _position.x;
	}

	@Override
	public float getY() {
		return _position.y;
	}

	@Override
	public void setPosition(float x, float y) {
		_position.set(x, y);
	}

	@Override
	public void setPosition(Vector2f position) {
		setPosition(position.x, position.y);
	}

	@Override
	public void setPositionY(float y) {
		setPosition(_position.x, y);
	}

	public void setAnchorPoint(float x, float y) {
		_anchorX = x;
		_anchorY = y;
	}

	public void setScale(float scale) {
		_scaleX = scale;
		_scaleY = scale;
	}

	public float getScaleX() {
		return _scaleX;
	}

	/**
	 * Degrees, clockwise.
	 */
	public void setRotation(float rotation) {
		_rotation = rotation;
	}

	public float getRotation() {
		return _rotation;
	}

	// ------------------------------------------------------------ look

	public void setAlpha(float alpha) {
		_alpha = alpha;
	}

	public float getAlpha() {
		return _alpha;
	}

	/**
	 * The colour's values are copied.
	 */
	public void setColor(Color4f color) {
		_color.set(color.r, color.g, color.b, color.a);
	}

	@Override
	public void setVisible(boolean visible) {
		_visible = visible;
	}

	@Override
	public boolean isVisible() {
		return _visible;
	}

	// ------------------------------------------------------------ spaces

	/**
	 * Local point to the parent's space: off the anchor, scaled, turned clockwise, then moved to
	 * the position.
	 */
	@Override
	public Vector2f convertLocalSpaceToParent(float x, float y, Vector2f result) {
		float lx = (x - _anchorX * _width) * _scaleX;
		float ly = (y - _anchorY * _height) * _scaleY;
		if (_rotation != 0) {
			double rad = Math.toRadians(_rotation);
			float c = (float) Math.cos(rad);
			float s = (float) Math.sin(rad);
			float rx = lx * c + ly * s;
			float ry = -lx * s + ly * c;
			lx = rx;
			ly = ry;
		}
		result.set(_position.x + lx, _position.y + ly);
		return result;
	}

	@Override
	public Vector2f convertParentToLocalSpace(float x, float y, Vector2f result) {
		float dx = x - _position.x;
		float dy = y - _position.y;
		if (_rotation != 0) {
			double rad = Math.toRadians(_rotation);
			float c = (float) Math.cos(rad);
			float s = (float) Math.sin(rad);
			float rx = dx * c - dy * s;
			float ry = dx * s + dy * c;
			dx = rx;
			dy = ry;
		}
		result.set(dx / _scaleX + _anchorX * _width, dy / _scaleY + _anchorY * _height);
		return result;
	}

	/**
	 * The point at (px * width, py * height) in the parent's space.
	 */
	@Override
	public Vector2f convertLocalPercentToParent(float px, float py, Vector2f result) {
		return convertLocalSpaceToParent(px * _width, py * _height, result);
	}

	/**
	 * How far, in the parent's space, the point at (px, py) of the size lies from the position.
	 */
	@Override
	public Vector2f getLocalPercentVector(float px, float py, Vector2f result) {
		convertLocalPercentToParent(px, py, result);
		result.set(result.x - _position.x, result.y - _position.y);
		return result;
	}

	@Override
	public boolean hitInParentSpace(float x, float y) {
		Vector2f v = Vector2f.getTemp();
		convertParentToLocalSpace(x, y, v);
		boolean hit = v.x >= 0 && v.x <= _width && v.y >= 0 && v.y <= _height;
		Vector2f.releaseTemp(v);
		return hit;
	}

	@Override
	public float getBoundingBoxWidth() {
		return getBoundingBox(true);
	}

	@Override
	public float getBoundingBoxHeight() {
		return getBoundingBox(false);
	}

	/**
	 * Extent in the parent's space of the node's turned and scaled rectangle.
	 */
	private float getBoundingBox(boolean isWidth) {
		Vector2f v = Vector2f.getTemp();
		float min = Float.MAX_VALUE;
		float max = -Float.MAX_VALUE;
		for (int i = 0; i < 4; i++) {
			convertLocalSpaceToParent((i & 1) * _width, (i >> 1) * _height, v);
			float value = isWidth ? v.x : v.y;
			min = Math.min(min, value);
			max = Math.max(max, value);
		}
		Vector2f.releaseTemp(v);
		return max - min;
	}

	// ------------------------------------------------------------ drawing

	@Override
	public void draw(GL10 gl) {
		if (_visible) {
			initDrawState(gl);
			drawSelf(gl);
			drawChildren(gl);
			restoreDrawState(gl);
		}
	}

	/**
	 * Moves GL into the node's local space and pushes its colour times the parent's.
	 */
	protected void initDrawState(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(_position.x, _position.y, 0);
		if (_rotation != 0) {
			gl.glRotatef(-_rotation, 0, 0, 1);
		}
		if (_scaleX != 1 || _scaleY != 1) {
			gl.glScalef(_scaleX, _scaleY, 1);
		}
		gl.glTranslatef(-_anchorX * _width, -_anchorY * _height, 0);

		SimpleRenderer renderer = SimpleRenderer.getInstance();
		Color4f parent = renderer._context.colorStack.peek();
		_drawColor.set(parent.r * _color.r, parent.g * _color.g, parent.b * _color.b,
				parent.a * _color.a * _alpha);
		renderer.pushColor(_drawColor);
	}

	protected void restoreDrawState(GL10 gl) {
		SimpleRenderer.getInstance().popColor();
		gl.glPopMatrix();
	}

	protected void drawSelf(GL10 gl) {
		if (_entity != null) {
			if (_isUseVertexOrigin)
				gl.glTranslatef(_vertexOrigin.x, _vertexOrigin.y, 0f);
			_entity.draw();
			if (_isUseVertexOrigin)
				gl.glTranslatef(-_vertexOrigin.x, -_vertexOrigin.y, 0f);
		}
	}

	protected void drawChildren(GL10 gl) {
		if (_children != null) {
			for (int i = 0; i < _children.size(); i++) {
				_children.get(i).draw(gl);
			}
		}
	}

	/**
	 * Lets the tween engine drive a node: type 7 is the scale (one value, both axes), type 10
	 * the alpha.
	 */
	public static class FlatSceneNodeAccessor implements TweenAccessor<FlatSceneNode> {
		public static final int SCALE = 7;
		public static final int ALPHA = 10;

		@Override
		public int getValues(FlatSceneNode target, int tweenType, float[] returnValues) {
			switch (tweenType) {
			case SCALE:
				returnValues[0] = target.getScaleX();
				return 1;
			case ALPHA:
				returnValues[0] = target.getAlpha();
				return 1;
			default:
				throw new IllegalArgumentException("unknown tween type " + tweenType);
			}
		}

		@Override
		public void setValues(FlatSceneNode target, int tweenType, float[] newValues) {
			switch (tweenType) {
			case SCALE:
				target.setScale(newValues[0]);
				break;
			case ALPHA:
				target.setAlpha(newValues[0]);
				break;
			default:
				throw new IllegalArgumentException("unknown tween type " + tweenType);
			}
		}
	}
}
