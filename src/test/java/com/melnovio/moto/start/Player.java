package com.melnovio.moto.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.melnovio.moto.GameActivity;
import com.melnovio.moto.controller.GameSceneController;
import com.melnovio.moto.data.driver.Driver;
import com.melnovio.moto.gamemode.BaseMode;
import com.melnovio.moto.global.Shared;
import com.melnovio.moto.racingengine.BaseGraphics;
import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.math.Vector2f;
import com.melnovio.moto.racingengine.scene.flat.FlatNode;
import com.melnovio.moto.racingengine.scene.flat.FlatSceneNode;
import com.melnovio.moto.racingengine.ui.BaseButton;
import com.melnovio.moto.racingengine.ui.Window;
import com.melnovio.moto.racingengine.ui.WindowManager;
import com.melnovio.moto.racingengine.ui.font.ttf.frame.PlainText;
import com.melnovio.moto.racingengine.ui.scene.Scene;
import com.melnovio.moto.racingengine.ui.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import gldevice.GLStandIn;

/**
 * The Android host's part of the start: builds GameActivity as Android does, hands the GL
 * stand-in to the renderer's surface callbacks, renders frames in real time and plays input as a
 * player gives it. Screen pixels are those of a 480x800 portrait surface.
 */
public class Player {
	public static final int WIDTH = 480, HEIGHT = 800;
	private static final long FRAME_MS = 16;

	public final ActivityController<GameActivity> controller;
	public final GameActivity activity;
	private final GL10 gl = GLStandIn.create();
	private long downTime;
	private float holdX, holdY;

	public Player() {
		controller = Robolectric.buildActivity(GameActivity.class).create().start();
		activity = controller.get();
		// the device has an accelerometer
		shadowOf(sensorManager()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		controller.resume().visible();
		BaseGraphics graphics = Racing.graphics;
		graphics.onSurfaceCreated(gl, null);
		graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
		// it lies level, and says so as soon as the game listens (the controller outlives a test)
		tilt(0);
		waitMs(500);
	}

	/** Renders frames for the given time, about one every 16 ms, as the GL thread would. */
	public void waitMs(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Racing.graphics.onDrawFrame(gl);
			GLViewShadow.runQueued();
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(FRAME_MS);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		} while (System.currentTimeMillis() < end && !ended());
	}

