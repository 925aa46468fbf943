package com.melnovio.moto.racingengine.core.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class TimeTest {

	@Test
	public void oneSpanInEveryUnit() {
		Time time = new Time();
		// BaseGame returns the setter's result, so it must be the same object
		assertSame(time, time.setMilliSeconds(1500));
		assertEquals(1500, time.getMilliSeconds());
		assertEquals(1500000000L, time.getNanoSeconds());
		assertEquals(1.5f, time.getSeconds(), 1e-6f);
		assertEquals(1500 / 3600000f, time.getHours(), 1e-9f);
	}

	@Test
	public void timerSumsNanoSpansUntilReset() {
		// BaseMode feeds the frame delta in nanoseconds and reads seconds
		AndTimer timer = new AndTimer();
		timer.update(new Time().setMilliSeconds(150).getNanoSeconds());
		timer.update(new Time().setMilliSeconds(100).getNanoSeconds());
		assertEquals(250, timer.getMilliSeconds());
		assertEquals(0.25f, timer.getSeconds(), 1e-6f);
		timer.reset();
		assertEquals(0, timer.getNanoSeconds());
	}
}
