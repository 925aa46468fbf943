package com.melnovio.moto.racingengine.ui;

import android.view.MotionEvent;

import com.melnovio.moto.racingengine.math.Vector2f;
import com.melnovio.moto.racingengine.scene.flat.FlatNode;
import com.melnovio.moto.racingengine.scene.flat.FlatSceneNode;

import java.util.ArrayList;

/**
 * Base of the UI widgets: a FlatSceneNode that takes touches, hands them to its visible child
 * widgets (topmost first) and then to its own touch listeners, and lays itself out through
 * layout().
 */
public abstract class AbstractWidget extends FlatSceneNode {

	public enum WidgetState {
		DEFAULT, PRESSED, SELECTED, DISABLED
	}

	/**
	 * A touch as the listeners hear it.
	 */
	public static class WidgetTouchEvent {
	}

	/**
	 * The widget that took a touch down hears the rest of that touch: moving out of or back into
	 * it, and the release inside or outside of it, or a cancel. A true from onTouchDown takes the
	 * touch.
	 */
	public interface IWidgetTouchListener {
		boolean onTouchDown(WidgetTouchEvent ev, AbstractWidget dest);

		boolean onTouchMoveOut(WidgetTouchEvent ev, AbstractWidget dest);

		boolean onTouchMoveEnter(WidgetTouchEvent ev, AbstractWidget dest);

		boolean onTouchUpInside(WidgetTouchEvent ev, AbstractWidget dest);

		boolean onTouchUpOutside(WidgetTouchEvent ev, AbstractWidget dest);

		boolean onTouchCancel(WidgetTouchEvent ev, AbstractWidget dest);
	}

	/**
	 * Listener that handles nothing; subclasses override the calls they need.
	 */
	public static class BaseTouchListener implements IWidgetTouchListener {
		@Override
		public boolean onTouchDown(WidgetTouchEvent ev, AbstractWidget dest) {
			return false;
		}

		@Override
		public boolean onTouchMoveOut(WidgetTouchEvent ev, AbstractWidget dest) {
			return false;
		}

		@Override
		public boolean onTouchMoveEnter(WidgetTouchEvent ev, AbstractWidget dest) {
			return false;
		}

		@Override
		public boolean onTouchUpInside(WidgetTouchEvent ev, AbstractWidget dest) {
			return false;
		}

		@Override
		public boolean onTouchUpOutside(WidgetTouchEvent ev, AbstractWidget dest) {
			return false;
		}

		@Override
		public boolean onTouchCancel(WidgetTouchEvent ev, AbstractWidget dest) {
			return false;
		}
	}

	private static final int TOUCH_DOWN = 0;
	private static final int TOUCH_MOVE_OUT = 1;
	private static final int TOUCH_MOVE_ENTER = 2;
	private static final int TOUCH_UP_INSIDE = 3;
	private static final int TOUCH_UP_OUTSIDE = 4;
	private static final int TOUCH_CANCEL = 5;

	protected WidgetState state = WidgetState.DEFAULT;

	private ArrayList<IWidgetTouchListener> touchListeners = new ArrayList<IWidgetTouchListener>();
	private WidgetTouchEvent touchEvent = new WidgetTouchEvent();

	// the child widget holding the current touch, if one took its down
	private AbstractWidget touchChild;
	// set when this widget's own listeners took the current touch
	private boolean isTouchOwner = false;
	private boolean isTouchInside = false;

	public void addOnTouchListener(IWidgetTouchListener listener) {
		touchListeners.add(listener);
	}

	public void switchState(WidgetState newState) {
		state = newState;
	}

	/**
	 * Child widgets are laid out first, so layoutSelf can place them by their final sizes.
	 */
	public void layout() {
		int size = getChildCount();
		for (int i = 0; i < size; i++) {
			FlatNode child = getChild(i);
			if (child instanceof AbstractWidget) {
				((AbstractWidget) child).layout();
			}
		}
		layoutSelf();
	}

