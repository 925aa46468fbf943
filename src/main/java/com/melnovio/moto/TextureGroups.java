package com.melnovio.moto;

/**
 * The game's texture lists: asset paths of PNG files, one array per texture group. Each file
 * becomes one texture named by its bare file name ("Textures/Menu/play_a.png" gives "play_a"),
 * so a name appears in one array only.
 */
public class TextureGroups {

	/**
	 * Font pages and digit strips, read by RacingGraphics.createFonts.
	 */
	public static final String[] FONT_TEXTURES = {
		"Fonts/enter_sansman.png",
		"Fonts/car_name.png",
		"Fonts/store_coin.png",
		"Fonts/store_price.png",
		"Fonts/Arial_Italic.png",
		"Fonts/Arial_Regular.png",
		"Fonts/number/shuzi_01.png",
		"Fonts/number/shuzi_03.png",
		"Fonts/number/score_num.png",
		"Fonts/number/boost_num.png",
		"Fonts/number/chart_rank_num.png",
		"Fonts/number/chart_score_num.png",
	};

	/**
	 * The cover screen (GameMenu) and the loading panel.
	 */
	public static final String[] MENU_TEXTURES = {
		"Textures/Menu/cover_bg.png",
		"Textures/Menu/play_a.png",
		"Textures/Menu/play_b.png",
		"Textures/Menu/rate.png",
		"Textures/Menu/rate_press.png",
		"Textures/Menu/music_01.png",
		"Textures/Menu/music_02.png",
		"Textures/Menu/loading_bg.png",
		"Textures/Menu/loading.png",
		"Textures/Menu/rotate.png",
	};

	/**
	 * The racing screen: GamePanel with its meter, boost bar, score bubbles, warning and face,
	 * and the pause panel.
	 */
	public static final String[] PANEL_TEXTURES = {
		"Textures/Panel/background.png",
		"Textures/Panel/scores.png",
		"Textures/Panel/boost.png",
		"Textures/Panel/pause_a.png",
		"Textures/Panel/pause_b.png",
		"Textures/Panel/speeding_up.png",
		"Textures/Panel/newhighscore.png",
		"Textures/Panel/biaopan_bg.png",
		"Textures/Panel/pointer.png",
		"Textures/Panel/boost_bg.png",
		"Textures/Panel/L2.png",
		"Textures/Panel/L3.png",
		"Textures/Panel/L4.png",
		"Textures/Panel/L5.png",
		"Textures/Panel/L6.png",
		"Textures/Panel/L7.png",
		"Textures/Panel/L_light.png",
		"Textures/Panel/warning_64_32.png",
		"Textures/Panel/little_boosts.png",
		"Textures/Panel/face_normal.png",
		"Textures/Panel/face_panic.png",
		"Textures/Panel/pause_bg.png",
		"Textures/Panel/resume_a.png",
		"Textures/Panel/resume_b.png",
		"Textures/Panel/retry_a.png",
		"Textures/Panel/retry_b.png",
		"Textures/Panel/menu2_a.png",
		"Textures/Panel/menu2_b.png",
	};

	public static final String[] GAMEOVER_TEXTURES = {
		"Textures/GameOver/gameover_bg.png",
		"Textures/GameOver/btn_continue_normal.png",
		"Textures/GameOver/btn_continue_press.png",
		"Textures/GameOver/btn_close_normal.png",
		"Textures/GameOver/btn_close_press.png",
	};

	/**
	 * The tutorial's step hints (TutorialPanel).
	 */
	public static final String[] TUTORIAL_TEXTURES = {
		"Textures/Tutorial/tutorial_speedup.png",
		"Textures/Tutorial/tutorial_boost.png",
		"Textures/Tutorial/tutorial_tilt.png",
		"Textures/Tutorial/tutorial_end.png",
	};

