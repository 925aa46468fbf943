package com.melnovio.moto.ui.widget;

import com.melnovio.moto.racingengine.scene.flat.Sprite;
import com.melnovio.moto.racingengine.texture.TextureManager;

/**
 * The rider's face in the corner of the racing screen. A panic face (near the wall) holds for a
 * moment after the last call, then the normal face comes back.
 */
public class FaceWidget extends Sprite {

	public static enum FaceMode {
		Normal("face_normal"), Panic("face_panic");

		private final String texture;

		FaceMode(String texture) {
			this.texture = texture;
		}
	}

	/**
	 * How long a face other than Normal stays, ms.
	 */
	private static final long HOLD_TIME = 1000;

	private FaceMode mMode = FaceMode.Normal;
	private long mModeTime;

	public FaceWidget() {
		super(FaceMode.Normal.texture);
	}

	public void setMode(FaceMode mode) {
		mModeTime = System.currentTimeMillis();
		if (mMode != mode) {
			mMode = mode;
			setTexture(TextureManager.getInstance().getTexture(mode.texture));
		}
	}

	@Override
	public void update(long dt) {
		super.update(dt);
		if (mMode != FaceMode.Normal && System.currentTimeMillis() - mModeTime > HOLD_TIME) {
			setMode(FaceMode.Normal);
		}
	}
}
