package com.melnovio.moto.racingengine.ui;

/**
 * Source of windows; WindowManager turns window names into windows through getWindow.
 */
public interface IWindowFactory {
	Window getWindow(String name);
}
