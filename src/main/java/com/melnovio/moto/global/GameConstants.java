/*
 * Shared constants for level length and for font asset paths and names. Most fonts come as a pair:
 * a .png texture and a .fnt descriptor that must be loaded together. Others are given as a bare
 * path with no extension.
 */
package com.melnovio.moto.global;

public class GameConstants {

	/**
	 * The float divisor keeps the fraction: 100000 / 180.0f is about 555.56, whereas the int
	 * expression 100000 / 180 would truncate to 555.
	 */
	public static final float LEVEL_LENGTH = 100000 / 180.0f;

	public static final String AUTOMETER_KEDU_FONT = "fonts/texturefont/kedu";

	/**
	 * ARIAL_0_PATH names the .ttf file and ARIAL_0 is a separate short name for the same font;
	 * change them together.
	 */
	public static final String ARIAL_0_PATH = "Fonts/arial_0.ttf";	
	public static final String ARIAL_0 = "arial_0";
	
	//打分数字字体
	public static final String CHART_WINDOW_SCORE_NUM_FONT = "Fonts/number/chart_score_num";
	//名次数字字体 
	public static final String CHART_WINDOW_RANK_NUM_FONT = "Fonts/number/chart_rank_num";

	//游戏界面速度数字字体
	public static final String GAME_PANEL_SPEED_NUM_FONT = "Fonts/number/shuzi_01";
	//游戏界面分数数字字体
	public static final String GAME_PANEL_SCORE_NUM_FONT = "Fonts/number/shuzi_03";
	//游戏界面分数气泡数字字体
	public static final String GAME_PANEL_SCORE_BUBBLE_NUM_FONT = "Fonts/number/score_num";
	/**
	 * Boost counter digits, given like the other number fonts as a path with no extension.
	 */
	public static final String GAME_PANEL_BOOST_NUM_FONT = "Fonts/number/boost_num";
	
	//进场字符字体贴图及描述文件
	public static final String ENTER_SANSMAN_FONT_TEXTURE = "Fonts/enter_sansman.png";
	/**
	 * Each TEXTURE/DES pair below must point to the same font; a mismatched .png and .fnt would
	 * draw the wrong glyphs.
	 */
	public static final String ENTER_SANSMAN_FONT_DES = "Fonts/enter_sansman.fnt";

	//进场要显示的关卡,赛车名字字体贴图与描述文件
	public static final String ENTER_SANSMAN_EFFECT_FONT_TEXTURE = "Fonts/car_name.png";
	public static final String ENTER_SANSMAN_EFFECT_FONT_DES = "Fonts/car_name.fnt";

	//Arial_Regular字体贴图及描述文件
	public static final String ARIAL_REGULAR_FONT_TEXTURE = "Fonts/Arial_Regular.png";
	public static final String ARIAL_REGULAR_EFFECT_FONT_DES = "Fonts/Arial_Regular.fnt";
	
	//Arial_Italic字体贴图及描述文件
	public static final String ARIAL_ITALIC_FONT_TEXTURE = "Fonts/Arial_Italic.png";
	public static final String ARIAL_ITALIC_EFFECT_FONT_DES = "Fonts/Arial_Italic.fnt";
	
	//store界面使用的数字字体
	public static final String STORE_PRICE_FONT_TEXTURE = "Fonts/store_price.png";
	public static final String STORE_PRICE_EFFECT_FONT_DES = "Fonts/store_price.fnt";
	public static final String STORE_COIN_FONT_TEXTURE = "Fonts/store_coin.png";
	public static final String STORE_COIN_FONT_DES = "Fonts/store_coin.fnt";
	
}
