package com.melnovio.moto.racingengine.ui;

import com.melnovio.moto.racingengine.math.Vector2f;
import com.melnovio.moto.racingengine.model.SimpleEntity;
import com.melnovio.moto.racingengine.scene.flat.FlatSceneNode;
import com.melnovio.moto.racingengine.scene.flat.QuadFiller;
import com.melnovio.moto.racingengine.texture.Texture;

/**
 * A texture drawn at any size with its edges kept. Along each stretching axis the stretch
 * padding (texture pixels from either edge) cuts the texture in three: the ends keep their size
 * and the middle stretches. Along an axis that does not stretch the whole texture is scaled. A
 * size shorter than both ends together shrinks the ends to fit.
 */
public class NinePatch extends FlatSceneNode {
	/**
	 * create9P flags: the axes that stretch between their ends.
	 */
	public static final int STRETCH_VERTICAL = 0x01;
	public static final int STRETCH_HORIZONTAL = 0x02;

	protected Texture texture;
	protected boolean isStretchX;
	protected boolean isStretchY;
	protected float paddingX = 0;
	protected float paddingY = 0;

	public static NinePatch create9P(Texture texture, int flags) {
		return new NinePatch(texture, (flags & STRETCH_HORIZONTAL) != 0, (flags & STRETCH_VERTICAL) != 0);
	}

	/**
	 * Starts at the texture's size.
	 */
	public NinePatch(Texture texture, boolean isStretchX, boolean isStretchY) {
		this.texture = texture;
		this.isStretchX = isStretchX;
		this.isStretchY = isStretchY;
		SimpleEntity entity = new SimpleEntity();
		entity.setTexture(texture);
		setEntity(entity);
		_usePredefinedEntity = true;
		setWidthHeight(texture.getWidth(), texture.getHeight());
	}

	public void setStretchPadding(float padding) {
		setStretchPadding(padding, padding);
	}

	/**
	 * x pads the left and right ends, y the bottom and top ones.
	 */
	public void setStretchPadding(float x, float y) {
		paddingX = x;
		paddingY = y;
		fillMesh();
	}

	@Override
	protected void handleWidthHeightChange() {
		super.handleWidthHeightChange();
		fillMesh();
	}

	/**
	 * One quad per cell of the grid: 3 x 3 when both axes stretch, 1 along an axis that does
	 * not.
	 */
	private void fillMesh() {
		float[] posX = cuts(isStretchX, paddingX, _width);
		float[] texX = cuts(isStretchX, paddingX, texture.getWidth());
		float[] posY = cuts(isStretchY, paddingY, _height);
		float[] texY = cuts(isStretchY, paddingY, texture.getHeight());

		int columns = posX.length - 1;
		int rows = posY.length - 1;
		SimpleEntity entity = getEntity();
		QuadFiller filler = QuadFiller.getInstance();
		filler.getTextureEntity(columns * rows, entity);

		Vector2f vlb = Vector2f.getTemp();
		Vector2f vrt = Vector2f.getTemp();
		Vector2f tlb = Vector2f.getTemp();
		Vector2f trt = Vector2f.getTemp();
		for (int row = 0; row < rows; row++) {
			for (int col = 0; col < columns; col++) {
				vlb.set(posX[col], posY[row]);
				vrt.set(posX[col + 1], posY[row + 1]);
				tlb.set(texX[col], texY[row]);
				trt.set(texX[col + 1], texY[row + 1]);
				filler.addOriginalQuad(vlb, vrt, tlb, trt, texture, entity);
			}
		}
		entity.positionZero();
		Vector2f.releaseTemp(vlb);
		Vector2f.releaseTemp(vrt);
		Vector2f.releaseTemp(tlb);
		Vector2f.releaseTemp(trt);
	}

	/**
	 * The cut points along one axis of the given length. For example padding 10 over 100 gives
	 * 0, 10, 90, 100; over 16 the ends shrink to 8 each.
	 */
	private static float[] cuts(boolean isStretch, float padding, float length) {
		if (!isStretch) {
			return new float[] { 0, length };
		}
		float end = padding;
		if (2 * padding > length) {
			end = length / 2;
		}
		return new float[] { 0, end, length - end, length };
	}
}
