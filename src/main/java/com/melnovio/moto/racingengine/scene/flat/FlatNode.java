package com.melnovio.moto.racingengine.scene.flat;

import com.melnovio.moto.racingengine.math.Vector2f;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * A node of the 2D tree: one parent, children kept in z order (lower z first, equal z in the
 * order added), onEnter/onExit as the node joins or leaves a Stage, and update passed down to the
 * children. The geometry it is laid out by is declared here and kept by FlatSceneNode.
 */
public abstract class FlatNode {

	protected FlatNode _parent;
	/**
	 * Made on the first addChild, so null means no children yet.
	 */
	protected ArrayList<FlatNode> _children;
	protected int _zOrder = 0;
	/**
	 * True between onEnter and onExit: the node hangs, through its parents, under a Stage.
	 */
	protected boolean _isInScene = false;

	public FlatNode getParent() {
		return _parent;
	}

	public void addChild(FlatNode child) {
		addChild(child, 0);
	}

	/**
	 * Goes after every child of a lower or equal z, so z 0 after two z-0 children draws last of
	 * the three. A child of another parent is taken from it first.
	 */
	public void addChild(FlatNode child, int zOrder) {
		if (child._parent != null) {
			child._parent.removeChild(child);
		}
		if (_children == null) {
			_children = new ArrayList<FlatNode>();
		}
		child._zOrder = zOrder;
		int index = _children.size();
		for (int i = 0; i < _children.size(); i++) {
			if (_children.get(i)._zOrder > zOrder) {
				index = i;
				break;
			}
		}
		_children.add(index, child);
		child._parent = this;
		if (isInScene()) {
			child.onEnter();
		}
	}

	public void removeChild(FlatNode child) {
		if (_children != null && _children.remove(child)) {
			detach(child);
		}
	}

	public void removeChild(int index) {
		detach(_children.remove(index));
	}

	public void clearChildren() {
		if (_children != null) {
			while (_children.size() > 0) {
				removeChild(_children.size() - 1);
			}
		}
	}

	private void detach(FlatNode child) {
		if (child._isInScene) {
			child.onExit();
		}
		child._parent = null;
	}

	public FlatNode getChild(int index) {
		return _children.get(index);
	}

	public ArrayList<FlatNode> getChildren() {
		return _children;
	}

	public int getChildCount() {
		return _children == null ? 0 : _children.size();
	}

	/**
	 * A Stage is the root of what is shown, so it is always in the scene.
	 */
	public boolean isInScene() {
		return _isInScene || this instanceof Stage;
	}

	/**
	 * Depth in the tree: 0 for a root, 1 for its children and so on.
	 */
	public int getDIT() {
		int depth = 0;
		for (FlatNode p = _parent; p != null; p = p._parent) {
			depth++;
		}
		return depth;
	}

	/**
	 * Called as the node (with its parents) joins a Stage; the children enter after it.
	 */
	protected void onEnter() {
		_isInScene = true;
		int size = getChildCount();
		for (int i = 0; i < size; i++) {
			_children.get(i).onEnter();
		}
	}

	/**
	 * Called as the node leaves the Stage; the children leave before it.
	 */
	protected void onExit() {
		int size = getChildCount();
		for (int i = 0; i < size; i++) {
			_children.get(i).onExit();
		}
		_isInScene = false;
	}

	/**
	 * Updates the children in draw order; dt is the frame time as the game passes it.
	 */
	public void update(long dt) {
		if (_children != null) {
			for (int i = 0; i < _children.size(); i++) {
				_children.get(i).update(dt);
			}
		}
	}

	public abstract void draw(GL10 gl);

	public abstract float getWidth();

	public abstract float getHeight();

	public abstract float getX();

	public abstract float getY();

	public abstract void setPosition(float x, float y);

	public abstract void setPosition(Vector2f position);

	public abstract void setPositionY(float y);

	public abstract void setVisible(boolean visible);

	public abstract boolean isVisible();

	public abstract float getBoundingBoxWidth();

	public abstract float getBoundingBoxHeight();

	public abstract boolean hitInParentSpace(float x, float y);

	public abstract Vector2f convertLocalSpaceToParent(float x, float y, Vector2f result);

	public abstract Vector2f convertParentToLocalSpace(float x, float y, Vector2f result);

	public abstract Vector2f convertLocalPercentToParent(float px, float py, Vector2f result);

	public abstract Vector2f getLocalPercentVector(float px, float py, Vector2f result);
}
