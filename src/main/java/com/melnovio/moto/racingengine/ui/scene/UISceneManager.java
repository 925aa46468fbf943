/*
 * Singleton that tracks which Scene is current and drives its life cycle alongside
 * SceneViewManager. switchTo hands the scene's view to the view manager, which calls back
 * onViewSwitched once the view starts showing; until then the scene waits in newScene. Model
 * updates and messages reach the current scene only after that switch.
 */
package com.melnovio.moto.racingengine.ui.scene;

import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.messagesystem.GameMessage;
import com.melnovio.moto.racingengine.util.LogUtil;

/**
 * handle UI scene life cycle, refresh, events, etc
 */
public class UISceneManager {
    private ISceneFactory sceneFactory;

    private Scene currentScene;
    private Scene newScene;
    private Scene oldScene;

    private UISceneManager() {
    }

    private static class SingletonHolder {
        public static final UISceneManager INSTANCE = new UISceneManager();
    }

    public static UISceneManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void bindSceneFactory(ISceneFactory factory) {
        this.sceneFactory = factory;
    }

    /**
     * Forgets the scenes, so the next switch is a first one.
     */
    public void reset() {
        currentScene = null;
        newScene = null;
        oldScene = null;
    }

    public Scene switchTo(String sceneID) {
        // Defaults to dynamic texture loading.
        return switchTo(sceneID, true);
    }

    public Scene switchTo(String sceneID, boolean loadDynamicResources) {
        Scene scene = sceneFactory.getScene(sceneID);
        return switchTo(scene, loadDynamicResources);
    }

    public Scene switchTo(Scene newScene, boolean loadDynamicResources) {
        LogUtil.d(this, "Swtich to scene: ", newScene);
        // Switching to the scene that is already current does nothing, but that scene is still
        // returned.
        if (currentScene != newScene) {
            this.newScene = newScene;
            sceneLoadBegin = System.currentTimeMillis();
            Racing.sceneViewManager.switchTo(this.newScene.getSceneView(), loadDynamicResources);
        }
        return newScene;
    }

    private long sceneLoadBegin;
    protected void onViewSwitched() {
        oldScene = currentScene;
        currentScene = newScene;
        newScene = null;

        // The new scene's load hook runs before the old scene's unload hook.
        currentScene.onSceneLoaded();
        if (oldScene != null) {
            oldScene.onSceneUnloaded();
        }
        LogUtil.d(this, "## init scene ", currentScene, " ended: ",
                (System.currentTimeMillis() - sceneLoadBegin));
    }

    public void updateModel(long dt) {
        if (Racing.sceneViewManager.isSwitched()) {
            currentScene.updateModel(dt);
        }
    }

    public void handleMessage(GameMessage msg) {
        if (currentScene == null) {
            return;
        }

        // During a switch, currentScene still refers to the outgoing scene, and it receives
        // nothing.
        if (!Racing.sceneViewManager.isSwitched()) {
            // while switching, mark messages handled except those of type 4
            if (msg.type != 4) {
                msg.isHandled = true;
            }
            return;
        }
        currentScene.handleMessage(msg);
        // Every delivered message is marked handled, whatever handleMessage returned.
        msg.isHandled = true;
    }

    public Scene getCurrentScene() {
        // During a switch, callers get the incoming scene.
        return Racing.sceneViewManager.isSwitched() ? currentScene : newScene;
    }

    public Scene getNewScene() {
        return newScene;
    }

    public void onPause() {
    }

    public void onResume() {
        if (currentScene != null) {
            // Resume replays the load hook on the current scene without calling any unload first.
            currentScene.onSceneLoaded();
        }
    }
}
