/*
 * Each frame, this class walks the root scene nodes depth-first and collects the nodes flagged for
 * a transform refresh. It sorts those nodes by ascending level, calls _update on them, and then
 * has the RenderManager draw the attributes queued during the walk. Frame listeners are called in
 * a fixed order: transformUpdateBegin after the walk, renderBegin after the transform updates, and
 * renderEnd after rendering. The update bucket and the render queue are both rebuilt on every call
 * to _renderScene.
 */
package com.melnovio.moto.racingengine.scene;

import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.math.Matrix4f;
import com.melnovio.moto.racingengine.render.RenderManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SceneManager {
    private ArrayList<SceneNode> mChildren = new ArrayList<SceneNode>();
    private ArrayList<FrameListener> mListeners = new ArrayList<FrameListener>();
    /**
     * Filled only by visit and emptied by clearFrame, so it holds just the nodes found during the
     * current frame's walk.
     */
    private ArrayList<Node> mSceneTransformUpdateBucket = new ArrayList<Node>();
    Matrix4f worldMatrix = new Matrix4f();
    private RenderManager mRenderManager = new RenderManager();

    public RenderManager getRenderManager() {
        return mRenderManager;
    }

    public SceneManager() {
    }

    public void addRootSceneNode(SceneNode node) {
        mChildren.add(node);
    }

    public void removeRootSceneNode(SceneNode node) {
        mChildren.remove(node);
    }

    public void clearRootSceneNodes() {
        mChildren.clear();
    }

    public void addFrameListener(FrameListener listener) {
        mListeners.add(listener);
    }

    public void clearFrameListener() {
        mListeners.clear();
    }

    /**
     * The steps must run in this order: the walk fills the bucket and the render queue, so
     * sorting, updating and rendering can only follow it.
     */
    public void _renderScene() {
        clearFrame();

        for (int i = 0; i < mChildren.size(); ++i) {
            visit(mChildren.get(i));
        }

        for (int i = 0; i < mListeners.size(); ++i) {
            mListeners.get(i).transformUpdateBegin();
        }

        // Sorting puts lower level values first, e.g. nodes at levels 2, 0, 1 are updated as 0, 1,
        // 2.
        Collections.sort(mSceneTransformUpdateBucket, comp);
        for (int i = 0; i < mSceneTransformUpdateBucket.size(); ++i) {
            mSceneTransformUpdateBucket.get(i)._update();
        }

        for (int i = 0; i < mListeners.size(); ++i) {
            mListeners.get(i).renderBegin();
        }

        mRenderManager.render();

        for (int i = 0; i < mListeners.size(); ++i) {
            mListeners.get(i).renderEnd();
        }
    }

    /**
     * Without this, nodes and renderables gathered in the previous frame would be updated and
     * drawn again.
     */
    private void clearFrame() {
        mSceneTransformUpdateBucket.clear();
        mRenderManager.clear();
    }

    private void visit(Node node) {
        // The dirty mark and the bucket check both run before the visibility test, so invisible
        // nodes are still marked and may be updated; only their attribute and children are
        // skipped.
        node.updateDirty = true;
        // Bit 0 marks nodes whose transform needs updating this frame
        if ((node.refreshFlags & 1) != 0) {
            mSceneTransformUpdateBucket.add(node);
        }
        if (node instanceof SceneNode) {
            SceneNode sn = (SceneNode) node;
            if (sn.visible) {
                sn.update(Racing.game.getDeltaTime()
                        .getMilliSeconds());
                NodeAttribute att = sn.getNodeAttribute();
                if (att != null) {
                    NodeAttribute.NodeAttributeType type = att.getType();
                    // Entity attributes are queued under their material's queue ID, while
                    // SimpleEntity and every other type use the one-argument overload.
                    if (type == NodeAttribute.NodeAttributeType.SimpleEntity) {
                        mRenderManager.getRenderQueue()
                                .addRenderable(att);
                    } else if (type == NodeAttribute.NodeAttributeType.Entity) {
                        mRenderManager.getRenderQueue()
                                .addRenderable(
                                        att,
                                        ((Entity) att).getMaterial()
                                                .getQueueID());
                    } else {
                        mRenderManager.getRenderQueue()
                                .addRenderable(att);
                    }
                }
                if (sn.children != null) {
                    // Children are walked from the last index down, so later children reach the
                    // bucket and queue before earlier ones.
                    for (int i = sn.children.size() - 1; i >= 0; --i) {
                        visit(sn.children.get(i));
                    }
                }
            }
        }
    }

    /**
     * Equal levels return 0, and Collections.sort is stable, so nodes on the same level keep the
     * order the walk found them in.
     */
    static Comparator<Node> comp = new Comparator<Node>() {
        @Override
        public int compare(Node node1, Node node2) {
            return node1.level > node2.level ? 1 : (node1.level == node2.level ? 0
                    : -1);
        }
    };
}
