package com.melnovio.moto.racingengine.ui;

/**
 * Source of windows; WindowManager turns window names into windows through getWindow.
 */
public interface IWindowFactory {
	void registerWindow(Window window);

	Window getWindow(String name);

	Window getRegisteredWindow(String name);

	boolean disposeWindow(Window window);
}
