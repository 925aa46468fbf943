/*
 * Draws a vertical scroll indicator: a thumb over an optional background track, sized and placed
 * from the visible length, the content length and the content's top position. The owner calls
 * updateBar as scrolling goes on. updateBarImpl scales the thumb to the visible share of a track
 * that is viewLength minus marginY at each end, and shrinks the thumb when the content is pulled
 * past either end. In auto-hide mode, showThumb and hideThumb fade the thumb over 0.3 seconds
 * through the shared tween manager, and state follows the fade; otherwise the thumb stays fully
 * shown.
 */
package com.melnovio.moto.racingengine.ui.widget.scrollview;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.scene.flat.FlatSceneNode;
import com.melnovio.moto.racingengine.scene.flat.animation.IAnimationView.ViewState;
import com.melnovio.moto.racingengine.ui.layout.AlignType;
import com.melnovio.moto.racingengine.ui.layout.LayoutUtil;

public class ScrollBar extends FlatSceneNode {

	private FlatSceneNode background;
	private FlatSceneNode thumb;

	private float marginX;
	private float marginY;
	
	private float viewLength;
	private float containerLength;

	/**
	 * This holds the last topPos laid out; starting at Float.MAX_VALUE makes the first
	 * updateBar(topPos) call lay out.
	 */
	private float topPosition = Float.MAX_VALUE;
	
	private ViewState state = null;
	private boolean isAutoHideThumb = false;

	public ScrollBar(FlatSceneNode background, FlatSceneNode foreground,
			float viewLength, float containerLength, float margin) {

		this.background = background;
		this.thumb = foreground;

		this.viewLength = viewLength;
		this.containerLength = containerLength;
		this.marginY = margin;

		if (background != null) {
			background.setAnchorPoint(0.5f, 0f);
			addChild(background);
		}
		foreground.setAnchorPoint(0.5f, 0f);
		addChild(foreground);

		// The bar's width follows the background, or the thumb plus 2 when there is no background;
		// its height is the visible length.
		if (this.background != null) {
			this.setWidthHeight(this.background.getWidth(), viewLength);
			LayoutUtil.layoutToParent(this.background, AlignType.CENTER_BOTTOM,
					AlignType.CENTER_BOTTOM);
		} else {
			this.setWidthHeight(foreground.getWidth() + 2.0f, viewLength);
		}

		// isAutoHideThumb is still false at this point, so a new bar always starts with its thumb
		// shown.
		if (this.isAutoHideThumb) {
			state = ViewState.STATE_HIDDEN;
			thumb.setVisible(false);
		} else {
			state = ViewState.STATE_SHOWN;
			thumb.setVisible(true);
		}
	}

	public ScrollBar(FlatSceneNode foreground, float viewLength,
			float containerLength, float margin) {
		this(null, foreground, viewLength, containerLength, margin);
	}

	public void showThumb() {
		// Returns early when the thumb is already shown or fading in. Otherwise any tween still
		// running on the thumb is killed first, so an unfinished fade-out stops before the new
		// state is set.
		if (state == ViewState.STATE_SHOWN && thumb.isVisible() || state == ViewState.STATE_IN_SHOW) {
			return;
		}

		if (!isAutoHideThumb) {
			Racing.tweenManager.killTarget(thumb);
			thumb.setVisible(true);
			thumb.setAlpha(1.0f);
			state = ViewState.STATE_SHOWN;
		} else {
			Racing.tweenManager.killTarget(thumb);
			thumb.setVisible(true);
			thumb.setAlpha(0f);
			Tween.to(thumb, FlatSceneNode.FlatSceneNodeAccessor.ALPHA, 0.3f).target(1.0f)
					.setCallback(new TweenCallback() {

						@Override
						public void onEvent(int type, BaseTween<?> source) {
							if (type == TweenCallback.END) {
								ScrollBar.this.thumb.setVisible(true);
								ScrollBar.this.state = ViewState.STATE_SHOWN;
							}
						}
					}).setCallbackTriggers(TweenCallback.ANY)
					.start(Racing.tweenManager);
			// state stays IN_SHOW until the tween reports END; other callback events are ignored.
			state = ViewState.STATE_IN_SHOW;
		}
	}