	/**
	 * Places this widget's children and sizes; subclasses override it.
	 */
	protected void layoutSelf() {
	}

	/**
	 * x and y are in the parent's space. Returns whether this widget or one of its children
	 * handled the event.
	 */
	public boolean onTouchEvent(float x, float y, MotionEvent e) {
		boolean inside = hitInParentSpace(x, y);
		Vector2f pos = Vector2f.getTemp();
		convertParentToLocalSpace(x, y, pos);
		float localX = pos.x;
		float localY = pos.y;
		Vector2f.releaseTemp(pos);
		return dispatchTouchEvent(localX, localY, inside, e);
	}

	/**
	 * A down goes to the visible child widgets from the top down, then to this widget's listeners
	 * if it lies inside; the rest of the touch goes only to whichever of them took the down.
	 */
	protected boolean dispatchTouchEvent(float x, float y, boolean inside, MotionEvent e) {
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchChild = null;
			isTouchOwner = false;
			for (int i = getChildCount() - 1; i >= 0; i--) {
				FlatNode child = getChild(i);
				if (child instanceof AbstractWidget && child.isVisible()) {
					AbstractWidget widget = (AbstractWidget) child;
					if (widget.onTouchEvent(x, y, e)) {
						touchChild = widget;
						return true;
					}
				}
			}
			if (inside && !touchListeners.isEmpty()) {
				isTouchInside = true;
				isTouchOwner = notifyListeners(TOUCH_DOWN);
				return isTouchOwner;
			}
			return false;

		case MotionEvent.ACTION_MOVE:
			if (touchChild != null) {
				return touchChild.onTouchEvent(x, y, e);
			}
			if (isTouchOwner) {
				if (inside != isTouchInside) {
					isTouchInside = inside;
					notifyListeners(inside ? TOUCH_MOVE_ENTER : TOUCH_MOVE_OUT);
				}
				return true;
			}
			return false;

		case MotionEvent.ACTION_UP:
			if (touchChild != null) {
				AbstractWidget child = touchChild;
				touchChild = null;
				return child.onTouchEvent(x, y, e);
			}
			if (isTouchOwner) {
				isTouchOwner = false;
				notifyListeners(inside ? TOUCH_UP_INSIDE : TOUCH_UP_OUTSIDE);
				return true;
			}
			return false;

		case MotionEvent.ACTION_CANCEL:
			boolean held = touchChild != null || isTouchOwner;
			cancelTouch();
			return held;
		}
		return false;
	}

	/**
	 * Ends the current touch for this widget and the child chain holding it, telling the holder
	 * it was cancelled.
	 */
	protected void cancelTouch() {
		if (touchChild != null) {
			AbstractWidget child = touchChild;
			touchChild = null;
			child.cancelTouch();
		}
		if (isTouchOwner) {
			isTouchOwner = false;
			notifyListeners(TOUCH_CANCEL);
		}
	}

	private boolean notifyListeners(int type) {
		boolean handled = false;
		for (int i = 0; i < touchListeners.size(); i++) {
			IWidgetTouchListener l = touchListeners.get(i);
			boolean r = false;
			switch (type) {
			case TOUCH_DOWN:
				r = l.onTouchDown(touchEvent, this);
				break;
			case TOUCH_MOVE_OUT:
				r = l.onTouchMoveOut(touchEvent, this);
				break;
			case TOUCH_MOVE_ENTER:
				r = l.onTouchMoveEnter(touchEvent, this);
				break;
			case TOUCH_UP_INSIDE:
				r = l.onTouchUpInside(touchEvent, this);
				break;
			case TOUCH_UP_OUTSIDE:
				r = l.onTouchUpOutside(touchEvent, this);
				break;
			case TOUCH_CANCEL:
				r = l.onTouchCancel(touchEvent, this);
				break;
			}
			handled |= r;
		}
		return handled;
	}
}
