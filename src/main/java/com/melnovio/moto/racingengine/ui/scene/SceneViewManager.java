/*
 * Singleton stage that holds the scene views and performs each switch in two phases. switchTo adds
 * the new view hidden and marks loading. When textures are ready, immediately for a non-dynamic
 * switch or in a later update for a dynamic one, onResourcesLoaded promotes the view to current
 * and starts hiding the old one. In Sequence mode the new view is shown only after update removes
 * the fully hidden old view; in Parallel mode both animations start together. It also sizes the
 * stage so the 480x800 design fits the screen's aspect ratio.
 */
package com.melnovio.moto.racingengine.ui.scene;

import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.scene.flat.FlatNode;
import com.melnovio.moto.racingengine.scene.flat.FlatSceneNode;
import com.melnovio.moto.racingengine.scene.flat.Stage;
import com.melnovio.moto.racingengine.scene.flat.animation.IAnimationView;
import com.melnovio.moto.racingengine.texture.TextureManager;
import com.melnovio.moto.racingengine.util.LogUtil;

// this manager performs the real scene view switching, which takes animation
// and resource loading into consideration
public class SceneViewManager extends Stage {
    // designed UI size
    private static final float DEFAULT_WIDTH = 480;
    private static final float DEFAULT_HEIGHT = 800;

    // controls if textures are loaded dynamically when switching to a new scene
    private boolean isDynamicLoad = false;
    // set while the new view's textures are loading
    private boolean isLoading = false;
    // turns on when the new view is being shown and stays on until the next
    // switch
    private boolean isSwitched = false;

    /**
     * Chooses whether the old view's hide finishes before the new view's show (Sequence) or runs
     * alongside it (Parallel).
     */
    private IAnimationView.AnimTriggerType animTriggerType = IAnimationView.AnimTriggerType.Sequence;

    private SceneView currSceneView;
    private SceneView newSceneView;
    private SceneView oldSceneView;

    private SceneViewManager() {
    }

    private static class SingletonHolder {
        public static final SceneViewManager INSTANCE = new SceneViewManager();
    }

    public static SceneViewManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isSwitched() {
        return isSwitched;
    }

    public void createAdditionalView() {
    }

    public SceneView getCurrentSceneView() {
        return currSceneView;
    }

    /**
     * Drops every scene view, so the next switch shows its view at once as the first one does.
     */
    public void reset() {
        clearChildren();
        currSceneView = null;
        newSceneView = null;
        oldSceneView = null;
        isLoading = false;
        isSwitched = false;
    }

    public SceneView getOldScene() {
        return oldSceneView;
    }

    public void switchTo(SceneView scene, boolean isDynamicLoad) {
        this.isDynamicLoad = isDynamicLoad;

        this.newSceneView = scene;
        newSceneView.setVisible(false);
        // The new view joins the stage invisible, and update skips it until loading ends.
        addChild(newSceneView, -2);

        isLoading = true;
        isSwitched = false;
        if (this.isDynamicLoad) {
            // In dynamic mode, update finishes the load once the TextureManager reports all
            // textures loaded.
            TextureManager.getInstance().setLoadDynamic(true);
        } else {
            TextureManager.getInstance().setLoadDynamic(false);
            onResourcesLoaded();
        }
    }

    private void onResourcesLoaded() {
        // The view being replaced becomes old, and the pending one becomes current.
        oldSceneView = currSceneView;
        currSceneView = newSceneView;
        newSceneView = null;

        TextureManager.getInstance().setLoadDynamic(false);
        isLoading = false;

        // trigger old scene's hide/show
        switch (animTriggerType) {
            case Sequence:
                // With no previous view, as on the first switch or after reset, the new view is
                // shown at once; otherwise showing waits for update to remove the hidden old view.
                if (oldSceneView != null) {
                    oldSceneView.hide();
                } else {
                    showNewSceneView();
                }
                break;
            case Parallel:
                if (oldSceneView != null) {
                    oldSceneView.hide();
                }
                showNewSceneView();
                break;
        }

        // keep at most 2 scene views after a non-dynamic switch
        if (!isDynamicLoad && this.getChildCount() > 2) {
            int count = this.getChildCount();
            for (int i = count - 1; i >= 0; i--) {
                if (i < count - 2) {
                    this.removeChild(i);
                }
            }
        }
    }

