package com.melnovio.moto.racingengine.ui;

/**
 * Base of the buttons: a widget with one click listener. The look of each state is up to the
 * subclass (switchState); a ButtonTouchListener turns touches into states and clicks.
 */
public abstract class BaseButton extends AbstractWidget {

	public interface ClickListener {
		void onButtonClick(AbstractWidget button);
	}

	protected ClickListener listener = null;

	public void setClickListener(ClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows the button pressed while the finger is down on it, and clicks once on a release
	 * inside after a press that started on it.
	 */
	public static class ButtonTouchListener extends AbstractWidget.BaseTouchListener {
		protected BaseButton eventSource;
		protected boolean isTouchDown = false;
		protected long touchDownTime;

		public ButtonTouchListener(BaseButton button) {
			eventSource = button;
		}

		@Override
		public boolean onTouchDown(WidgetTouchEvent ev, AbstractWidget dest) {
			isTouchDown = true;
			touchDownTime = System.currentTimeMillis();
			eventSource.switchState(WidgetState.PRESSED);
			return true;
		}

		@Override
		public boolean onTouchMoveOut(WidgetTouchEvent ev, AbstractWidget dest) {
			eventSource.switchState(WidgetState.DEFAULT);
			return true;
		}

		@Override
		public boolean onTouchMoveEnter(WidgetTouchEvent ev, AbstractWidget dest) {
			eventSource.switchState(WidgetState.PRESSED);
			return true;
		}

		@Override
		public boolean onTouchUpInside(WidgetTouchEvent ev, AbstractWidget dest) {
			eventSource.switchState(WidgetState.DEFAULT);
			// the flag is cleared before the click, so a click that re-enters never clicks twice
			if (isTouchDown) {
				isTouchDown = false;
				if (eventSource.listener != null) {
					eventSource.listener.onButtonClick(eventSource);
				}
			}
			return true;
		}

		@Override
		public boolean onTouchUpOutside(WidgetTouchEvent ev, AbstractWidget dest) {
			isTouchDown = false;
			eventSource.switchState(WidgetState.DEFAULT);
			return true;
		}

		@Override
		public boolean onTouchCancel(WidgetTouchEvent ev, AbstractWidget dest) {
			isTouchDown = false;
			eventSource.switchState(WidgetState.DEFAULT);
			return true;
		}
	}
}
