/*
 * Wraps one scene in a full-screen node that owns its WindowManager, forwards touch and key
 * messages to it, and runs a four-state show/hide machine. show and hide move the view into
 * IN_SHOW or IN_HIDE; the play methods then emit an END event, which this view hears as its own
 * listener and turns into SHOWN or HIDDEN. With the Immediately style that whole chain completes
 * synchronously inside the show or hide call. A bound texture group is loaded on entering the
 * scene graph and unloaded on leaving it.
 */
package com.melnovio.moto.racingengine.ui.scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.math.Vector2f;
import com.melnovio.moto.racingengine.messagesystem.GameMessage;
import com.melnovio.moto.racingengine.scene.flat.FlatSceneNode;
import com.melnovio.moto.racingengine.scene.flat.animation.IAnimationView;
import com.melnovio.moto.racingengine.texture.TextureGroup;
import com.melnovio.moto.racingengine.ui.WindowManager;

import java.util.ArrayList;

// this view is a wrapper for a single scene
// it manages Windows and handles touch events
public class SceneView extends FlatSceneNode implements IAnimationView, IAnimationView.IViewAnimListener, IResourceBindableView {
    protected Scene scene;
    protected WindowManager windowManager;


    /**
     * Starts as SHOWN so that initAnimState's switch to HIDDEN actually runs; switchState does
     * nothing when the state is unchanged.
     */
    protected ViewState state = ViewState.STATE_SHOWN;
    private AnimStyle animStyle = AnimStyle.Immediately;

    private ArrayList<IViewAnimListener> listeners = new ArrayList<IAnimationView.IViewAnimListener>();

    public SceneView(Scene scene) {
        this.setVisible(false);
        this.scene = scene;
        setWidthHeight(Racing.sceneViewManager.getWidth(), Racing.sceneViewManager.getHeight());
        windowManager = new WindowManager();
        windowManager.onResize();
        addChild(windowManager);

        // Must be registered before any show or hide, since only this self-listener moves IN_SHOW
        // to SHOWN and IN_HIDE to HIDDEN.
        addAnimationListener(this);
        initAnimState();
    }

    protected void initAnimState() {
        switchState(ViewState.STATE_HIDDEN);
        animStyle = AnimStyle.Immediately;
    }

    public Scene getScene() {
        return scene;
    }

    public WindowManager getWindowManager() {
        return windowManager;
    }

    public SceneViewManager getSceneViewManager() {
        // Precondition: the parent is the SceneViewManager, which adds views as children in its
        // switchTo.
        return (SceneViewManager) _parent;
    }

    public ViewState getState() {
        return this.state;
    }

    @Override
    public void show() {
        // A view that is fully shown or already mid-show is left alone, while a view that is
        // mid-hide can be turned back into a show.
        if (!isShown() && state != ViewState.STATE_IN_SHOW) {
            switchState(ViewState.STATE_IN_SHOW);
        }
    }

    @Override
    public void hide() {
        if (!isHidden() && state != ViewState.STATE_IN_HIDE) {
            switchState(ViewState.STATE_IN_HIDE);
        }
    }

    /**
     * Only the Immediately style emits SHOW_END here; for any other style nothing in this class
     * ends the show, so an override must emit it or the view stays IN_SHOW.
     */
    protected void playShowAnimation() {
        if (this.animStyle == AnimStyle.Immediately) {
            emitEvent(ViewAnimEvent.SHOW_END);
        }
    }

    protected void playHideAnimation() {
        if (this.animStyle == AnimStyle.Immediately) {
            emitEvent(ViewAnimEvent.HIDE_END);
        }
    }

    @Override
    public void onShowAnimationStart(IAnimationView view) {

    }

    @Override
    public void onShowAnimationEnd(IAnimationView view) {
        switchState(ViewState.STATE_SHOWN);
    }

    @Override
    public void onHideAnimationStart(IAnimationView view) {

    }

    @Override
    public void onHideAnimationEnd(IAnimationView view) {
        switchState(ViewState.STATE_HIDDEN);
    }

    @Override
    public boolean isHidden() {
        // Needs both the HIDDEN state and an invisible node, so a view made visible by other code
        // does not count as hidden.
        return (state == ViewState.STATE_HIDDEN
                && !isVisible());
    }

    @Override
    public boolean isShown() {
        return (state == ViewState.STATE_SHOWN
                && isVisible());
    }

