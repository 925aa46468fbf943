/*
 * Static registry of the engine's shared services (graphics, game, messaging, scenes, textures,
 * UI, sound, files, windows, tweening and GL), read directly by classes such as BaseActivity and
 * BaseGraphics. None is assigned here, so each stays null until set elsewhere.
 * BaseGraphics.onDrawFrame uses game and textureManager without a null check.
 */
package com.melnovio.moto.racingengine;

import aurelienribon.tweenengine.TweenManager;

import com.melnovio.moto.racingengine.file.FileManager;
import com.melnovio.moto.racingengine.messagesystem.MessageManager;
import com.melnovio.moto.racingengine.scene.SceneManager;
import com.melnovio.moto.racingengine.sound.SoundManager;
import com.melnovio.moto.racingengine.texture.TextureManager;
import com.melnovio.moto.racingengine.ui.IWindowFactory;
import com.melnovio.moto.racingengine.ui.scene.SceneViewManager;
import com.melnovio.moto.racingengine.ui.scene.UISceneManager;

import javax.microedition.khronos.opengles.GL10;

public class Racing{
	
	public static BaseGraphics graphics;
	public static MessageManager messageManager;
	public static BaseGame game;
	public static SceneManager scene;
	public static SceneViewManager sceneViewManager;
	public static TextureManager textureManager;
	public static UISceneManager uiSceneManager;
	public static BaseActivity app;
	public static SoundManager soundManager;
	public static FileManager fileManager;
	public static IWindowFactory windowFactory;
	public static TweenManager tweenManager;
	public static GL10 gl;
}
