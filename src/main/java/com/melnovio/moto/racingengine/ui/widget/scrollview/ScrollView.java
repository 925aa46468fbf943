package com.melnovio.moto.racingengine.ui.widget.scrollview;

import android.view.MotionEvent;

import com.melnovio.moto.racingengine.math.FastMath;
import com.melnovio.moto.racingengine.math.Vector2f;
import com.melnovio.moto.racingengine.ui.AbstractWidget;
import com.melnovio.moto.racingengine.ui.layout.AlignType;
import com.melnovio.moto.racingengine.ui.layout.LayoutUtil;

/**
 * A widget that shows part of a larger container and moves it along one axis: a drag past the
 * flick threshold takes the touch from the children and moves the container, a fast release
 * flicks it, and the bounds behaviour decides what happens at the ends.
 * <p>
 * The axis value (AxisData.currMoveValue) is where the container's start edge lies from the
 * view's start edge, counted along the axis: rightwards for Horizontal, downwards from the top
 * for Vertical. It runs from visibleLength - axisLength (end in view) to 0 (start in view).
 */
public class ScrollView extends AbstractWidget {

	public enum FlickableDirection {
		Horizontal, Vertical
	}

	public enum BoundsBehavior {
		/** drags and flicks stop at the ends */
		StopAtBounds,
		/** like StopAtBounds, and a stop between the ends snaps to the nearest grid */
		StopAtGrids,
		/** drags go past the ends at half speed, flicks overshoot, and both spring back */
		DragAndOvershootBounds
	}

	public enum MoveState {
		Stopped, Dragging, Flicking, Backing
	}

	public interface IAxisStateListener {
		void onStateChanged(MoveState oldState, MoveState newState);
	}

	protected ScrollParam param;
	protected AxisData axis;
	protected AbstractWidget container;

	private boolean isPressed = false;
	private boolean isDragging = false;
	private float pressPosition;
	private float lastPosition;
	private long lastTime;

	public ScrollView(ScrollParam param) {
		this.param = param;
		axis = new AxisData(param);
	}

	/**
	 * The container goes under every other child, such as scroll bars (z -1); one set before is
	 * replaced.
	 */
	public void setContainer(AbstractWidget container) {
		if (this.container != null) {
			removeChild(this.container);
		}
		this.container = container;
		addChild(container, -1);
	}

	public AbstractWidget getContainer() {
		return container;
	}

	@Override
	protected void layoutSelf() {
		super.layoutSelf();
		updateAxis();
	}

	@Override
	public void update(long dt) {
		super.update(dt);
		axis.update(dt / 1000f);
		updateAxis();
	}

	/**
	 * Takes the lengths from this view and its container, and moves the container to the axis
	 * value.
	 */
	protected void updateAxis() {
		if (param.scrollType == FlickableDirection.Vertical) {
			axis.visibleLength = _height;
			axis.axisLength = container.getHeight();
		} else {
			axis.visibleLength = _width;
			axis.axisLength = container.getWidth();
		}
		axis.setMaxBound(0);
		axis.setMinBound(Math.min(0, axis.visibleLength - axis.axisLength));

		if (param.scrollType == FlickableDirection.Vertical) {
			LayoutUtil.layoutToParent(container, AlignType.LEFT_TOP, AlignType.LEFT_TOP, 0, -axis.currMoveValue);
		} else {
			LayoutUtil.layoutToParent(container, AlignType.LEFT_TOP, AlignType.LEFT_TOP, axis.currMoveValue, 0);
		}
	}

	/**
	 * Only downs inside the view count, so the part of the container outside it takes no touch.
	 * A down while the container still moves stops it and goes no further.
	 */
	@Override
	public boolean onTouchEvent(float x, float y, MotionEvent e) {
		boolean inside = hitInParentSpace(x, y);
		Vector2f pos = Vector2f.getTemp();
		convertParentToLocalSpace(x, y, pos);
		float localX = pos.x;
		float localY = pos.y;
		Vector2f.releaseTemp(pos);
		// the container moves down as the finger does, while the axis value grows downwards
		float position = param.scrollType == FlickableDirection.Vertical ? -localY : localX;

		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (!inside) {
				return false;
			}
			isPressed = true;
			isDragging = false;
			pressPosition = position;
			lastPosition = position;
			lastTime = e.getEventTime();
			axis.currVelocity = 0;
			if (axis.state == MoveState.Flicking || axis.state == MoveState.Backing) {
				axis.reset();
			} else {
				dispatchTouchEvent(localX, localY, inside, e);
			}
			return true;

		case MotionEvent.ACTION_MOVE:
			if (!isPressed) {
				return false;
			}
			float diff = position - pressPosition;
			if (!isDragging && FastMath.abs(diff) > param.flickThreshold) {
				// the drag starts here: the children lose the touch and the content follows the
				// finger from this point on, without jumping by the threshold
				isDragging = true;
				cancelTouch();
				axis.isMoved = true;
				axis.dragStartOffset = diff;
				axis.pressPos = axis.currMoveValue;
			}
			if (isDragging) {
				axis.drag(diff - axis.dragStartOffset);
				long time = e.getEventTime();
				if (time > lastTime) {
					axis.currVelocity = (position - lastPosition) * 1000f / (time - lastTime);
				}
				lastPosition = position;
				lastTime = time;
			} else {
				dispatchTouchEvent(localX, localY, inside, e);
			}
			return true;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!isPressed) {
				return false;
			}
			isPressed = false;
			if (isDragging) {
				isDragging = false;
				axis.isMoved = false;
				if (e.getActionMasked() == MotionEvent.ACTION_UP
						&& FastMath.abs(axis.currVelocity) > param.minimumFlickVelocity) {
					axis.flick(axis.currVelocity);
				} else {
					axis.fixup();
				}
			} else {
				dispatchTouchEvent(localX, localY, inside, e);
				axis.fixup();
			}
			return true;
		}
		return false;
	}
}