	public void hideThumb() {
		
		// Outside auto-hide mode this method only returns, so it never hides a thumb that is not
		// in auto-hide mode. A fade-out always restarts from full alpha, even in the middle of a
		// fade-in.
		if (state == ViewState.STATE_HIDDEN && !thumb.isVisible() || state == ViewState.STATE_IN_HIDE) {
			return;
		}

		if (isAutoHideThumb) {
			Racing.tweenManager.killTarget(thumb);
			thumb.setVisible(true);
			thumb.setAlpha(1.0f);
			Tween.to(thumb, FlatSceneNode.FlatSceneNodeAccessor.ALPHA, 0.3f).target(0.0f)
					.setCallback(new TweenCallback() {

						@Override
						public void onEvent(int type, BaseTween<?> source) {
							if (type == TweenCallback.END) {
								ScrollBar.this.thumb.setVisible(false);
								ScrollBar.this.state = ViewState.STATE_HIDDEN;
							}
						}
					}).setCallbackTriggers(TweenCallback.ANY)
					.start(Racing.tweenManager);

			state = ViewState.STATE_IN_HIDE;
		}
	}

	public FlatSceneNode getThumb() {
		return thumb;
	}

	/**
	 * These two methods need a bar that was built with a background.
	 */
	public void showBackground() {
		background.setVisible(true);
	}

	public void hideBackground() {
		background.setVisible(false);
	}

	/**
	 * Turning auto-hide off shows the thumb at once; turning it on leaves the thumb as it is until
	 * hideThumb runs.
	 */
	public void setAutoHideThumb(boolean b) {
		this.isAutoHideThumb = b;
		if (!isAutoHideThumb) {
			showThumb();
		}
	}

	public void setXMargin(float x) {
		this.marginX = x;
	}

	public void setViewLength(float length) {
		viewLength = length;
		this.setHeight(length);
		if (background != null) {
			background.setHeight(viewLength);
			LayoutUtil.layoutToParent(this.background, AlignType.CENTER_BOTTOM,
					AlignType.CENTER_BOTTOM);
		}
	}

	public void setContainerLength(float length) {
		containerLength = length;
	}

	public void updateBar(float viewLength, float containerLength, float topPos) {
		setViewLength(viewLength);
		setContainerLength(containerLength);
		updateBarImpl(topPos);
	}

	/**
	 * 更新滚动条的位置和长度
	 */
	public void updateBar(float topPos) {
		// Only topPos is compared; new lengths alone do not relayout. updateBar with three
		// arguments sets them first and always relayouts.
		if (topPosition != topPos) {
			updateBarImpl(topPos);
		}
	}
	
	protected void updateBarImpl(float topPos) {
		// With a content length of zero the thumb is hidden and topPosition is not recorded, so a
		// later updateBar call with the same topPos still lays out.
		if (containerLength == 0.0f) {
			thumb.setVisible(false);
		} else {
			// Only a bar outside auto-hide mode shows the thumb again here; in auto-hide mode
			// visibility is left to showThumb.
			if (!thumb.isVisible() && !isAutoHideThumb) {
				thumb.setVisible(true);
			}

			topPosition = topPos;
			
			// Example: viewLength 200, containerLength 800 and marginY 10 give a track of 180.
			// topPos 0 to 600 gives a 45 thumb, moved down 67.5 at topPos 300. topPos -40 shrinks
			// it to 36, pinned to the top. topPos 640 shrinks it to 36, pinned to the bottom.
			if (topPos < 0) { // 超出顶端
				float height = (viewLength + topPos) / containerLength
						* getMaxForegroundLength();
				thumb.setHeight(height);
				LayoutUtil.layoutToParent(thumb, AlignType.CENTER_TOP, AlignType.CENTER_TOP, marginX, -marginY);

			} else if (topPos - containerLength > -viewLength) { // 超出底端
				float height = (containerLength - topPos) / containerLength
						* getMaxForegroundLength();
				thumb.setHeight(height);
				LayoutUtil.layoutToParent(thumb, AlignType.CENTER_BOTTOM,
						AlignType.CENTER_BOTTOM, marginX, marginY);
			} else { // 正常状态
				float height = viewLength / containerLength
						* getMaxForegroundLength();
				thumb.setHeight(height);
				// y is zero or negative, so the thumb moves down from the top margin in proportion
				// to the share already scrolled.
				float y = -topPos / containerLength * getMaxForegroundLength();

				LayoutUtil.layoutToParent(thumb, AlignType.CENTER_TOP,
						AlignType.CENTER_TOP, marginX, -marginY + y);
			}
		}
	}
	
	/**
	 * Track length, keeping marginY free at both ends.
	 */
	public float getMaxForegroundLength() {
		return viewLength - 2 * marginY;
	}
}
