/*
 * Singleton table for score boost levels 1 to 5, giving the coin price of each level and a boost
 * of ten per level.
 */
package com.melnovio.moto.data.driver;

public class ScoreBoostDatas {

    private static ScoreBoostDatas instance = new ScoreBoostDatas();
    public static final int MAX_SCORE_BOOST = 5;
    private int[] coins = {100, 1000, 2000, 3000, 4000};

    private ScoreBoostDatas() {}
    
    public static ScoreBoostDatas getInstance() {
        return instance;
    }
    
    public int getMaxLevel() {
        return MAX_SCORE_BOOST;
    }
    
    // return the coins count we need to upgrade to this level
    public int getCoinNeeded(int level) {
        // Level 1 maps to coins[0], which is 100, and level 5 to 4000. Level 0 or above 5 falls
        // outside the array.
        return coins[level-1];
    }
    
    /**
     * Level 3 gives 30.
     */
    public int getBoost(int level) {
        return level*10;
    }
}
