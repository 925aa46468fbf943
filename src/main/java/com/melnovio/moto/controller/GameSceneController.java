/*
 * Singleton that runs a race: it holds the active game mode, the game state and the game panel
 * window. Per-frame updates reach the mode only while the state is PLAYING. A mode id asked for
 * through setGameMode or start is stored in newMode and applied later by restartRun, which
 * rebuilds the scene through setGameModeImpl only when that id differs from the current mode's.
 * Activity pause and resume switch between PAUSE and PLAYING unless the state is STOP. Score and
 * HUD calls go straight to gamePanel, which is set only in setGameModeImpl, so a mode must be set
 * up before they are used.
 */
package com.melnovio.moto.controller;

import com.melnovio.moto.GameActivity;
import com.melnovio.moto.SharedPrefs;
import com.melnovio.moto.data.driver.Driver;
import com.melnovio.moto.gameentity.Car;
import com.melnovio.moto.gamemode.IGameMode;
import com.melnovio.moto.gamemode.Modes;
import com.melnovio.moto.gamemode.SingleTutorialMode;
import com.melnovio.moto.gamemode.StandardMode;
import com.melnovio.moto.gamemode.TutorialMode;
import com.melnovio.moto.global.Shared;
import com.melnovio.moto.global.Sounds;
import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.ui.SceneFactory;
import com.melnovio.moto.ui.WindowFactory;
import com.melnovio.moto.ui.widget.FaceWidget;
import com.melnovio.moto.ui.window.GamePanel;

public class GameSceneController {

    private static GameSceneController INSTANCE = new GameSceneController();

    public enum GameState {
        LOADING_TEXTURE, LOADING_MODEL, PAUSE, STOP, PLAYING, //游戏中
    }

    private GameState mGameState = GameState.STOP;// 游戏状态：游戏中 ，结束

    private GamePanel gamePanel;
    /**
     * Sets the overtake popup value in addOverTakeScore as (LevelCount+1)*10, so level count 2
     * shows 30.
     */
    public  int LevelCount = 0;
    public boolean needCreateModels = true;
    private IGameMode mCurrentMode = null;

    // 0 = standard, 2 = tutorial, 4 = single tutorial
    private int newMode = 0;

    private GameSceneController() {
        
    }

    public static GameSceneController getInstance() {
        return INSTANCE;
    }


    public int getCurrentModeId() {
        return mCurrentMode != null ? mCurrentMode.getModeId() : -1;
    }
    
    /**
     * A single tutorial mode always counts as tutorial. A tutorial mode asks the mode whether its
     * tutorial phase is still running. Any other mode, or no mode (id -1), gives false.
     */
    public boolean isInTutorialMode() {
        return getCurrentModeId() == Modes.SINGLE_TUTORIAL_MODE_ID ? true : getCurrentModeId() == Modes.TUTORIAL_MODE_ID ? ((TutorialMode)mCurrentMode).isInTutorial() : false;
    }

    public void endTutorial() {
        if (mCurrentMode != null && mCurrentMode instanceof TutorialMode) {
            TutorialMode mode = (TutorialMode)mCurrentMode;
            mode.endTutorial();
        }
    }

    /**
     * 获取当前游戏model
     */
    public IGameMode getCurrentGameMode() {
        return mCurrentMode;
    }
    
    public void setGameMode(int mode) {
        newMode = mode;
    }

    /**
     * Disposes the old mode and clears the shared scene's root nodes and frame listeners before
     * building the new mode, so nothing from the previous run stays in the scene. A new mode
     * object is created only when the id differs from the current mode's id.
     */
    public void setGameModeImpl(int mode) {
        gamePanel = (GamePanel)WindowFactory.getInstance().getWindow("GamePanel");
        if(null != mCurrentMode) mCurrentMode.dispose();
        Racing.scene.clearRootSceneNodes();
        Racing.scene.clearFrameListener();
        switch (mode) {
            case Modes.STANDARD_MODE_ID:
                if (mCurrentMode == null || mCurrentMode.getModeId() != mode)
                mCurrentMode = new StandardMode();
                break;
            case Modes.TUTORIAL_MODE_ID:
                if (mCurrentMode == null || mCurrentMode.getModeId() != mode)
                mCurrentMode = new TutorialMode();
                break;
            case Modes.SINGLE_TUTORIAL_MODE_ID:
                if (mCurrentMode == null || mCurrentMode.getModeId() != mode)
                mCurrentMode = new SingleTutorialMode();
                break;
        }
        // Any state other than PLAYING keeps update() from stepping the loop while init loads. The
        // method ends in PAUSE, so the caller still has to set PLAYING.
        setGameState(GameState.LOADING_MODEL);
        mCurrentMode.init();
        setGameState(GameState.PAUSE);

    }
    
