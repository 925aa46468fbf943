/*
 * Checks that once getInstance's manager has been released, getInstance builds a new instance
 * instead of returning the released one.
 */
package com.melnovio.moto.racingengine.sound;

import static org.junit.Assert.assertNotSame;

import com.melnovio.moto.global.Sounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerImplTest {

	@Test
	public void releasedManagerIsNotHandedOutAgain() {
		SoundManagerImpl first = SoundManagerImpl.getInstance(RuntimeEnvironment.getApplication(), Sounds.ALL_SOUNDS);
		first.releaseAll();
		assertNotSame(first, SoundManagerImpl.getInstance(RuntimeEnvironment.getApplication(), Sounds.ALL_SOUNDS));
	}
}
