/*
 * Declares each sound effect as a SoundType bound to a raw resource and gathers all eight into
 * ALL_SOUNDS.
 */
package com.melnovio.moto.global;

import com.melnovio.moto.R;
import com.melnovio.moto.racingengine.sound.SoundType;

public class Sounds {

	public static final SoundType Click = new SoundType(R.raw.snd_clicknormal, true, 1.0f);
	public static final SoundType ClickEngine = new SoundType(R.raw.snd_clickengine, true, 1.0f);
	public static final SoundType Overtake = new SoundType(R.raw.snd_overtake, true, 1.0f);
	public static final SoundType TutorialEnd = new SoundType(R.raw.snd_tutorial_end, true, 1.0f);
	public static final SoundType CrashShort = new SoundType(R.raw.snd_crash_short, true, 1.0f);
	/**
	 * The three Loop entries pass false as the second argument where the one-shot effects pass
	 * true; all eight use 1.0f as the last argument.
	 */
	public static final SoundType GearUpLoop = new SoundType(R.raw.snd_gearup_short, false, 1.0f);
	public static final SoundType GearNormalLoop = new SoundType(R.raw.snd_gearnormal_short, false, 1.0f);
	public static final SoundType GearDownLoop = new SoundType(R.raw.snd_geardown, false, 1.0f);
	
	/**
	 * Listed in a different order from the declarations above; a SoundType declared but not added
	 * here is missing from ALL_SOUNDS.
	 */
	public static final SoundType[] ALL_SOUNDS = new SoundType[]{
		Click,
		Overtake,
		GearDownLoop,
		GearUpLoop,
		GearNormalLoop,
		CrashShort,
		ClickEngine,
		TutorialEnd,
	};
}