	public boolean ended() {
		return ShadowProcess.wasKilled(android.os.Process.myPid());
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN)
			downTime = now;
		MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		waitMs(50);
		touch(MotionEvent.ACTION_UP, x, y);
		waitMs(300);
	}

	/** Taps the centre of the top window's button that shows the given texture. */
	public void tap(String button) {
		float[] c = buttonCentre(button);
		tap(c[0], c[1]);
	}

	public void hold(float x, float y) {
		holdX = x;
		holdY = y;
		touch(MotionEvent.ACTION_DOWN, x, y);
		waitMs(50);
	}

	public void release() {
		touch(MotionEvent.ACTION_UP, holdX, holdY);
		waitMs(50);
	}

	/** Drags a finger from (x, y) to (toX, toY) in 20 moves, one a frame, then lifts it. */
	public void drag(float x, float y, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= 20; i++) {
			waitMs(16);
			touch(MotionEvent.ACTION_MOVE, x + (toX - x) * i / 20, y + (toY - y) * i / 20);
		}
		touch(MotionEvent.ACTION_UP, toX, toY);
		waitMs(500);
	}

	/** Renders frames until the named window is on top (a scene switch loads for a while), 5 s at most. */
	public void waitFor(String window) {
		for (int i = 0; i < 50 && !(Racing.sceneViewManager.isSwitched() && topWindow().equals(window)); i++)
			waitMs(100);
	}

	/** Tilts the device: the accelerometer's x value, as a sensor event. */
	public void tilt(float x) {
		SensorManager sm = sensorManager();
		Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		SensorEvent event = SensorEventBuilder.newBuilder().setSensor(sensor)
				.setValues(new float[] { x, 0, 9.8f }).setTimestamp(SystemClock.elapsedRealtimeNanos())
				.build();
		shadowOf(sm).sendSensorEventToListeners(event);
		waitMs(50);
	}

	private SensorManager sensorManager() {
		return (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		waitMs(300);
	}

	public void pause() {
		controller.pause();
		waitMs(100);
	}

	public void resume() {
		controller.resume();
		waitMs(300);
	}

	public String scene() {
		Scene scene = Racing.uiSceneManager.getCurrentScene();
		return scene == null ? "none" : scene.getName();
	}

	public WindowManager windowManager() {
		return Racing.sceneViewManager.getCurrentSceneView().getWindowManager();
	}

	/** The window stack, bottom first, by name. */
	public List<String> windows() {
		List<String> names = new ArrayList<String>();
		WindowManager wm = windowManager();
		for (int i = 0; i < wm.getChildCount(); i++) {
			if (wm.getChild(i) instanceof Window)
				names.add(((Window) wm.getChild(i)).getName());
		}
		return names;
	}

	public String topWindow() {
		List<String> names = windows();
		return names.isEmpty() ? "none" : names.get(names.size() - 1);
	}

	/** The visible buttons of the top window: texture name and screen centre. */
	public List<Object[]> buttons() {
		List<Object[]> result = new ArrayList<Object[]>();
		Window top = windowManager().getTopWindow();
		if (top != null)
			collectButtons(top, result);
		return result;
	}

	private void collectButtons(FlatNode node, List<Object[]> result) {
		if (!node.isVisible())
			return;
		if (node instanceof BaseButton) {
			FlatSceneNode button = (FlatSceneNode) node;
			Vector2f world = new Vector2f(button.getWidth() / 2, button.getHeight() / 2);
			for (FlatNode n = button; n != null; n = n.getParent())
				n.convertLocalSpaceToParent(world.x, world.y, world);
			Vector2f screen = Racing.sceneViewManager.convertWorldToGLScreen(world, new Vector2f());
			result.add(new Object[] { textureName(button), Math.round(screen.x),
					Math.round(HEIGHT - screen.y) });
		}
		for (int i = 0; i < node.getChildCount(); i++)
			collectButtons(node.getChild(i), result);
	}

	/** The texture the button shows now (not its label's font), or its class name. */
	private static String textureName(FlatNode node) {
		for (int i = node.getChildCount() - 1; i >= 0; i--) {
			FlatNode child = node.getChild(i);
			if (child.isVisible() && child instanceof FlatSceneNode
					&& ((FlatSceneNode) child).getTexture() != null && !(child instanceof BaseButton)
					&& !(child instanceof TextView))
				return ((FlatSceneNode) child).getTexture().getKey();
		}
		return node.getClass().getSimpleName();
	}

	/** The texts the top window shows, colour markup left out. */
	public List<String> texts() {
		List<String> texts = new ArrayList<String>();
		Window top = windowManager().getTopWindow();
		if (top != null)
			collectTexts(top, texts);
		return texts;
	}

	private void collectTexts(FlatNode node, List<String> texts) {
		if (!node.isVisible())
			return;
		String text = null;
		if (node instanceof PlainText)
			text = ((PlainText) node).getText();
		else if (node instanceof TextView) {
			try {
				Field field = TextView.class.getDeclaredField("mText");
				field.setAccessible(true);
				text = (String) field.get(node);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
		if (text != null && !text.isEmpty())
			texts.add(text.replaceAll("#[0-9A-Fa-f]{6}#", ""));
		for (int i = 0; i < node.getChildCount(); i++)
			collectTexts(node.getChild(i), texts);
	}

	public float[] buttonCentre(String texture) {
		for (Object[] b : buttons()) {
			if (b[0].equals(texture))
				return new float[] { (Integer) b[1], (Integer) b[2] };
		}
		throw new IllegalArgumentException("No button " + texture + " on " + topWindow() + ": "
				+ state());
	}

	public String state() {
		StringBuilder sb = new StringBuilder();
		if (ended())
			return "app process ended";
		sb.append("scene: ").append(scene()).append('\n');
		sb.append("windows: ").append(windows()).append('\n');
		sb.append("buttons:");
		for (Object[] b : buttons())
			sb.append(' ').append(b[0]).append('@').append(b[1]).append(',').append(b[2]);
		sb.append("\ntexts: ").append(texts()).append('\n');
		Driver driver = Driver.getInstance();
		sb.append("coins: ").append(driver.getCoins()).append("  crystals: ")
				.append(driver.getCrystalCount()).append("  stamina: ").append(driver.getStrength())
				.append('\n');
		GameSceneController game = GameSceneController.getInstance();
		sb.append("score: ").append((int) Shared.score).append("  range: ").append((int) Shared.range)
				.append("  speed: ").append(Shared.speed).append("  game state: ")
				.append(game.getGameState()).append("  mode: ").append(game.getCurrentModeId());
		if (game.getCurrentGameMode() instanceof BaseMode)
			sb.append(' ').append(game.getCurrentGameMode().getClass().getSimpleName()).append(' ')
					.append(((BaseMode) game.getCurrentGameMode()).getModeState());
		return sb.toString();
	}

	/** Plays one script line; returns what it prints, or null. */
	public String play(String line) {
		String[] w = line.trim().split("\\s+");
		if (w[0].isEmpty() || w[0].startsWith("#") || ended())
			return null;
		switch (w[0]) {
		case "tap":
			if (w.length == 2)
				tap(w[1]);
			else
				tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
			return null;
		case "hold":
			if (w.length == 2) {
				float[] c = buttonCentre(w[1]);
				hold(c[0], c[1]);
			} else
				hold(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
			return null;
		case "release":
			release();
			return null;
		case "drag":
			drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]),
					Float.parseFloat(w[4]));
			return null;
		case "tilt":
			tilt(Float.parseFloat(w[1]));
			return null;
		case "back":
			back();
			return null;
		case "pause":
			pause();
			return null;
		case "resume":
			resume();
			return null;
		case "wait":
			waitMs(Long.parseLong(w[1]));
			return null;
		case "state":
			return state();
		default:
			throw new IllegalArgumentException("Unknown command: " + line);
		}
	}
}
