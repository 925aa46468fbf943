package com.melnovio.moto.ui.window;

import com.melnovio.moto.racingengine.scene.flat.Sprite;
import com.melnovio.moto.racingengine.ui.Window;
import com.melnovio.moto.racingengine.ui.layout.AlignType;
import com.melnovio.moto.racingengine.ui.layout.LayoutUtil;

public class LoadingPanel extends Window {
	private Sprite _background;
	private Sprite _loading;
	private Sprite _rotatingCursor;

	private float angle = 0f;
	private float mAngle = 0f;
	private float mTotalAngle = 0f;
	private float mRadius = 70;
	private float angleStep = 9f;
	private int step;

	public LoadingPanel() {
		super("LoadingPanel", 480, 800);
		setBackgroundAlpha(0.6f);
		_background = new Sprite("loading_bg");
		addChild(_background);
		_loading = new Sprite("loading");
		_rotatingCursor = new Sprite("rotate");
		_rotatingCursor.setAnchorPoint(0.5f, 0.5f);
		addChild(_loading);
		addChild(_rotatingCursor);
	}

	@Override
	public void layoutSelf() {
		super.layoutSelf();
		LayoutUtil.layout(_background, AlignType.CENTER, this, AlignType.CENTER);
		LayoutUtil.layout(_loading, AlignType.CENTER, this, AlignType.CENTER, 20, 200);
		LayoutUtil.layout(_rotatingCursor, AlignType.CENTER, this, AlignType.CENTER, -84, 200);
	}

	public void update(long dt) {
		// The rotation ignores dt. It advances by a fixed amount per update call.
		super.update(dt);
		// the cursor rotates in discrete 45 degree steps
		mTotalAngle += angleStep;
		// mTotalAngle grows by 9 per call, so the step advances once every 5 calls. For example,
		// after 5 calls mTotalAngle is 45, step is 1 and the angle is 45.
		if ((int) (mTotalAngle / 45) > step) {
			step++;
			mAngle = step * 45f ;
		}
		_rotatingCursor.setRotation(mAngle);
	}
}
