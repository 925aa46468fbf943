package com.melnovio.moto.racingengine.scene.flat.animation;

/**
 * A view that shows and hides itself, possibly through an animation, and tells listeners when
 * either starts and ends.
 */
public interface IAnimationView {

	/**
	 * Where a view stands: shown, hidden, or on its way to either.
	 */
	public enum ViewState {
		STATE_SHOWN, STATE_HIDDEN, STATE_IN_SHOW, STATE_IN_HIDE
	}

	/**
	 * How a view shows and hides; Immediately ends either at once.
	 */
	public enum AnimStyle {
		Immediately
	}

	/**
	 * When switching views: Sequence hides the old one before showing the new one, Parallel does
	 * both together.
	 */
	public enum AnimTriggerType {
		Sequence, Parallel
	}

	public enum ViewAnimEvent {
		SHOW_START, SHOW_END, HIDE_START, HIDE_END
	}

	public interface IViewAnimListener {
		public void onShowAnimationStart(IAnimationView view);

		public void onShowAnimationEnd(IAnimationView view);

		public void onHideAnimationStart(IAnimationView view);

		public void onHideAnimationEnd(IAnimationView view);
	}

	public void show();

	public void hide();

	public boolean isShown();

	public boolean isHidden();

	public boolean isInAnim();

	public void addAnimationListener(IViewAnimListener listener);
}
