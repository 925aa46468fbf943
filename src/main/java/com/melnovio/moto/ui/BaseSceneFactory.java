/*
 * Caches scenes by name in a map whose methods are all synchronized, and builds missing ones
 * lazily. getScene looks a name up, and on a miss asks the subclass's createScene for a new scene
 * and registers it under that scene's own getName(). registerScene rejects a name already present
 * with a RuntimeException. disposeScene and reset drop entries, so the next getScene for those
 * names builds fresh scenes.
 */
package com.melnovio.moto.ui;

import com.melnovio.moto.racingengine.ui.scene.ISceneFactory;
import com.melnovio.moto.racingengine.ui.scene.Scene;

import java.util.HashMap;

public abstract class BaseSceneFactory implements ISceneFactory {
	private HashMap<String, Scene> _registeredScenes = new HashMap<String, Scene>();

	public synchronized void registerScene(Scene scene) {
		if (_registeredScenes.containsKey(scene.getName())) {
			throw new RuntimeException("already registered a scene name: " + scene.getName());
		}
		_registeredScenes.put(scene.getName(), scene);
	}

	public synchronized boolean disposeScene(Scene scene) {
		return _registeredScenes.remove(scene.getName()) != null;
	}

	/**
	 * Forgets every scene, so each is built anew on its next request.
	 */
	public synchronized void reset() {
		_registeredScenes.clear();
	}

	public synchronized Scene getRegisteredScene(String name) {
		return _registeredScenes.get(name);
	}

	public synchronized Scene getScene(String name) {
		Scene scene = getRegisteredScene(name);
		if (scene == null) {
			scene = createScene(name);
			registerScene(scene);
		}
		return scene;
	}

	protected abstract Scene createScene(String name);
}
