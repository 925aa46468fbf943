package com.melnovio.moto.ui.widget;

import com.melnovio.moto.controller.GameSceneController;
import com.melnovio.moto.gamemode.SingleTutorialMode.TutorialState;
import com.melnovio.moto.global.Shared;
import com.melnovio.moto.racingengine.scene.flat.FlatSceneNode;
import com.melnovio.moto.racingengine.scene.flat.Sprite;
import com.melnovio.moto.racingengine.ui.AbstractWidget;
import com.melnovio.moto.racingengine.ui.layout.AlignType;
import com.melnovio.moto.racingengine.ui.layout.LayoutUtil;

/**
 * Lies over the racing screen during the tutorial and shows the hint of the current step: hold to
 * speed up, keep holding up to boost x3, tilt to overtake the pickup, and the closing hint, which
 * a tap ends: the run then goes on as a standard one.
 */
public class TutorialPanel extends AbstractWidget {

	/**
	 * Set by the traffic when the moto overtakes a car; the Tilt step waits for it.
	 */
	public static boolean CarOverTaked = false;

	private Sprite[] mHints = new Sprite[TutorialState.values().length];
	private TutorialState mState;

	public TutorialPanel() {
		mHints[TutorialState.SpeedUp.ordinal()] = new Sprite("tutorial_speedup");
		mHints[TutorialState.Boost.ordinal()] = new Sprite("tutorial_boost");
		mHints[TutorialState.Tilt.ordinal()] = new Sprite("tutorial_tilt");
		mHints[TutorialState.End.ordinal()] = new Sprite("tutorial_end");
		for (int i = 0; i < mHints.length; i++) {
			mHints[i].setVisible(false);
			addChild(mHints[i]);
		}
		// only the closing hint takes touches; the others let them reach the racing screen
		addOnTouchListener(new BaseTouchListener() {
			@Override
			public boolean onTouchDown(WidgetTouchEvent event, AbstractWidget widget) {
				return mState == TutorialState.End;
			}

			@Override
			public boolean onTouchUpInside(WidgetTouchEvent event, AbstractWidget widget) {
				showHint(null);
				GameSceneController.getInstance().endTutorial();
				return true;
			}
		});
		Shared.menuManager().tutorialGroup.load();
	}

	@Override
	protected void layoutSelf() {
		super.layoutSelf();
		// covers the racing screen, whose size may come only after this panel was added to it
		FlatSceneNode screen = (FlatSceneNode) getParent();
		setWidthHeight(screen.getWidth(), screen.getHeight());
		for (int i = 0; i < mHints.length; i++) {
			LayoutUtil.layout(mHints[i], AlignType.CENTER, this, AlignType.CENTER, 0, 120);
		}
	}

	public void setState(TutorialState state) {
		showHint(state);
	}

	/**
	 * Before a new tutorial run: back to the first step, no car overtaken yet.
	 */
	public void reset() {
		CarOverTaked = false;
		showHint(TutorialState.SpeedUp);
	}

	/**
	 * null hides every hint.
	 */
	private void showHint(TutorialState state) {
		mState = state;
		for (int i = 0; i < mHints.length; i++) {
			mHints[i].setVisible(state != null && i == state.ordinal());
		}
	}
}
