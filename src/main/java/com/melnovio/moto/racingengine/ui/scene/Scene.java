/*
 * Base for a UI scene: each instance owns one SceneView, built during construction, and subclasses
 * supply the default window, message handling, and optional per-frame model updates and load or
 * unload hooks.
 */
package com.melnovio.moto.racingengine.ui.scene;

import com.melnovio.moto.racingengine.messagesystem.GameMessage;
import com.melnovio.moto.racingengine.ui.Window;
import com.melnovio.moto.racingengine.ui.WindowManager;

public abstract class Scene {
    protected String name;

    private SceneView view;

    /**
     * initSceneView runs inside this constructor, before any subclass field initializers, so it
     * must not depend on subclass fields; a null result aborts construction.
     */
    public Scene() {
        this.view = initSceneView();
        if (view == null) {
            throw new RuntimeException("can't create a scene widthout a view");
        }
    }

    protected abstract SceneView initSceneView();

    public String getName() {
        return name;
    }

    public SceneView getSceneView() {
        return view;
    }

    public abstract Window getDefaultWindow();

    public WindowManager getWindowManager() {
        return view.getWindowManager();
    }

    public void updateModel(long dt) {
    }

    public abstract boolean handleMessage(GameMessage message);

    public void dealUnprocessedBackKey() {
    }

    // called when this scene becomes the current one, and on resume
    protected void onSceneLoaded() {
    }

    protected void onSceneUnloaded() {
    }

    @Override
    public String toString() {
        // Yields the simple class name, e.g. a.b.MenuScene gives MenuScene; with no dot,
        // lastIndexOf is -1 and the whole name is kept.
        String name = this.getClass().getName();
        return name.substring(name.lastIndexOf(".") + 1);
    }
}
