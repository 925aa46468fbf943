package com.melnovio.moto.racingengine.ui.widget.scrollview;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.melnovio.moto.racingengine.ui.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScrollViewTest {
	private long time = 0;

	private void touch(ScrollView view, int action, float y) {
		time += 16;
		view.onTouchEvent(50, y, MotionEvent.obtain(0, time, action, 50, y, 0));
	}

	@Test
	public void dragStopsAtBothBounds() {
		ScrollView view = new ScrollView(new ScrollParam(ScrollView.FlickableDirection.Vertical,
				ScrollView.BoundsBehavior.StopAtBounds, 600));
		view.setWidthHeight(100, 200);
		ImageView content = new ImageView(100, 500);
		view.setContainer(content);
		view.layout();
		// top of the content at the top of the view
		assertEquals(-300, content.getY(), 0.01f);

		// pulling down past the start: the content stays at its start
		touch(view, MotionEvent.ACTION_DOWN, 100);
		touch(view, MotionEvent.ACTION_MOVE, 50);
		touch(view, MotionEvent.ACTION_MOVE, 0);
		view.update(16);
		assertEquals(-300, content.getY(), 0.01f);

		// pushing up: it follows the finger from where the drag began (y 50), then stops with its
		// end at the bottom
		touch(view, MotionEvent.ACTION_MOVE, 100);
		view.update(16);
		assertEquals(-250, content.getY(), 0.01f);
		touch(view, MotionEvent.ACTION_MOVE, 900);
		touch(view, MotionEvent.ACTION_UP, 900);
		for (int i = 0; i < 60; i++) {
			view.update(16);
		}
		assertEquals(0, content.getY(), 0.01f);
	}

	@Test
	public void barRelayoutsWhenOnlyTheContentLengthChanges() {
		// track 200 - 2 * 10; a view of 200 over 400 of content gives a thumb of 90
		ScrollBar bar = new ScrollBar(new ImageView(7, 50), 200, 400, 10);
		bar.updateBar(200, 400, 0);
		assertEquals(90, bar.getThumb().getHeight(), 0.01f);
		bar.updateBar(200, 800, 0);
		assertEquals(45, bar.getThumb().getHeight(), 0.01f);
	}
}
