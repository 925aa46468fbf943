/*
 * Drives WindowManager by hand with touch and key events. A BitmapButton click counts only when
 * both the press and the release land inside the button. Windows resolved by name through
 * Racing.windowFactory form a stack: back keys reach only the top window, the bottom window is
 * never popped, and a window popping itself keeps its link to the manager.
 */
package com.melnovio.moto.racingengine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.melnovio.moto.TextureGroups;
import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.file.FileManager;
import com.melnovio.moto.racingengine.texture.TextureGroup;
import com.melnovio.moto.racingengine.texture.TextureManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class WindowToolkitTest {

	private static MotionEvent touch(int action, float x, float y) {
		// The arguments are the down time and event time, both 0, then the action, x, y and no
		// meta state.
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	private static void tap(WindowManager manager, float x, float y) {
		// onTouchEvent takes the coordinates separately from the event; tap passes the same point
		// to both.
		manager.onTouchEvent(x, y, touch(MotionEvent.ACTION_DOWN, x, y));
		manager.onTouchEvent(x, y, touch(MotionEvent.ACTION_UP, x, y));
	}

	/** A window that counts the back keys reaching it. */
	static class CountingWindow extends Window {
		int backKeys;

		CountingWindow(String name) {
			super(name, 200, 200);
		}

		@Override
		protected boolean onKeyBack() {
			backKeys++;
			return true;
		}
	}

	@Test
	public void tapInsideBitmapButtonClicksOnceAndOutsideNever() {
		FileManager.getInstance().setAssetManager(RuntimeEnvironment.getApplication().getAssets());
		TextureManager.reset();
		// The button finds its "play_a" and "play_b" textures by name, so the menu list must be
		// parsed into the reset manager first.
		TextureManager.getInstance().parseTextureArray(TextureGroups.MENU_TEXTURES, new TextureGroup("Menu"));

		final int[] clicks = new int[1];
		BitmapButton button = new BitmapButton("play_a", "play_b");
		button.setClickListener(new BaseButton.ClickListener() {
			@Override
			public void onButtonClick(AbstractWidget b) {
				clicks[0]++;
			}
		});
		Window window = new Window("w", 400, 400);
		window.addChild(button);
		button.setPosition(100, 100);
		WindowManager manager = new WindowManager();
		manager.pushWindow(window);
		// With the window at the origin, the button's position of 100,100 is also where the taps
		// below must land.
		window.setPosition(0, 0);

		// This is the centre of the button.
		float x = 100 + button.getWidth() / 2;
		float y = 100 + button.getHeight() / 2;
		tap(manager, x, y);
		assertEquals(1, clicks[0]);
		// A tap 5 px past the button's right edge adds no click.
		tap(manager, 100 + button.getWidth() + 5, y);
		assertEquals(1, clicks[0]);
		// pressed inside, released outside: no click
		manager.onTouchEvent(x, y, touch(MotionEvent.ACTION_DOWN, x, y));
		manager.onTouchEvent(x, 390, touch(MotionEvent.ACTION_MOVE, x, 390));
		manager.onTouchEvent(x, 390, touch(MotionEvent.ACTION_UP, x, 390));
		assertEquals(1, clicks[0]);
	}

	@Test
	public void pushPopKeepsTheStackAndBackReachesTheTopWindow() {
		final HashMap<String, Window> windows = new HashMap<String, Window>();
		windows.put("A", new CountingWindow("A"));
		windows.put("B", new CountingWindow("B"));
		// pushWindow(String) looks windows up through this factory. It returns the same two
		// prebuilt CountingWindows, so the test can read their counters.
		Racing.windowFactory = new IWindowFactory() {
			public void registerWindow(Window window) {
			}

			public Window getWindow(String name) {
				return windows.get(name);
			}

			public Window getRegisteredWindow(String name) {
				return windows.get(name);
			}

			public boolean disposeWindow(Window window) {
				return false;
			}
		};
		CountingWindow a = (CountingWindow) windows.get("A");
		CountingWindow b = (CountingWindow) windows.get("B");
		WindowManager manager = new WindowManager();
		manager.pushWindow("A");
		// pushWindow returns the window it put on top.
		assertSame(b, manager.pushWindow("B"));
		assertSame(b, manager.getTopWindow());
		assertTrue(b.isShown());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		// The back key is consumed and reaches only the top window B, not A beneath it.
		assertTrue(manager.onKeyEvent(back));
		assertEquals(1, b.backKeys);
		assertEquals(0, a.backKeys);

		// Popping hides B and leaves A as the only child.
		manager.popWindow();
		assertSame(a, manager.getTopWindow());
		assertTrue(b.isHidden());
		assertEquals(1, manager.getChildCount());
		manager.onKeyEvent(back);
		assertEquals(1, a.backKeys);

		// the bottom window stays; a window popping itself leaves the manager reachable
		manager.popWindow();
		assertSame(a, manager.getTopWindow());
		manager.pushWindow("B");
		// Popping B this way still leaves A on top.
		b.popFromManager();
		assertSame(manager, b.getWindowManager());
		assertFalse(b.isShown());
		assertSame(a, manager.getTopWindow());
	}
}
