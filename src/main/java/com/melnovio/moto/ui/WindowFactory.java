/*
 * Single shared cache of UI windows keyed by name. getWindow returns a registered window, or else
 * builds one from the name constants and registers it, so later requests for the same name get the
 * same object. Every public instance method synchronizes on the factory, so a lookup, creation and
 * registration happen as one step. disposeWindow and reset drop entries, so the next request
 * builds a fresh window.
 */
package com.melnovio.moto.ui;

import com.melnovio.moto.racingengine.ui.IWindowFactory;
import com.melnovio.moto.racingengine.ui.Window;
import com.melnovio.moto.racingengine.ui.WindowManager;
import com.melnovio.moto.ui.window.ChartWindow;
import com.melnovio.moto.ui.window.GameMenu;
import com.melnovio.moto.ui.window.GameOver;
import com.melnovio.moto.ui.window.GamePanel;
import com.melnovio.moto.ui.window.LoadingPanel;
import com.melnovio.moto.ui.window.PausePanel;
import com.melnovio.moto.ui.window.SelectMotoPanel;
import com.melnovio.moto.ui.window.StoreWindow;
import com.melnovio.moto.ui.window.selectMoto.BuyConfirmWindow;
import com.melnovio.moto.ui.window.selectMoto.CoinsNotEnoughWindow;
import com.melnovio.moto.ui.window.selectMoto.RateWindow;

import java.util.HashMap;

public class WindowFactory implements IWindowFactory {
	/**
	 * Created eagerly when the class loads, and the private constructor keeps this the only
	 * instance that getInstance returns.
	 */
	private static WindowFactory INSTANCE = new WindowFactory();
	private HashMap<String, Window> _registeredWindows = new HashMap<String, Window>();
	/**
	 * Several values differ from their constant or window class names (SELECT_MOTO is "SelectMoto"
	 * for SelectMotoPanel, for example), so callers must pass these constants rather than class
	 * names.
	 */
	public static final String GAME_MENU = "GameMenu";
	public static final String GAME_OVER = "GameOver";
	public static final String GAME_PANEL = "GamePanel";
	public static final String PAUSE_PANEL = "PausePanel";
	public static final String SELECT_MOTO = "SelectMoto";
	public static final String LOADING_WINDOW = "LoadingPanel";
	public static final String CHART_WINDOW = "ChartWindow";
	public static final String STORE_WINDOW = "StoreWindow";
	public static final String BUY_CONFIRM_WINDOW = "ConfirmBuyWindow";
	public static final String COINS_NOT_ENOUGH_WINDOW = "CoinsNotEnoughWindow";
	public static final String RATE_WINDOW = "RateWindow";

	private WindowFactory() {

	}

	public synchronized void registerWindow(Window window) {
		// A duplicate name throws WindowManager.WindowException, so each name maps to one window
		// until it is disposed or reset.
		if (_registeredWindows.containsKey(window.getName())) {
			throw new WindowManager.WindowException("already registered a window name: " + window.getName());
		}
		_registeredWindows.put(window.getName(), window);
	}

	public synchronized boolean disposeWindow(Window window) {
		return _registeredWindows.remove(window.getName()) != null;
	}

	/**
	 * Forgets every window, so each is built anew on its next request.
	 */
	public synchronized void reset() {
		_registeredWindows.clear();
	}

	public synchronized Window getRegisteredWindow(String name) {
		return _registeredWindows.get(name);
	}

	/**
	 * Not synchronized itself, but its only caller is the synchronized getWindow, which already
	 * holds the lock.
	 */
	private Window createWindow(String name) {
		Window window = null;
		if (name.equals(GAME_MENU)) {
			window = new GameMenu();
		} else if (name.equals(GAME_OVER)) {
			window = new GameOver();
		} else if (name.equals(GAME_PANEL)) {
			window = new GamePanel();
		} else if (name.equals(PAUSE_PANEL)) {
			window = new PausePanel();
		} else if (name.equals(SELECT_MOTO)) {
			window = new SelectMotoPanel();
		} else if (name.equals(LOADING_WINDOW)) {
			window = new LoadingPanel();
		} else if (name.equals(CHART_WINDOW)) {
			window = new ChartWindow();
		} else if (name.equals(STORE_WINDOW)) {
			window = new StoreWindow();
		} else if (name.equals(BUY_CONFIRM_WINDOW)) {
			window = new BuyConfirmWindow();
		} else if (name.equals(COINS_NOT_ENOUGH_WINDOW)) {
			window = new CoinsNotEnoughWindow();
		} else if (name.equals(RATE_WINDOW)) {
			window = new RateWindow();
		}
		// Registers the window under its own getName(), so a later getWindow finds it only when
		// that name equals the one requested.
		registerWindow(window);
		return window;
	}

	public synchronized Window getWindow(String name) {
		Window window = getRegisteredWindow(name);
		if (window == null) {
			window = createWindow(name);
		}
		return window;
	}

	public static synchronized WindowFactory getInstance() {
		return INSTANCE;
	}
}
