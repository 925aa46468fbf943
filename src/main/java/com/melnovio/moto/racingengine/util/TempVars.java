package com.melnovio.moto.racingengine.util;

import com.melnovio.moto.racingengine.math.Vector3f;

/**
 * A set of scratch vectors taken with get() and handed back with release(). The values are left
 * as the last user wrote them.
 */
public class TempVars {
	private static final ObjectPool pool = new ObjectPool() {
		@Override
		public Object createInstance() {
			return new TempVars();
		}
	};

	public final Vector3f vect1 = new Vector3f();
	public final Vector3f vect2 = new Vector3f();
	public final Vector3f vect3 = new Vector3f();
	public final Vector3f vect4 = new Vector3f();
	public final Vector3f vect5 = new Vector3f();
	public final Vector3f vect6 = new Vector3f();

	private TempVars() {
	}

	public static TempVars get() {
		return (TempVars) pool.pop();
	}

	/**
	 * Keep no reference to this set or its vectors after the call.
	 */
	public void release() {
		pool.push(this);
	}
}
