/*
 * Predefined levels; TUTORIAL has zero cars of every kind and a zero turn probability, and
 * ALL_LEVELS lists the two regular ones.
 */
package com.melnovio.moto.global;

public class Levels {
	
	public static final Level L0 = new Level(new int[]{0,1,1,1,0},0.1f,60,100);
	public static final Level L4 = new Level(new int[]{1,1,1,1,1},0.2f,70,120);
	
	//the first teaching level
	public static final Level TUTORIAL = new Level(new int[5], 0,60,100);
	
	//除去TUTORIAL关卡
	public static final Level [] ALL_LEVELS = new Level []{
		L0,L4
	
	};
}
