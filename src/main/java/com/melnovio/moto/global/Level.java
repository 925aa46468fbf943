/*
 * One level's traffic settings: five car counts, a turn probability and a speed range.
 */
package com.melnovio.moto.global;

public class Level {

	
	public float turnProbability;	//改变方向的概率
	public float minVelocity;		//最小速度（km/h）
	public float maxVelocity;		//最大速度（km/h）
	/**
	 * set() copies exactly five entries, so both this array and the source's must hold at least
	 * five.
	 */
	public int[] carCount = new int[5];
	public Level(){}
	public Level(int[] carCount,float turnProbability,float minVelocity,float maxVelocity){
		// Stores the caller's array itself, so a later set() on this Level writes into that same
		// array.
		this.carCount = carCount;
		this.turnProbability = turnProbability;
		this.minVelocity = minVelocity;
		this.maxVelocity = maxVelocity;
	}
	
	public void set(Level level) {
		for (int i = 0; i < 5; i++) {
			carCount[i] = level.carCount[i];
		}
		
		turnProbability = level.turnProbability;
		minVelocity = level.minVelocity;
		maxVelocity = level.maxVelocity;
	}
	
}
