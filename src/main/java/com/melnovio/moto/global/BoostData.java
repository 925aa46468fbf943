/*
 * Boost times indexed 0 to 8, filled once when the class loads; entries 1 and 2 evaluate to 800
 * and 1700.
 */
package com.melnovio.moto.global;

public class BoostData {

	/**加速时间*/
	public static final long[] BoostTime = new long[9];
	static{
		BoostTime[0] = 0;
		BoostTime[1] = 1000 - 200;
		BoostTime[2] = 2000 - 300;
		BoostTime[3] = 3000;
		BoostTime[4] = 6000;
		BoostTime[5] = 10000;
		BoostTime[6] = 20000;
		BoostTime[7] = 30000;
		BoostTime[8] = 40000;
	}
}
