/*
 * A scene-graph node carrying an optional NodeAttribute, a visibility flag and a node type, with
 * two ways of cloning. SceneManager reads visible and the attribute during its walk and calls
 * update once per frame.
 */
package com.melnovio.moto.racingengine.scene;

import java.util.ArrayList;

public class SceneNode extends Node implements Cloneable {
    public enum SceneNodeType {
        Default, Camera, Light, Emitter
    }

    protected NodeAttribute attribute = null;
    protected boolean visible = true;
    protected SceneNodeType type = SceneNodeType.Default;

    public SceneNode() {
    }

    public SceneNode(final String name) {
        this();
        this.name = name;
    }

    public SceneNodeType getType() {
        return type;
    }

    /**
     * Sets the attribute's back-reference to this node before storing it, so a null attr throws
     * NullPointerException.
     */
    public void setNodeAttribute(NodeAttribute attr) {
        attr.attachNode = this;
        this.attribute = attr;
    }

    public void clearNodeAttribute() {
        this.attribute = null;
    }

    public NodeAttribute getNodeAttribute() {
        return this.attribute;
    }

    public void setVisibility(boolean state) {
        this.visible = state;
    }

    /**
     * Empty hook that SceneManager calls each frame with the frame delta in milliseconds, only for
     * visible nodes.
     */
    public void update(long ldt) {
    }

    /**
     * Replaces the copied attribute with a clone bound to the new node, so the two nodes do not
     * share one attribute.
     */
    public SceneNode clone() {
        SceneNode clone = (SceneNode) super.clone();
        if (this.attribute != null) {
            NodeAttribute cloneAtt = this.attribute.clone();
            clone.setNodeAttribute(cloneAtt);
        }
        return clone;
    }

    /**
     * Deep copy: each child is cloned recursively and re-parented to the copy, and Entity
     * attributes use cloneWithMaterial. Every child must be a SceneNode or the cast throws
     * ClassCastException.
     */
    public SceneNode cloneWithMaterial() {
        SceneNode clone = (SceneNode) super.clone();
        if (this.children != null) {
            clone.children = new ArrayList<Node>();
            for (int i = 0; i < this.children.size(); ++i) {
                Node child = ((SceneNode) this.children.get(i))
                        .cloneWithMaterial();
                child.parent = clone;
                clone.children.add(child);
            }
        }
        if (this.attribute != null) {
            NodeAttribute cloneAtt;
            if (this.attribute instanceof Entity) {
                cloneAtt = ((Entity) this.attribute).cloneWithMaterial();
            } else {
                cloneAtt = this.attribute.clone();
            }
            clone.setNodeAttribute(cloneAtt);
        }
        return clone;
    }
}