    public void update() {
        if (mGameState == GameState.PLAYING && mCurrentMode != null) {
            mCurrentMode.updateGameLoop();        
        }
    }
    
    /**
     * Clears the score boost level before the run restarts, and any pending mode change is applied
     * on the way.
     */
    public void restart() {
        Driver.getInstance().resetBoostLevel();
        restartRun();
    }
    
    private void restartRun() {
        // STOP comes first so update() does not step the old mode while the switch and restart
        // happen.
        setGameState(GameState.STOP);
        // Repeated restarts in the same mode skip the reload. A new id, such as start picking
        // tutorial while standard is current, rebuilds the scene first.
        if (newMode != getCurrentModeId()) {
            setGameModeImpl(newMode);
        }
        mCurrentMode.restartGame();
        setGameState(GameState.PLAYING);
    }
    
    public void start() {
        // Keeps picking the tutorial mode until SharedPrefs reports the tutorial as finished.
        if (!SharedPrefs.getTutorialFinishedState()) {
            newMode = Modes.TUTORIAL_MODE_ID;
        } else {
            newMode = Modes.STANDARD_MODE_ID;
        }
        restartRun();
    }



    public void setGameState(GameState state) {
        mGameState = state;
    }

    public GameState getGameState() {
        return mGameState;
    }


    /**
     * The total gains a flat 100, but the popup shown in the overtaken car's lane shows the
     * level-based value instead.
     */
    public void addOverTakeScore(Car car) {
        GameActivity.playSound(Sounds.Overtake);
        Shared.score+=100;
        gamePanel.showScore(car.getTrafficLane(), (LevelCount+1)*10);
    }
    
    public void showScore(int position, int score) {
        gamePanel.showScore(position, score);
    }
    public void showSpeedUp() {
        gamePanel.showSpeedUp();
    }

    public void showFace(FaceWidget.FaceMode mode) {
       gamePanel.showFace(mode);
    }

    public void showWarning() {
        gamePanel.showWarning();
    }
    
    public GamePanel getGamePanel() {
        return gamePanel;
    }
    
    public float getMinSpeed() {
        return mCurrentMode != null ? mCurrentMode.getMinSpeed() : 0.0f;
    }

    public float XAcc = 0;

    public void setXAcc(float xAcc) {
        this.XAcc = xAcc;
    }

    /**
     * With a mode and a non-STOP state, including the loading states, the game goes to PAUSE and
     * the mode is told. Otherwise the state is forced to STOP.
     */
    public void onActivityPause() {
        GameActivity.stopAllSound();
        if (mCurrentMode != null && getGameState() != GameState.STOP) {
            setGameState(GameState.PAUSE);
            mCurrentMode.activityPause();
        } else {
            setGameState(GameState.STOP);
        }
    }
    
    /**
     * Any non-STOP state becomes PLAYING here, so a run that sat in PAUSE before the activity
     * paused also resumes.
     */
    public void onActivityResume() {
        
        if (mCurrentMode != null && getGameState() != GameState.STOP) {
            setGameState(GameState.PLAYING);
            mCurrentMode.activityResume();
        }
        
    }

    /**
     * No run: the mode is dropped, so the next start builds it anew with the current panel.
     */
    public void reset() {
        setGameState(GameState.STOP);
        mCurrentMode = null;
    }

    /**
     * Keeps the current mode object, so a later restart in the same mode does not rebuild it.
     */
    public void returnToSelectMotoPanel() {
        setGameState(GameState.STOP);
        Driver.getInstance().resetBoostLevel();
        Racing.uiSceneManager.switchTo(SceneFactory.SELECT_MOTO_SCENE);
    }


}
