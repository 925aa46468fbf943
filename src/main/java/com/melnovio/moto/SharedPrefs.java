/*
 * Keeps player settings and progress in static fields backed by the "config" SharedPreferences
 * file. ensureInit must run before anything else: it stores the Context that every save uses,
 * loads each value with a default, and passes the coin, car, crystal and strength values to
 * Driver. Getters return only the cached fields. Each save method updates its field and writes the
 * key at once with commit. The rate prompt logic compares stored times in seconds with a 48-hour
 * gap.
 */
package com.melnovio.moto;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnovio.moto.data.driver.Driver;

public class SharedPrefs {
	private static final String CONFIG_FILE_NAME = "config";
	private static final String CONFIG_SOUND_ENABLED_KEY = "sound_enabled";
	private static final String CONFIG_NOVICE_TUTORIAL_KEY = "novice_tutorial";
	private static final String CONFIG_COIN_COUNT_KEY = "coin_count";
	private static final String CONFIG_CAR_OWN_KEY = "car_own";
	private static final String CONFIG_CRYSTAL_COUNT_KEY = "crystal_count";
	private static final String CONFIG_STRENGTH_COUNT_KEY = "strength_count";
	private static final String CONFIG_STRENGTH_SAVE_TIME_KEY = "strength_save_time";
	private static final String CONFIG_BEST_SCORE_KEY = "best_score";
	private static final String CONFIG_SELECTED_MOTO_KEY = "selected_moto";
	private static final String CONFIG_RATE_IT_KEY = "rate_it";
	private static final String CONFIG_LAST_RATE_WINDOW_TIME_KEY = "last_rate_window_time";
	
	/**
	 * Measured in seconds, to match the seconds stored in lastRateWindowTime: 48 * 60 * 60 =
	 * 172800.
	 */
	private static final long RATE_DISTANCE = 172800; // 48 * 60 * 60
	
	private static boolean soundEnabled;
	private static boolean isRated;
	private static boolean noviceTutorial;
	private static int coinCount;
	private static int carOwn;
	private static int crystalCount;
	private static int strengthCount;
	private static long strengthSaveTime;
	private static int bestScore;
	private static int selectedMotoIndex;
	
	// Time (in seconds) the rate window was last shown
	private static long lastRateWindowTime;
	
	/**
	 * Set only by ensureInit; a save method called before that throws NullPointerException when it
	 * dereferences _context.
	 */
	private static Context _context;
	
	public static void ensureInit(Context context){
		_context = context;
		SharedPreferences settings = _context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
		soundEnabled = settings.getBoolean(CONFIG_SOUND_ENABLED_KEY, true);
		noviceTutorial = settings.getBoolean(CONFIG_NOVICE_TUTORIAL_KEY, false);
		coinCount = settings.getInt(CONFIG_COIN_COUNT_KEY, 1000);
		carOwn = settings.getInt(CONFIG_CAR_OWN_KEY, 1);
		crystalCount = settings.getInt(CONFIG_CRYSTAL_COUNT_KEY, 5);
		strengthCount = settings.getInt(CONFIG_STRENGTH_COUNT_KEY, 20);
		// Stays at -1 until a save time has been stored, and Driver receives it unchanged.
		strengthSaveTime = settings.getLong(CONFIG_STRENGTH_SAVE_TIME_KEY, -1);
		bestScore = settings.getInt(CONFIG_BEST_SCORE_KEY, 20000);
		selectedMotoIndex = settings.getInt(CONFIG_SELECTED_MOTO_KEY, 0);
		isRated = settings.getBoolean(CONFIG_RATE_IT_KEY, false);
		// The default of 0 means that on first run isNeedRate returns true, since the current
		// seconds minus 0 far exceed 172800, unless saveRated has been called.
		lastRateWindowTime = settings.getLong(CONFIG_LAST_RATE_WINDOW_TIME_KEY, 0);
		
		// Driver gets these values only here; later save calls update this cache and storage
		// without touching Driver.
		Driver.getInstance().init(coinCount, carOwn, crystalCount, strengthCount, strengthSaveTime);
	}
	
	public static void saveSoundOption(boolean enabled)	{
		soundEnabled = enabled;
		savePreference(CONFIG_FILE_NAME, CONFIG_SOUND_ENABLED_KEY, enabled);
	}
	
