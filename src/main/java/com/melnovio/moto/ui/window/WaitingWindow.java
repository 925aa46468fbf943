/*
 * Shows a busy overlay: a fixed ring image with a second image spun on top of it, plus an optional
 * "loading" or "matching" label. setViewType picks which parts are visible and how dark the window
 * background is, and update turns the spinner a little more every frame for as long as the window
 * is updated.
 */
package com.melnovio.moto.ui.window;

import com.melnovio.moto.racingengine.scene.flat.Sprite;
import com.melnovio.moto.racingengine.ui.Window;
import com.melnovio.moto.racingengine.ui.layout.AlignType;
import com.melnovio.moto.racingengine.ui.layout.LayoutUtil;

public class WaitingWindow extends Window {
    public enum WaitingViewType {
        nothing,
        loading,
        matching
    }

    private Sprite bg;
    private Sprite fg;
    private Sprite match;
    private Sprite load;

    public WaitingWindow(String name, float width, float height) {
        super(name, width, height);

        bg = new Sprite("ui/both/loading_a");
        fg = new Sprite("ui/both/loading_b");
        // The anchor is centered so that the rotation in update spins the image around its middle
        // rather than a corner.
        fg.setAnchorPoint(0.5f, 0.5f);

        match = new Sprite("ui/both/loading_matching");
        load = new Sprite("ui/both/loading_loading");

        // Both labels start hidden, so only the ring and spinner show until setViewType is called.
        match.setVisible(false);
        load.setVisible(false);

        addChild(bg);
        addChild(fg);
        addChild(match);
        addChild(load);
    }

    public void setViewType(WaitingViewType type) {
        // The nothing case hides every sprite and clears the background. The other two cases show
        // the ring and spinner with one label and a 0.4 background alpha.
        switch (type) {
            case nothing:
                load.setVisible(false);
                match.setVisible(false);

                bg.setVisible(false);
                fg.setVisible(false);

                setBackgroundAlpha(0);
                break;

            case loading:
                load.setVisible(true);
                match.setVisible(false);

                bg.setVisible(true);
                fg.setVisible(true);

                setBackgroundAlpha(0.4f);
                break;
            case matching:
                load.setVisible(false);
                match.setVisible(true);

                bg.setVisible(true);
                fg.setVisible(true);

                setBackgroundAlpha(0.4f);
                break;
            default:
                break;
        }
    }

    @Override
    protected void layoutSelf() {
        super.layoutSelf();

        LayoutUtil.layoutToParent(bg, AlignType.CENTER, AlignType.CENTER);
        LayoutUtil.layout(fg, AlignType.CENTER, bg, AlignType.CENTER);

        LayoutUtil.layout(match, AlignType.CENTER, bg, AlignType.CENTER);
        LayoutUtil.layout(load, AlignType.CENTER, bg, AlignType.CENTER);
    }

    @Override
    public void update(long dt) {
        super.update(dt);

        // The angle grows in proportion to dt, so with dt = 16 it turns by 3.2 in that frame
        // whatever the frame rate, and it keeps turning even when the sprites are hidden.
        fg.setRotation(fg.getRotation() + 0.2F * dt);
    }
}
