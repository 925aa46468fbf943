/*
 * Integer codes that identify message kinds: collisions, game-logic events, window show/hide/pop,
 * and data updates.
 */
package com.melnovio.moto.message;

public class MessageWhats {
	// AABB碰壁
	public static final int MSG_AABB_COLLIDE_TO_WALL = 0;
	// OBB碰壁
	public static final int MSG_OBB_COLLIDE_TO_WALL = 1;
	// OBB车间碰撞
	public static final int MSG_OBB_COLLIDE_TO_CAR = 2;
	// 游戏结束
	public static final int MSG_LOGIC_GAMEOVER = 3;
	// 升级加速
	public static final int MSG_LOGIC_UPGRADE_ACC = 4;
	// 升级减速
	public static final int MSG_LOGIC_UPGRADE_DEC = 5;
	// 升级转向
	public static final int MSG_LOGIC_UPGRADE_STEER = 6;
	// 新手指引结束
	public static final int MSG_LOGIC_TUTORIAL_END = 7;
	/**
	 * Code 8 is unused, so the values jump from 7 to 9; each code must stay distinct from the
	 * others.
	 */
	public static final int MSG_WINDOW_SHOW = 9;
	public static final int MSG_WINDOW_HIDE = 10;
	public static final int MSG_WINDOW_POP = 11;
	public static final int MSG_LOGIC_UPDATE_COINS = 12;
	public static final int MSG_LOGIC_UPDATE_MOTO = 13;
	public static final int MSG_LOGIC_UPDATE_SCORE_BOOST = 14;
	public static final int MSG_LOGIC_BUY_CURRENT_MOTO = 15;
	public static final int MSG_LOGIC_SCREEN_SHOT_DONE = 16;
}
