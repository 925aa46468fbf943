/*
 * Declares how scenes are registered, looked up by a type string, and disposed.
 */
package com.melnovio.moto.racingengine.ui.scene;

public interface ISceneFactory {
        void registerScene(Scene scene);
        Scene getScene(String sceneType);
        Scene getRegisteredScene(String sceneType);
        boolean disposeScene(Scene scene);
}
