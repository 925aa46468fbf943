/*
 * Draws a radial fill of a texture as a triangle fan around the widget centre, sweeping clockwise
 * from straight up as the percent grows. handleWidthHeightChange sets the centre, scale, clipping
 * rectangle and eight boundary angles that fillEntity reads. fillEntity counts the boundaries
 * passed, projects each angle onto the rectangle edge and maps the points to texture coordinates.
 */
package com.melnovio.moto.racingengine.ui.widget;

import com.melnovio.moto.racingengine.math.FastMath;
import com.melnovio.moto.racingengine.math.Rectangle;
import com.melnovio.moto.racingengine.math.Vector2f;
import com.melnovio.moto.racingengine.model.SimpleEntity;
import com.melnovio.moto.racingengine.scene.flat.QuadFiller;
import com.melnovio.moto.racingengine.texture.Texture;
import com.melnovio.moto.racingengine.texture.TextureManager;
import com.melnovio.moto.racingengine.vos.Uv;

import javax.microedition.khronos.opengles.GL10;

public class CircleProgress extends TextureProgress {

	private boolean clockwise = true;
	private float centerX;
	private float centerY;
	private float scaleX;
	private float scaleY;
	/**
	 * Boundary angles, descending from the top through each corner and edge midpoint. Left-side
	 * values are shifted by minus pi so the order holds for the whole sweep.
	 */
	private float[] angles = new float[8];
	private Rectangle vertexRect = new Rectangle();

	public CircleProgress(String texture, boolean clockwise) {
		this.clockwise = clockwise;

		SimpleEntity entity = new SimpleEntity();
		entity.setUseTexture(true);
		setEntity(entity);

		Texture t = TextureManager.getInstance().getTextureByName(texture);
		this.setTexture(t);
		this.setWidthHeight(t.getWidth(), t.getHeight());

		this.setPercent(this._percent);
	}

	public CircleProgress(String texture) {
		this(texture, true);
	}

	@Override
	public void fillEntity() {
		Texture texture = getEntity().getTexture();
		SimpleEntity en = getEntity();

		// Starts at pi/2 (up) and falls by 2 pi over the full range. For example, 0.25 on a square
		// gives 0, which first reaches angles[2], so two triangles are built.
		float angle = 1.5707964F - _percent * FastMath.PI * 2;
		int i = 0;
		for (; i < angles.length; i++) {
			if (angle >= angles[i]) {
				break;
			}
		}
		// 0 percent builds no triangles, and 1.0 passes all eight boundaries.
		final int triangleCount = i;
		QuadFiller.getInstance().ensureMesh(triangleCount * 3, 0, en);
		for (i = 0; i < triangleCount; i++) {
			float a, b;
			// The last triangle stops at the current angle, while earlier ones span neighbouring
			// boundaries.
			if (i + 1 >= triangleCount) {
				a = angle;
				b = angles[i];
			} else {
				b = angles[i];
				a = angles[i + 1];
			}
			addVertex(getVertexX(a), getVertexY(a), texture, en);
			addVertex(getVertexX(b), getVertexY(b), texture, en);
			addVertex(centerX, centerY, texture, en);
		}
		en.positionZero();

		en.setRenderVerticesCount(triangleCount * 3);
		en.setRenderType(GL10.GL_TRIANGLES);
	}

	/**
	 * The position stays in widget units, and a copy scaled to texture pixels gives the UV.
	 */
	private void addVertex(float x, float y, Texture texture, SimpleEntity en) {
		Vector2f p = Vector2f.getTemp();
		Vector2f vec = Vector2f.getTemp();
		Uv uv = Uv.getTemp();
		p.set(x, y);
		p.scale(scaleX, scaleY, vec);
		texture.getUVInGL(vec, uv);
		QuadFiller.getInstance().addVertex(p, uv, en);
		Uv.releaseTemp(uv);
		Vector2f.releaseTemp(vec);
		Vector2f.releaseTemp(p);
	}

	@Override
	protected void handleWidthHeightChange() {
		super.handleWidthHeightChange();
		centerX = _width / 2f;
		centerY = _height / 2f;

		scaleX = this.getTexture().getWidth() / _width;
		scaleY = this.getTexture().getHeight() / _height;

		Rectangle rect = Rectangle.getTemp();
		this.getTexture().getTrimmedRect(rect);
		// Moves the trimmed rectangle into widget units. A texture 100 wide on a 200-wide widget
		// gives scale 0.5, so a left of 10 becomes 20.
		float left = rect.getLeft() / scaleX;
		float bottom = rect.getBottom() / scaleY;
		float width = rect.getWidth() / scaleX;
		float height = rect.getHeight() / scaleY;
		Rectangle.releaseTemp(rect);

		vertexRect.set(left, bottom, width, height);

		// 0~7 clockwise
		angles[0] = 1.5707964F;
		// Corner angles come from the centre-to-corner slope, and the descending order needs the
		// centre to lie inside vertexRect.
		angles[1] = FastMath.atan((vertexRect.getTop() - centerY)
				/ (vertexRect.getRight() - centerX));
		angles[2] = 0f;
		angles[3] = FastMath.atan((vertexRect.getBottom() - centerY)
				/ (vertexRect.getRight() - centerX));
		angles[4] = -1.5707964F;
		angles[5] = FastMath.atan((vertexRect.getBottom() - centerY)
				/ (vertexRect.getLeft() - centerX))
				- FastMath.PI;
		angles[6] = -FastMath.PI;
		angles[7] = FastMath.atan((vertexRect.getTop() - centerY)
				/ (vertexRect.getLeft() - centerX))
				- FastMath.PI;
	}

	/**
	 * The right and left edges fix x, while the bottom and top solve x from the edge's y over
	 * tan(angle). Angles above the top-right corner, or at or below the top-left corner, land on
	 * the top edge.
	 */
	private float getVertexX(float angle) {
		float x;
		if (angle <= angles[1] && angle > angles[3]) {
			x = vertexRect.getRight();
		} else if (angle <= angles[3] && angle > angles[5]) {
			x = centerX + (vertexRect.getBottom() - centerY)
					/ FastMath.tan(angle);
		} else if (angle <= angles[5] && angle > angles[7]) {
			x = vertexRect.getLeft();
		} else {
			x = centerX + (vertexRect.getTop() - centerY) / FastMath.tan(angle);
		}
		return x;
	}

	private float getVertexY(float angle) {
		float y;
		if (angle <= angles[1] && angle > angles[3]) {
			y = centerY + (vertexRect.getRight() - centerX)
					* FastMath.tan(angle);
		} else if (angle <= angles[3] && angle > angles[5]) {
			y = vertexRect.getBottom();
		} else if (angle <= angles[5] && angle > angles[7]) {
			y = centerY + (vertexRect.getLeft() - centerX)
					* FastMath.tan(angle);
		} else {
			y = vertexRect.getTop();
		}
		return y;
	}
}
