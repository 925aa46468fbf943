/*
 * Checks that a BaseGraphics given empty rendering hooks keeps an 800 by 480 landscape surface as
 * width 800 and height 480 after onSurfaceChanged.
 */
package com.melnovio.moto.racingengine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class BaseGraphicsTest {

	@Test
	public void landscapeSurfaceKeepsItsWidthAndHeight() {
		BaseGraphics graphics = new BaseGraphics(RuntimeEnvironment.getApplication()) {
			public void loadGLResource() {
			}

			public void onResize() {
			}

			public void render(GL10 gl) {
			}

			public void create() {
			}
		};
		graphics.onSurfaceChanged(null, 800, 480);
		assertEquals(800, graphics.getWidth());
		assertEquals(480, graphics.getHeight());
	}
}