	/**
	 * The moto choosing screen with its widgets, and the small dialogs opened from it.
	 */
	public static final String[] SELECT_MOTO_UI_TEXTURES = {
		"Textures/SelectMoto/back_a.png",
		"Textures/SelectMoto/back_b.png",
		"Textures/SelectMoto/b_start_a.png",
		"Textures/SelectMoto/b_start_b.png",
		"Textures/SelectMoto/b_start_hui.png",
		"Textures/SelectMoto/btn_unlock.png",
		"Textures/SelectMoto/b_zuo.png",
		"Textures/SelectMoto/b_you.png",
		"Textures/SelectMoto/select.png",
		"Textures/SelectMoto/bottom_blackbg.png",
		"Textures/SelectMoto/icon_coin.png",
		"Textures/SelectMoto/icon_crystal.png",
		"Textures/SelectMoto/3information_line.png",
		"Textures/SelectMoto/value_bg.png",
		"Textures/SelectMoto/btn_recharge_normal.png",
		"Textures/SelectMoto/btn_recharge_press.png",
		"Textures/SelectMoto/1-2.png",
		"Textures/SelectMoto/icon_tili_empty.png",
		"Textures/SelectMoto/icon_tili_half.png",
		"Textures/SelectMoto/icon_tili_full.png",
		"Textures/SelectMoto/boost_coin_bg.png",
		"Textures/SelectMoto/btn_boosts_normal.png",
		"Textures/SelectMoto/btn_boosts_press.png",
		"Textures/SelectMoto/Bombboxbg.png",
		"Textures/SelectMoto/btnblue_normal.png",
		"Textures/SelectMoto/btnblue_press.png",
		"Textures/SelectMoto/btn_yes.png",
		"Textures/SelectMoto/btn_no.png",
		"Textures/SelectMoto/btn_rate.png",
		"Textures/SelectMoto/btn_later.png",
	};

	/**
	 * The weekly chart window and its rows.
	 */
	public static final String[] WEEK_CHART_TEXTURES = {
		"Textures/WeekChart/weeklychart_bg.png",
		"Textures/WeekChart/title_wc.png",
		"Textures/WeekChart/promptloginfb.png",
		"Textures/WeekChart/btn_bigfb_normal.png",
		"Textures/WeekChart/btn_bigfb_press.png",
		"Textures/WeekChart/btnfont_share.png",
		"Textures/WeekChart/btnfont_retry.png",
		"Textures/WeekChart/bar.png",
		"Textures/WeekChart/rank_1.png",
		"Textures/WeekChart/rank_2.png",
		"Textures/WeekChart/rank_3.png",
		"Textures/WeekChart/avator_guest.png",
		"Textures/WeekChart/slide_bg.png",
		"Textures/WeekChart/slide_fg.png",
	};

	public static final String[] STORE_TEXTURES = {
		"Textures/Store/title_store.png",
		"Textures/Store/tab_normal.png",
		"Textures/Store/tab_press.png",
		"Textures/Store/Theboothbar.png",
		"Textures/Store/store_icon_coin.png",
		"Textures/Store/store_icon_tili.png",
		"Textures/Store/store_icon_moshi.png",
		"Textures/Store/freecoins.png",
		"Textures/Store/btn_go_normal.png",
		"Textures/Store/btn_go_press.png",
		"Textures/Store/btn_buy_normal.png",
		"Textures/Store/btn_buy_press.png",
	};

	/**
	 * The motos' bodies, wheels, shadow and boost airflow, and the tail flame frames each
	 * MotoConfigureData names.
	 */
	public static final String[] MOTO_TEXTURES = {
		"Textures/Motos/moto01.png",
		"Textures/Motos/moto02.png",
		"Textures/Motos/moto03.png",
		"Textures/Motos/moto04.png",
		"Textures/Motos/moto05.png",
		"Textures/Motos/moto06.png",
		"Textures/Motos/lunzi.png",
		"Textures/Motos/yingzi.png",
		"Textures/Motos/jiasuqiliu.png",
		"Textures/Motos/lansehuoyan01.png",
		"Textures/Motos/lansehuoyan02.png",
		"Textures/Motos/zisehuoyan01.png",
		"Textures/Motos/zisehuoyan02.png",
		"Textures/Motos/huoyan_01.png",
		"Textures/Motos/huoyan_02.png",
		"Textures/Motos/huoyan_03.png",
	};

	/**
	 * The rider.
	 */
	public static final String[] MAN_TEXTURES = {
		"Textures/Man/girl.png",
	};

	/**
	 * The road, its sides and the sky of a run.
	 */
	public static final String[] SCENE_TEXTURES = {
		"Textures/Scenes/road.png",
		"Textures/Scenes/roadside.png",
		"Textures/Scenes/sky.png",
	};

	/**
	 * The traffic cars.
	 */
	public static final String[] CAR_TEXTURES = {
		"Textures/Cars/car_pickup.png",
		"Textures/Cars/car_sedan.png",
		"Textures/Cars/car_truck.png",
	};

	/**
	 * The moto stand of the choosing screen.
	 */
	public static final String[] SELECT_MOTO_TEXTURES = {
		"Textures/SelectMotoScene/xuanchechangjing.png",
	};
}
