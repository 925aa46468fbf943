package com.melnovio.moto.racingengine.ui;

import android.view.KeyEvent;

import com.melnovio.moto.racingengine.scene.flat.animation.IAnimationView;
import com.melnovio.moto.racingengine.ui.scene.Scene;

import java.util.ArrayList;

/**
 * A named top-level widget of a scene, kept on the WindowManager's stack. A window made without a
 * size fills the manager; a sized one is centred in it. Behind it the screen is dimmed by the
 * background alpha. Shown when pushed, hidden when popped; the top window gets touches and keys.
 */
public class Window extends AbstractWidget implements IAnimationView, IAnimationView.IViewAnimListener {
	private static final float DEFAULT_BACKGROUND_ALPHA = 0.5f;

	protected String name;
	private boolean isFullScreen;
	private float backgroundAlpha = DEFAULT_BACKGROUND_ALPHA;

	// kept after a pop, so a window can still push another one from its click handler
	private WindowManager windowManager;

	// starts SHOWN so the constructor's switch to HIDDEN is a real change and hides it
	private ViewState state = ViewState.STATE_SHOWN;
	private ArrayList<IViewAnimListener> listeners = new ArrayList<IViewAnimListener>();

	public Window(String name) {
		this.name = name;
		isFullScreen = true;
		init();
	}

	public Window(String name, float width, float height) {
		this.name = name;
		isFullScreen = false;
		setWidthHeight(width, height);
		init();
	}

	private void init() {
		addAnimationListener(this);
		switchState(ViewState.STATE_HIDDEN);
	}

	public String getName() {
		return name;
	}

	public boolean isFullScreen() {
		return isFullScreen;
	}

	public float getBackgroundAlpha() {
		return backgroundAlpha;
	}

	public void setBackgroundAlpha(float alpha) {
		backgroundAlpha = alpha;
	}

	public WindowManager getWindowManager() {
		return windowManager;
	}

	void setWindowManager(WindowManager manager) {
		windowManager = manager;
	}

	public Scene getScene() {
		return windowManager.getSceneView().getScene();
	}

	public void popFromManager() {
		windowManager.popWindow(this);
	}

	public ViewState getWindowState() {
		return state;
	}

	/**
	 * Back reaches only the top window. Returning true marks it handled; otherwise the scene's
	 * dealUnprocessedBackKey runs.
	 */
	protected boolean onKeyBack() {
		return false;
	}

	public boolean onKeyEvent(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return onKeyBack();
		}
		return false;
	}

	@Override
	public void show() {
		if (!isShown() && state != ViewState.STATE_IN_SHOW) {
			switchState(ViewState.STATE_IN_SHOW);
		}
	}

	@Override
	public void hide() {
		if (!isHidden() && state != ViewState.STATE_IN_HIDE) {
			switchState(ViewState.STATE_IN_HIDE);
		}
	}

	@Override
	public boolean isHidden() {
		return state == ViewState.STATE_HIDDEN && !isVisible();
	}

	@Override
	public boolean isShown() {
		return state == ViewState.STATE_SHOWN && isVisible();
	}

	@Override
	public boolean isInAnim() {
		return state == ViewState.STATE_IN_HIDE || state == ViewState.STATE_IN_SHOW;
	}

	@Override
	public void addAnimationListener(IViewAnimListener listener) {
		listeners.add(listener);
	}

	@Override
	public void onShowAnimationStart(IAnimationView view) {
	}

	@Override
	public void onShowAnimationEnd(IAnimationView view) {
		switchState(ViewState.STATE_SHOWN);
	}

	@Override
	public void onHideAnimationStart(IAnimationView view) {
	}

	@Override
	public void onHideAnimationEnd(IAnimationView view) {
		switchState(ViewState.STATE_HIDDEN);
	}

	/**
	 * Windows show and hide at once: the end event follows the start event in the same call.
	 */
	private void switchState(ViewState newState) {
		if (state != newState) {
			state = newState;
			switch (state) {
			case STATE_IN_SHOW:
				setVisible(true);
				emitEvent(ViewAnimEvent.SHOW_START);
				emitEvent(ViewAnimEvent.SHOW_END);
				break;
			case STATE_IN_HIDE:
				emitEvent(ViewAnimEvent.HIDE_START);
				emitEvent(ViewAnimEvent.HIDE_END);
				break;
			case STATE_SHOWN:
				setVisible(true);
				break;
			case STATE_HIDDEN:
				setVisible(false);
				break;
			}
		}
	}

	private void emitEvent(ViewAnimEvent event) {
		int size = listeners.size();
		for (int i = 0; i < size; i++) {
			IViewAnimListener l = listeners.get(i);
			switch (event) {
			case SHOW_START:
				l.onShowAnimationStart(this);
				break;
			case SHOW_END:
				l.onShowAnimationEnd(this);
				break;
			case HIDE_START:
				l.onHideAnimationStart(this);
				break;
			case HIDE_END:
				l.onHideAnimationEnd(this);
				break;
			}
		}
	}
}
