/*
 * Static state reachable from any class: a Handler, the menu and game managers, a sound flag, and
 * per-ride values such as offset, range, speed, score and acceleration.
 */
package com.melnovio.moto.global;

import android.os.Handler;

import com.melnovio.moto.GameManager;
import com.melnovio.moto.widget.MenuManager;

public class Shared {
public final static String TAG = "RacingMoto";
public static Handler handler;
private static MenuManager _menuManager;
private static GameManager _gameManager;
/**
 * Overloaded by parameter: the no-argument form reads and the one-argument form writes; reads
 * return null until the setter has run.
 */
public static MenuManager menuManager(){return _menuManager;}
public static void menuManager(MenuManager menuManager) {_menuManager = menuManager;}
public static GameManager gameManager() {	return _gameManager;}
public static void gameManager(GameManager _gameManager) {Shared._gameManager = _gameManager;}
public static boolean IsSoundEnabled = true;
public static float offset;
public static float range;
public static int speed;
public static float score;
public static boolean acceleration = false;
}