    @Override
    public boolean isInAnim() {
        return state == ViewState.STATE_IN_HIDE
                || state == ViewState.STATE_IN_SHOW;
    }

    public AnimStyle getAnimStyle() {
        return animStyle;
    }

    public void setAnimStyle(AnimStyle animStyle) {
        this.animStyle = animStyle;
    }

    // converts screen coordinates to local space before dispatching
    public boolean handleTouchMessage(GameMessage message) {
        // message.data must be a MotionEvent; its pixel coordinates become stage coordinates
        // through the manager and then this node's local space.
        MotionEvent e = (MotionEvent) message.data;
        float openglx = getSceneViewManager().getOpenglX(e.getX());
        float opengly = getSceneViewManager().getOpenglY(e.getY());

        Vector2f pos = Vector2f.getTemp();
        convertParentToLocalSpace(openglx, opengly, pos);
        openglx = pos.x;
        opengly = pos.y;
        // The pooled vector is released only after its x and y have been copied out.
        Vector2f.releaseTemp(pos);

        return onTouchEvent(openglx, opengly, e);
    }

    public boolean handleKeyMessage(GameMessage message) {
        return onKeyEvent((KeyEvent) message.data);
    }

    // windowmanager handles touch and key events directly
    private boolean onTouchEvent(float x, float y, MotionEvent e) {
        return getWindowManager().onTouchEvent(x, y, e);
    }

    private boolean onKeyEvent(KeyEvent e) {
        getWindowManager().onKeyEvent(e);
        // Key events are always reported as consumed, whatever the window manager did with them.
        return true;
    }

    public void onResize() {
        setWidthHeight(Racing.sceneViewManager.getWidth(), Racing.sceneViewManager.getHeight());
        getWindowManager().onResize();
    }

    @Override
    public void addAnimationListener(IViewAnimListener listener) {
        listeners.add(listener);
    }

    private void switchState(ViewState newState) {
        if (state != newState) {
            state = newState;
            // Any tweens still running on this view are killed before the new state takes effect,
            // so an unfinished animation cannot keep changing it.
            Racing.tweenManager.killTarget(this);
            switch (state) {
                case STATE_IN_SHOW:
                    this.setVisible(true);
                    windowManager.show();
                    emitEvent(ViewAnimEvent.SHOW_START);
                    // With Immediately this emits SHOW_END, which re-enters switchState and leaves
                    // the state SHOWN before this call returns.
                    playShowAnimation();
                    break;
                case STATE_IN_HIDE:
                    // Stays visible while the hide plays; the node turns invisible only on
                    // reaching HIDDEN.
                    this.setVisible(true);
                    emitEvent(ViewAnimEvent.HIDE_START);
                    playHideAnimation();
                    break;
                case STATE_SHOWN:
                    this.setVisible(true);
                    break;
                case STATE_HIDDEN:
                    this.setVisible(false);
                    break;
            }
        }
    }

    private void emitEvent(ViewAnimEvent event) {
        // The count is read once, so a listener added during emission is not called in this pass.
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            IViewAnimListener l = listeners.get(i);
            switch (event) {
                case HIDE_END:
                    l.onHideAnimationEnd(this);
                    break;
                case SHOW_END:
                    l.onShowAnimationEnd(this);
                    break;
                case HIDE_START:
                    l.onHideAnimationStart(this);
                    break;
                case SHOW_START:
                    l.onShowAnimationStart(this);
                    break;
            }
        }
    }

    // textures loaded while this view is in the scene graph
    private TextureGroup textureGroup;

    /**
     * Outside the scene graph the group is only stored and onEnter loads it later; the old group
     * needs no unload then because onExit already released it. Inside the graph the new group
     * loads before the old one unloads.
     */
    public void bindTextureGroup(TextureGroup textureGroup) {
        TextureGroup old = this.textureGroup;
        this.textureGroup = textureGroup;

        if (this.isInScene()) {
            this.textureGroup.load();
            if (old != null) {
                old.unload();
            }
        }
    }

    @Override
    protected void onEnter() {
        // super.onEnter runs before the load, and onExit unloads before super.onExit, so the
        // group's loaded lifetime nests inside the view's attachment.
        super.onEnter();
        if (textureGroup != null) {
            textureGroup.load();
        }
    }

    @Override
    protected void onExit() {
        if (textureGroup != null) {
            textureGroup.unload();
        }
        super.onExit();
    }

    @Override
    public String toString() {
        return "sceneView{" + getScene() + "}";
    }
}
