/*
 * A ScrollBarView that, on each update while the view is visible, shows only the container
 * children lying near the viewport. The check runs along the scroll axis with a 50-unit margin on
 * each side. hideContents hides the children but keeps them. releaseContents hides them and then
 * removes them from the container.
 */
package com.melnovio.moto.racingengine.ui.widget.listview;

import com.melnovio.moto.racingengine.scene.flat.FlatNode;
import com.melnovio.moto.racingengine.scene.flat.FlatSceneNode;
import com.melnovio.moto.racingengine.ui.widget.scrollview.ScrollParam;

import java.util.ArrayList;

public class ScrollBarViewWithVisibleCheck extends ScrollBarView {

    public ScrollBarViewWithVisibleCheck(ScrollParam param,
                                         ScrollBarType scrollBarType, int count) {
        super(param, scrollBarType, count);
    }

    @Override
    public void update(long dt) {
        super.update(dt);
        if (isVisible()) {
            // Visibility is recomputed each frame. Children hidden by hideContents that are in
            // range become visible again on the next update.
            updateChildrenVisible();
        }
    }

    /**
     * 暂时隐藏，而不清除数据
     */
    public void hideContents() {
        FlatSceneNode container = getContainer();
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            FlatNode child = container.getChild(i);
            child.setVisible(false);
        }
    }

    /**
     * 彻底的清除数据
     */
    public void releaseContents() {
        FlatSceneNode container = getContainer();
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            FlatNode child = container.getChild(i);
            child.setVisible(false);
        }
        // Children are hidden before removal, so any node still holding them keeps them invisible.
        container.clearChildren();
    }

    private void updateChildrenVisible() {
        FlatSceneNode container = getContainer();

        @SuppressWarnings("unchecked")
        ArrayList<FlatNode> children = container.getChildren();
        if (children != null) {
            if (getScrollBarType() == ScrollBarType.horizontal) {
                float w = getWidth();// 当前容器的大小
                float maxX = w + 50;
                float minX = -50;
                FlatSceneNode child;
                for (int i = 0; i < children.size(); i++) {
                    child = (FlatSceneNode) children.get(i);
                    // Child positions are relative to the container, so the container offset is
                    // added. For a view width of 400 and container x of 0, a child at x=-120 with
                    // width 100 ends at -20, which is above -50, so it is shown. A child at x=-200
                    // ends at -100 and is hidden.
                    float sx = child.getX() + container.getX();
                    float ex = sx + child.getWidth();
                    if (ex > minX && sx < maxX) {
                        child.setVisible(true);
                    } else {
                        child.setVisible(false);
                    }
                }
            } else if (getScrollBarType() == ScrollBarType.vertical) {
                float h = getHeight();
                float maxY = h + 50;
                float minY = -50;
                FlatSceneNode child;
                for (int i = 0; i < children.size(); i++) {
                    child = (FlatSceneNode) children.get(i);
                    // This uses the same overlap test on y against the view height, with the
                    // 50-unit margin below 0 and above h.
                    float sy = child.getY() + container.getY();
                    float ey = sy + child.getHeight();
                    if (ey > minY && sy < maxY) {
                        child.setVisible(true);
                    } else {
                        child.setVisible(false);
                    }
                }
            }

        }

    }
}
