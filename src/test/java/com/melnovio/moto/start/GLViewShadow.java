package com.melnovio.moto.start;

import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's GL thread is the start's frame loop: events queued on the GL view run there,
 * between frames.
 */
@Implements(GLSurfaceView.class)
public class GLViewShadow extends ShadowGLSurfaceView {
	private static final List<Runnable> queue = new ArrayList<Runnable>();

	@Implementation
	protected void queueEvent(Runnable r) {
		synchronized (queue) {
			queue.add(r);
		}
	}

	static void runQueued() {
		List<Runnable> events;
		synchronized (queue) {
			events = new ArrayList<Runnable>(queue);
			queue.clear();
		}
		for (Runnable r : events)
			r.run();
	}
}