    private void showNewSceneView() {
        currSceneView.show();
        // isSwitched gates model updates and message delivery in UISceneManager, and
        // onViewSwitched there fires the scenes' load and unload hooks.
        isSwitched = true;

        oldSceneView = null;
        Racing.uiSceneManager.onViewSwitched();
        LogUtil.d(this, "new Scene switched: " + currSceneView);
    }

    @Override
    public void update(long dt) {
        if (_children != null) {
            for (int i = 0; i < _children.size(); i++) {
                FlatSceneNode node = (FlatSceneNode) _children.get(i);
                // if we are loading, ignore the new and update the old scene only
                if (isLoading && node == newSceneView) {
                    continue;
                }
                node.update(dt);
            }
        }

        // Dynamic loads complete here, after the children have been updated for this frame.
        if (isDynamicLoad && isLoading && TextureManager.getInstance().isAllTextureLoaded()) {
            onResourcesLoaded();
        }
        if (!isLoading && _children != null){
            for(int i = _children.size() - 1; i >= 0; i--){
                FlatNode node = _children.get(i);
                if(node instanceof SceneView){
                    SceneView view = (SceneView) node;
                    // Hidden views other than the current one are removed only once loading has
                    // ended; iterating backwards keeps indices valid during removal.
                    if(view.isHidden() && view != currSceneView){
                        removeOldView(view);
                    }
                }
            }
        }
    }

    private void removeOldView(SceneView view){
        removeChild(view);
        // In Sequence mode, removing the hidden old view is what triggers showing the new one, so
        // any other hidden view reaching this point throws.
        if(animTriggerType == IAnimationView.AnimTriggerType.Sequence) {
            if (view != oldSceneView) {
                throw new RuntimeException("view not the old view: " + view + " old: " + oldSceneView);
            }
            showNewSceneView();
        }
    }

    @Override
    public void onResize() {
        super.onResize();
        float widthLength = DEFAULT_WIDTH;
        float heightLength = DEFAULT_HEIGHT;
        // The design ratio is 800/480 ≈ 1.667. A 1080x2340 screen (ratio ≈ 2.167) keeps width 480
        // and grows height to 1040, while a 1200x1600 screen (≈ 1.333) keeps height 800 and widens
        // to 600, so the design area always fits inside.
        float designedRatio = DEFAULT_HEIGHT / DEFAULT_WIDTH;
        float currRatio = (float) (Racing.graphics.getHeight()) / Racing.graphics.getWidth();
        if (currRatio > designedRatio) {
            heightLength = DEFAULT_WIDTH * currRatio;
        } else {
            widthLength = DEFAULT_HEIGHT / currRatio;
        }

        camera.setOrtho(widthLength, heightLength);
        setWidthHeight(widthLength, heightLength);
        setAnchorPoint(0, 0);
        setPosition(0, 0);
        // Centering the eye on the stage, with an ortho view of the same size, maps the whole
        // stage rectangle onto the screen.
        camera.setEye(getWidth() / 2, getHeight() / 2);

        int size = getChildCount();
        for(int i = 0; i < size; i++){
            FlatNode child = _children.get(i);
            if(child instanceof  SceneView){
                SceneView view = (SceneView) child;
                // Each scene view re-reads the new stage size and resizes its windows.
                view.onResize();
            }
        }
    }

    public float getWidthScale(){
        // Stage units per design unit, which is 1 along the axis that onResize kept.
        return _width / DEFAULT_WIDTH;
    }

    public float getHeightScale(){
        // For example, 1040/800 = 1.3 for the tall screen traced in onResize.
        return _height / DEFAULT_HEIGHT;
    }

    public float getScreenWidthScale(){
        // Screen pixels per stage unit, e.g. 1080/480 = 2.25.
        return Racing.graphics.getWidth() / _width;
    }

    public float getScreenHeightScale(){
        return Racing.graphics.getHeight() / _height;
    }

}
