/*
 * A scroll view with scroll bars whose content sits in a box layout. A horizontal type lays
 * children out with a VBoxLayout, and a vertical type uses an HBoxLayout; both get the given
 * count. The constructors install default scroll bars from createScrollBar. The last constructor
 * then replaces them with the bars passed in. Children are added to the layout container through
 * addBoxChild.
 */
package com.melnovio.moto.racingengine.ui.widget.listview;

import com.melnovio.moto.racingengine.texture.TextureManager;
import com.melnovio.moto.racingengine.ui.AbstractWidget;
import com.melnovio.moto.racingengine.ui.NinePatch;
import com.melnovio.moto.racingengine.ui.layout.BoxLayout;
import com.melnovio.moto.racingengine.ui.layout.HBoxLayout;
import com.melnovio.moto.racingengine.ui.layout.VBoxLayout;
import com.melnovio.moto.racingengine.ui.widget.scrollview.ScrollBar;
import com.melnovio.moto.racingengine.ui.widget.scrollview.ScrollParam;
import com.melnovio.moto.racingengine.ui.widget.scrollview.ScrollViewWithBar;

public class ScrollBarView extends ScrollViewWithBar {

    public static enum ScrollBarType {
        horizontal, vertical;
    }

    private ScrollBarType scrollBarType;

    public ScrollBarView(ScrollParam param, ScrollBarType scrollBarType, int count, boolean transYToHide) {
        super(param);
        this.scrollBarType = scrollBarType;
        // If the type is null, neither branch runs and layout stays null when it is passed to
        // setContainer.
        BoxLayout layout = null;
        if (scrollBarType == ScrollBarType.horizontal) {
            layout = new VBoxLayout(count, 5.0f, 5.0f, 5.0f);
        } else if (scrollBarType == ScrollBarType.vertical) {
            layout = new HBoxLayout(count, 5.0f, 5.0f, 5.0f);
        }
        setContainer(layout);
        // A separate bar is built for each axis, so the two bars share no skin nodes.
        setScrollBar(createScrollBar(), createScrollBar());
    }

    public ScrollBarView(ScrollParam param, ScrollBarType scrollBarType, int count) {
        this(param, scrollBarType, count, true);
    }

    public ScrollBarView(ScrollParam param, ScrollBarType scrollBarType, int count, ScrollBar hscrollbar,
                         ScrollBar vscrollbar) {
        this(param, scrollBarType, count);
        // The default bars are created first by the chained constructor and then replaced here.
        setScrollBar(hscrollbar, vscrollbar);
    }

    public void addBoxChild(AbstractWidget child) {
        if (child != null) {
            // Children go into the layout container rather than directly under the scroll view. A
            // null child is ignored.
            getContainer().addChild(child);
        }
    }

    public ScrollBar createScrollBar() {
        // Both skins stretch vertically from the named textures. The background is sized 16 by 90
        // and the foreground 7 by 50.
        NinePatch backgroundSkin = NinePatch.create9P(TextureManager.getInstance().getTextureByName("slide_bg"), NinePatch.STRETCH_VERTICAL);
        backgroundSkin.setStretchPadding(15.0f);
        backgroundSkin.setWidthHeight(16, 90);
        NinePatch foregroundSkin = NinePatch.create9P(TextureManager.getInstance().getTextureByName("slide_fg"), NinePatch.STRETCH_VERTICAL);
        foregroundSkin.setStretchPadding(8f);
        foregroundSkin.setWidthHeight(7, 50);
        ScrollBar scrollBar = new ScrollBar(backgroundSkin, foregroundSkin, 0f, 0f, 12f);
        scrollBar.setXMargin(0.5f);
        return scrollBar;
    }

    public ScrollBarType getScrollBarType() {
        return scrollBarType;
    }

}