	public static boolean getSoundOption()	{
		return soundEnabled;
	}
	
	public static void saveTutorialFinishedState(boolean finished){
		noviceTutorial = finished;
		savePreference(CONFIG_FILE_NAME, CONFIG_NOVICE_TUTORIAL_KEY, finished);
	}
	
	public static boolean getTutorialFinishedState(){
		return noviceTutorial;
	}
	
	public static void saveCoinCount(int count){
		coinCount = count;
		savePreference(CONFIG_FILE_NAME, CONFIG_COIN_COUNT_KEY, count);
	}
	
	public static int getCoinCount(){
		return coinCount;
	}
	
	public static void saveCarOwn(int carStatus){
		carOwn = carStatus;
		savePreference(CONFIG_FILE_NAME, CONFIG_CAR_OWN_KEY, carStatus);
	}
	
	public static int getCarOwn(){
		return carOwn;
	}
	
	public static int getBestScore(){
		return bestScore;
	}
	
	public static void setBestScore(int newBestScore){
		bestScore = newBestScore;
		// Stores whatever is passed in, with no comparison against the current best score.
		savePreference(CONFIG_FILE_NAME, CONFIG_BEST_SCORE_KEY, bestScore);
	}
	
	public static int getSelectedMotoIndex(){
		return selectedMotoIndex;
	}
	
	public static void setSelectedMotoIndex(int newSelectedMotoIndex){
		selectedMotoIndex = newSelectedMotoIndex;
		savePreference(CONFIG_FILE_NAME, CONFIG_SELECTED_MOTO_KEY, selectedMotoIndex);
	}
	
	public static void saveCrystalCount(int crystal){
		crystalCount = crystal;
		savePreference(CONFIG_FILE_NAME, CONFIG_CRYSTAL_COUNT_KEY, crystal);
	}
	
	public static int getCrystalCount(){
		return crystalCount;
	}
	
	/**
	 * The two keys are written and committed one after the other, each with its own commit.
	 */
	public static void saveStrengthInfo(int strength, long strengthTime){
		strengthCount = strength;
		strengthSaveTime = strengthTime;
		savePreference(CONFIG_FILE_NAME, CONFIG_STRENGTH_COUNT_KEY, strengthCount);
		savePreference(CONFIG_FILE_NAME, CONFIG_STRENGTH_SAVE_TIME_KEY, strengthSaveTime);
	}
	
	public static int getStrengthCount(){
		return strengthCount;
	}
	
	public static long getStrengthSaveTime(){
		return strengthSaveTime;
	}
	
	public static boolean isNeedRate(){
		long nowTimeInSecond = System.currentTimeMillis() / 1000;
		// The gap must be strictly greater than the limit. With a last time of 1000, a now of
		// 173801 gives 172801 and returns true, while 172800 returns false. Once saveRated has set
		// isRated, the result is always false.
		return !isRated && ((nowTimeInSecond - lastRateWindowTime) > RATE_DISTANCE);
	}
	
	public static void saveLastRateWindowTime(){
		long nowTimeInSecond = System.currentTimeMillis() / 1000;
		lastRateWindowTime = nowTimeInSecond;
		// Storing the current seconds restarts the 48-hour wait that isNeedRate checks.
		savePreference(CONFIG_FILE_NAME, CONFIG_LAST_RATE_WINDOW_TIME_KEY, nowTimeInSecond);
	}
	
	public static void saveRated(){
		isRated = true;
		savePreference(CONFIG_FILE_NAME, CONFIG_RATE_IT_KEY, true);
	}
	
	private static void savePreference(String configFileName, String key, int value)
    {
        SharedPreferences settings = _context.getSharedPreferences(configFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        // commit writes to disk on the calling thread and returns whether it succeeded; that
        // result is not used here.
        editor.commit();
    }
	
	private static void savePreference(String configFileName, String key, long value)
    {
        SharedPreferences settings = _context.getSharedPreferences(configFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        editor.commit();
    }
	
	private static void savePreference(String configFileName, String key, boolean value) {
		SharedPreferences settings = _context.getSharedPreferences(configFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
	
	@SuppressWarnings("unused")
	private static void savePreference(String configFileName, String key, String value) {
		SharedPreferences settings = _context.getSharedPreferences(configFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
