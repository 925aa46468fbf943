package com.melnovio.moto.racingengine.ui;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.math.Color4f;
import com.melnovio.moto.racingengine.math.Vector2f;
import com.melnovio.moto.racingengine.model.SimpleEntity;
import com.melnovio.moto.racingengine.scene.flat.FlatNode;
import com.melnovio.moto.racingengine.scene.flat.FlatSceneNode;
import com.melnovio.moto.racingengine.scene.flat.QuadFiller;
import com.melnovio.moto.racingengine.ui.layout.AlignType;
import com.melnovio.moto.racingengine.ui.layout.LayoutUtil;
import com.melnovio.moto.racingengine.ui.scene.SceneView;
import com.melnovio.moto.racingengine.vos.Uv;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * The window stack of one SceneView, as large as the view. Windows are pushed by name through
 * Racing.windowFactory and drawn bottom to top; the top window gets the touches and keys. The
 * scene's default window is pushed when the view first shows and stays at the bottom. Under each
 * window the whole manager is dimmed black by that window's background alpha.
 */
public class WindowManager extends FlatSceneNode {

	public static class WindowException extends RuntimeException {
		private static final long serialVersionUID = 4460587217763316725L;

		public WindowException(String msg) {
			super(msg);
		}
	}

	private ArrayList<Window> windows = new ArrayList<Window>();

	// the window that took the current touch's down gets the rest of that touch
	private Window touchWindow;

	// an untextured quad over the whole manager, drawn under each window
	private FlatSceneNode dim = new FlatSceneNode();

	public WindowManager() {
		SimpleEntity entity = QuadFiller.getInstance().getTextureEntity(1, null);
		entity.setUseTexture(false);
		dim.setEntity(entity);
		dim.setColor(new Color4f(0, 0, 0, 1));
	}

	public Window pushWindow(String name) {
		Window window = Racing.windowFactory.getWindow(name);
		pushWindow(window);
		return window;
	}

	/**
	 * A window already on the stack is moved to the top rather than added twice; the top one
	 * stays where it is.
	 */
	public void pushWindow(Window window) {
		if (getTopWindow() != window) {
			if (windows.remove(window)) {
				removeChild(window);
			}
			windows.add(window);
			window.setWindowManager(this);
			addChild(window);
			layoutWindow(window);
		}
		window.show();
	}

	/**
	 * Pops the top window; the bottom one, the scene's default, is never popped.
	 */
	public void popWindow() {
		if (windows.size() > 1) {
			popWindow(windows.get(windows.size() - 1));
		}
	}

	/**
	 * Takes the given window off the stack wherever it is; a window not on it is left alone.
	 */
	public void popWindow(Window window) {
		if (windows.remove(window)) {
			window.hide();
			removeChild(window);
		}
	}

	public Window getTopWindow() {
		return windows.isEmpty() ? null : windows.get(windows.size() - 1);
	}

	public SceneView getSceneView() {
		return (SceneView) getParent();
	}

	/**
	 * Called as the scene view starts showing: the first time it pushes the scene's default
	 * window, later it shows the top window again.
	 */
	public void show() {
		if (windows.isEmpty()) {
			pushWindow(getSceneView().getScene().getDefaultWindow());
		} else {
			getTopWindow().show();
		}
	}

	/**
	 * x and y are in the scene view's space.
	 */
	public boolean onTouchEvent(float x, float y, MotionEvent e) {
		Vector2f pos = Vector2f.getTemp();
		convertParentToLocalSpace(x, y, pos);
		float localX = pos.x;
		float localY = pos.y;
		Vector2f.releaseTemp(pos);

		if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
			touchWindow = getTopWindow();
		}
		if (touchWindow == null) {
			return false;
		}
		return touchWindow.onTouchEvent(localX, localY, e);
	}

	/**
	 * A back key the top window leaves unhandled goes to the scene's dealUnprocessedBackKey.
	 */
	public boolean onKeyEvent(KeyEvent e) {
		Window top = getTopWindow();
		boolean handled = top != null && top.onKeyEvent(e);
		if (!handled && e.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			getSceneView().getScene().dealUnprocessedBackKey();
		}
		return handled;
	}

	/**
	 * Runs from the SceneView constructor before this is added to it, so the size comes from the
	 * scene view manager rather than the parent.
	 */
	public void onResize() {
		setWidthHeight(Racing.sceneViewManager.getWidth(), Racing.sceneViewManager.getHeight());
		fillDim();
		for (int i = 0; i < windows.size(); i++) {
			layoutWindow(windows.get(i));
		}
	}

	private void layoutWindow(Window window) {
		if (window.isFullScreen()) {
			window.setWidthHeight(_width, _height);
		}
		LayoutUtil.layoutToParent(window, AlignType.CENTER, AlignType.CENTER);
		window.layout();
	}

	private void fillDim() {
		dim.setWidthHeight(_width, _height);
		SimpleEntity entity = dim.getEntity();
		Vector2f pos = Vector2f.getTemp();
		Uv uv = Uv.getTemp();
		uv.set(0, 0);
		entity.positionZero();
		for (int i = 0; i < 4; i++) {
			pos.set((i & 1) * _width, (i >> 1) * _height);
			QuadFiller.getInstance().addVertex(pos, uv, entity);
		}
		entity.positionZero();
		Uv.releaseTemp(uv);
		Vector2f.releaseTemp(pos);
	}

	@Override
	protected void drawChildren(GL10 gl) {
		int size = getChildCount();
		for (int i = 0; i < size; i++) {
			FlatNode child = getChild(i);
			if (child instanceof Window && child.isVisible()) {
				float alpha = ((Window) child).getBackgroundAlpha();
				if (alpha > 0) {
					dim.setAlpha(alpha);
					dim.draw(gl);
				}
			}
			child.draw(gl);
		}
	}
}
