/*
 * Shows the boost meter during play: while Shared.acceleration is set, held time accumulates in
 * mAccTime and becomes a boost level by comparison with per-level thresholds from getBoostTime.
 * Each level change updates the x-count text, bounces it with a scale tween, swaps the bar texture
 * and, at the bike's maxBoost, starts an endless blink on the light; the bar shows progress toward
 * the next threshold. Releasing acceleration or leaving the PLAYING state calls reset. BoostLevel
 * and UnAccTime are static, so other code reads the latest values.
 */
package com.melnovio.moto.ui.widget;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.melnovio.moto.controller.GameSceneController;
import com.melnovio.moto.gameentity.MotoConfigureData;
import com.melnovio.moto.gameentity.MotoManager;
import com.melnovio.moto.global.BoostData;
import com.melnovio.moto.global.Shared;
import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.core.system.Time;
import com.melnovio.moto.racingengine.scene.flat.FlatSceneNode.FlatSceneNodeAccessor;
import com.melnovio.moto.racingengine.scene.flat.Sprite;
import com.melnovio.moto.racingengine.texture.Texture;
import com.melnovio.moto.racingengine.ui.AbstractWidget;
import com.melnovio.moto.racingengine.ui.font.FontManager;
import com.melnovio.moto.racingengine.ui.font.bitmapfont.BitmapFont;
import com.melnovio.moto.racingengine.ui.layout.AlignType;
import com.melnovio.moto.racingengine.ui.layout.LayoutUtil;
import com.melnovio.moto.racingengine.ui.widget.ProgressBar;
import com.melnovio.moto.racingengine.ui.widget.TextView;

public class Boost extends AbstractWidget {
	private ProgressBar mBoostBar;
	private TextView mBoostX;
	private Sprite mBoostLight;
	public static int BoostLevel;
	private long mAccTime;
	/**
	 * Milliseconds since acceleration was last held; zeroed while accelerating and whenever the
	 * game is not playing.
	 */
	public static long UnAccTime;

	public Boost() {
		setWidthHeight(140, 70);
		mBoostBar = new ProgressBar("boost_bg", "L2");
		mBoostLight = new Sprite("L_light");
		mBoostLight.setVisible(false);
		BitmapFont numFont = FontManager.getInstance().getFont("Fonts/number/boost_num");
		mBoostX = new TextView(numFont);
		mBoostX.setAnchorPoint(0.5f, 0.5f);
		mBoostX.setText("x0");

		addChild(mBoostBar);
		addChild(mBoostX);
		addChild(mBoostLight);
	}

	@Override
	public void layoutSelf() {
		super.layoutSelf();
		LayoutUtil.layout(mBoostBar, AlignType.CENTER, this, AlignType.CENTER);
		LayoutUtil.layout(mBoostLight, AlignType.CENTER, this, AlignType.CENTER);
		LayoutUtil.layout(mBoostX, AlignType.RIGHT_TOP, mBoostBar, AlignType.RIGHT_BOTTOM, -20, -5);
	}

	@Override
	public void update(long dt) {
		if (GameSceneController.getInstance().getGameState() != GameSceneController.GameState.PLAYING) {
			UnAccTime = 0;
			if (mAccTime > 0)
				reset();

			return;
		}
		Time spanTime = Racing.game.getDeltaTime();
		if (Shared.acceleration) {
			mAccTime += spanTime.getMilliSeconds();
			UnAccTime = 0;
		} else {
			UnAccTime += spanTime.getMilliSeconds();
			if (mAccTime > 0)
				reset();
		}

		if (mAccTime > 0) {
			// 计算加速等级
			MotoConfigureData data = MotoManager.getInstance().getCurrMotoConfigData();
			int boost = 0;
			// Scans from the highest level down and takes the first whose threshold is strictly
			// passed, so time at or below getBoostTime(1) leaves level 0.
			for (int i = data.maxBoost; i > 0; i--) {
				if (mAccTime > (getBoostTime(i))) {
					boost = i;
					break;
				}
			}
			if (boost != BoostLevel) {
				BoostLevel = boost;
				mBoostX.setText("x" + BoostLevel);
				int texIndex;
				// At max level the bar uses the previous level's texture index, e.g. maxBoost 4
				// uses L3.
				if (BoostLevel == data.maxBoost) {
					texIndex = BoostLevel - 1;
					mBoostLight.setVisible(true);
					mBoostLight.setAlpha(1);
					Racing.tweenManager.killTarget(mBoostLight);
					// 闪烁 (tween type 10: alpha)
					Tween t1 = Tween.to(mBoostLight, FlatSceneNodeAccessor.ALPHA, 0.3f).target(0);
					Tween t2 = Tween.to(mBoostLight, FlatSceneNodeAccessor.ALPHA, 0.3f).target(1);
					Timeline.createSequence().push(t1).push(t2).repeat(-1, 0).start(Racing.tweenManager);
				} else {
					mBoostLight.setVisible(false);
					texIndex = BoostLevel;
				}

				// 缩放弹跳 (tween type 7: scale)
				Racing.tweenManager.killTarget(mBoostX);
				mBoostX.setScale(1);
				Tween bt1 = Tween.to(mBoostX, FlatSceneNodeAccessor.SCALE, 0.15f).target(1.5f);
				Tween bt2 = Tween.to(mBoostX, FlatSceneNodeAccessor.SCALE, 0.05f).target(1);
				Timeline.createSequence().push(bt1).push(bt2).start(Racing.tweenManager);
				setBoostBarTexture(texIndex);
			}
			float progress;
			if (BoostLevel == data.maxBoost) {
				progress = 1;
			} else {
				// Fraction of the way from this level's threshold to the next; with thresholds
				// 1000 and 3000 ms, mAccTime 2000 gives 0.5. BoostData.BoostTime must therefore
				// hold an entry at BoostLevel+1.
				progress = (float) (mAccTime - (getBoostTime(BoostLevel))) / (float) (getBoostTime(BoostLevel + 1) - getBoostTime(BoostLevel));
			}
			mBoostBar.setPercent(progress);
		} else {
			mBoostBar.setPercent(0);
		}
	}

	private void reset() {
		mAccTime = 0;
		BoostLevel = 0;
		setBoostBarTexture(BoostLevel);
		mBoostX.setText("x0");
		mBoostLight.setVisible(false);
		Racing.tweenManager.killTarget(mBoostLight);
	}

	private long getBoostTime(int level) {
		long time = BoostData.BoostTime[level];
		MotoConfigureData data = MotoManager.getInstance().getCurrMotoConfigData();
		// Scales the table value by 5 and divides by the bike's accelerationCoef, so a higher
		// coefficient reaches each level sooner; e.g. table 200 with coefficient 2 gives 500 ms.
		return (long) (5 * time / data.accelerationCoef);
	}

	private void setBoostBarTexture(int level) {
		String s = "L" + level;
		// Levels 0 and 1 share the L2 texture; from level 2 on the name is L plus the level.
		if (level < 2)
			s = "L2";
		Texture texture = Racing.textureManager.getTexture(s);
		mBoostBar.getProgress().setTexture(texture);

	}
}
