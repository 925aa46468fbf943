/*
 * Player profile singleton that holds owned moto indices, coins, crystals, stamina and a score
 * boost level. Each mutator changes the field, saves the new values through SharedPrefs and posts
 * update messages so listeners refresh. Stamina comes back at one point per STRENGTH_DURATION
 * seconds up to MAX_STAMINA_COUNT, worked out from strengthSaveTime whenever init or
 * getStrengthCountDown runs checkStrength. Owned motos are kept as a list here and saved as a
 * bitmask from getCarOwn, which fromCarOwn turns back into the list during init.
 */
package com.melnovio.moto.data.driver;

import com.melnovio.moto.SharedPrefs;
import com.melnovio.moto.gameentity.MotoConfigureData;
import com.melnovio.moto.gameentity.MotoDatas;
import com.melnovio.moto.gameentity.MotoManager;
import com.melnovio.moto.message.MessageWhats;
import com.melnovio.moto.racingengine.math.FastMath;
import com.melnovio.moto.racingengine.messagesystem.MessageManager;

import java.util.ArrayList;

public class Driver {

    protected String name;
    protected int uniqueID;
    /**
     * Holds owned moto indices. A repeated unlock adds a duplicate entry, which the bitmask in
     * getCarOwn collapses.
     */
    protected ArrayList<Integer> motos;

    // game currency
    protected int coinCount;
    protected int crystalCount;

    protected int strengthCount;

    /**
     * Stored in epoch seconds. -1 until init or a stamina change sets it.
     */
    protected long strengthSaveTime = -1;
    private static Driver instance = new Driver();
    public static final int MAX_STAMINA_COUNT = 10;
    protected int scoreBoostLevel;
    public static final int STRENGTH_DURATION = 600;
    
    /**
     * The singleton starts with 1000000 coins and moto 0 owned until init overwrites them.
     */
    public Driver() {
        motos = new ArrayList<Integer>();
        coinCount = 1000000;
        
        motos.add(0);
    }
        
    public Driver(String name) {
        this.name = name;
    }
    
    public static Driver getInstance() {
        return instance;
    }
    
    /**
     * strengthSaveTime must be set before checkStrength so that the stamina regained since the
     * saved time is credited.
     */
    public void init(int coins, int carOwn, int crystal, int stamina, long strengthSaveTime) {
        coinCount = coins;
        fromCarOwn(carOwn);
        crystalCount = crystal;
        strengthCount = stamina;
        this.strengthSaveTime = strengthSaveTime;
        checkStrength();
    }
    
    public int getCoins() {
        return coinCount;
    }
    
    public void addCoins(int amount) {
        coinCount += amount;
        SharedPrefs.saveCoinCount(coinCount);
        MessageManager.getInstance().sendSimpleMessage(4, MessageWhats.MSG_LOGIC_UPDATE_COINS);
    }

    public int getCrystalCount() {
        return crystalCount;
    }

    public void addCrystal(int amount) {
        crystalCount += amount;
        SharedPrefs.saveCrystalCount(crystalCount);
        MessageManager.getInstance().sendSimpleMessage(4, MessageWhats.MSG_LOGIC_UPDATE_COINS);
    }
    
    public void useCrystal(int amount) {
        crystalCount -= amount;
        SharedPrefs.saveCrystalCount(crystalCount);
        MessageManager.getInstance().sendSimpleMessage(4, MessageWhats.MSG_LOGIC_UPDATE_COINS);
    }

    
    public int getStrength() {
        return strengthCount;
    }
    
    /**
     * The timer restarts only when the count drops from full, 10 to 9, so using more while stamina
     * is refilling keeps the running interval.
     */
    public void useStrength() {
        strengthCount --;
        if (strengthCount == MAX_STAMINA_COUNT - 1) {
            updateStrengthSaveTime();
        }
        SharedPrefs.saveStrengthInfo(strengthCount, strengthSaveTime);
        MessageManager.getInstance().sendSimpleMessage(4, MessageWhats.MSG_LOGIC_UPDATE_COINS);
    }
    
    /**
     * Resets the timer to now, so leftover seconds are dropped. For example, count 5 after 1300 s
     * gains 2 and the remaining 100 s are lost.
     */
    private void addStrength(int amount) {
        strengthCount += amount;
        updateStrengthSaveTime();
        SharedPrefs.saveStrengthInfo(strengthCount, strengthSaveTime);
        MessageManager.getInstance().sendSimpleMessage(4, MessageWhats.MSG_LOGIC_UPDATE_COINS);
    }

    
    /**
     * Each bottle gives 2 points with no cap here, so 9 plus one bottle gives 11.
     */
    public void addStrengthBottle(int amount) {
        addStrength(amount * 2);
    }
    
    
    // real time strength fresh
    
    public void updateStrengthSaveTime() {
        strengthSaveTime = System.currentTimeMillis()/1000;
    }
    
    public long getStrengthSaveTime() {
        return strengthSaveTime;
    }
    
    /**
     * Adds one point per 600 s, capped at 10; count 8 after 1900 s adds 2. Returns true when below
     * max with a past save time and still below max after the check, even if nothing was added.
     */
    private boolean checkStrength() {
        long currTime = System.currentTimeMillis()/1000;
        // A save time of -1 counts as long past, so the first check fills the count up to the
        // maximum.
        if (strengthCount < MAX_STAMINA_COUNT && strengthSaveTime < currTime) {
            int addCount = (int) ((currTime - strengthSaveTime) / STRENGTH_DURATION);
            if (addCount > 0) {
                int sum = addCount + strengthCount;
                if (sum <= MAX_STAMINA_COUNT) {
                    // get all the addition count
                    addStrength(addCount);
                } else {
                    // missing some for overflowing
                    addStrength(MAX_STAMINA_COUNT - strengthCount);
                }
            }
            return strengthCount < MAX_STAMINA_COUNT;

        }
        return false;
    }
    
    // in seconds
    public long getStrengthCountDown() {
        // When points were added, the save time is now, so the countdown is a full 600. Otherwise
        // a save 250 s ago leaves 350. Returns -1 when full or when the save time is not in the
        // past.
        if (checkStrength()) {
            long curr = System.currentTimeMillis()/1000;
            long diff = curr - strengthSaveTime;
            return Driver.STRENGTH_DURATION - diff;
        } else {
            return -1;
        }
    }
    
    public void saveToDisk() {
        
    }
    
    /**
     * The level goes up before the price is looked up, so going from 0 to 1 costs the level 1
     * price of 100 coins.
     */
    public void addScoreBoostLevel() {
        scoreBoostLevel ++;
        this.coinCount -= ScoreBoostDatas.getInstance().getCoinNeeded(scoreBoostLevel);
        SharedPrefs.saveCoinCount(this.coinCount);
        MessageManager.getInstance().sendSimpleMessage(4, MessageWhats.MSG_LOGIC_UPDATE_COINS);
        MessageManager.getInstance().sendSimpleMessage(4, MessageWhats.MSG_LOGIC_UPDATE_SCORE_BOOST);
    }
    
    public int getScoreBoostLevel() {
        return scoreBoostLevel;
    }
    
    /**
     * Sets the level back to 0 without refunding coins and sends only the boost message.
     */
    public void resetBoostLevel() {
        scoreBoostLevel = 0;
        MessageManager.getInstance().sendSimpleMessage(4, MessageWhats.MSG_LOGIC_UPDATE_SCORE_BOOST);
    }
    
    /**
     * The config's isUseGem chooses whether crystals or coins pay unLockValue. Both balances and
     * the ownership mask are saved either way.
     */
    public void unlockMoto(int index) {
        motos.add(index);
        MotoConfigureData data = MotoManager.getInstance().getMotoConfigData(index);
        if (data.isUseGem) {
            crystalCount -= data.unLockValue;
        } else {
            coinCount -= data.unLockValue;
        }
        SharedPrefs.saveCoinCount(coinCount);
        SharedPrefs.saveCrystalCount(crystalCount);
        SharedPrefs.saveCarOwn(getCarOwn());
        MessageManager.getInstance().sendSimpleMessage(4, MessageWhats.MSG_LOGIC_UPDATE_COINS);
        MessageManager.getInstance().sendSimpleMessage(4, MessageWhats.MSG_LOGIC_UPDATE_MOTO);
    }
    
    public boolean isUnlocked(int index) {
        for (Integer i : motos) {
            if (i == index) return true; 
        }
        return false;
    }
    
    public int getCarOwn() {
        int _result = 0;
        
        for (Integer i : motos) {
            // Sets bit i for each owned index, so motos {0, 2} give 1|4 = 5.
            _result |= (int)FastMath.pow(2, i);          
        }
        return _result;
    }
    
    /**
     * from car own integer convert motos arraylist
     */
    private void fromCarOwn(int carOwn) {
        motos.clear();
        // Only bits below MOTO_COUNT are read back, and higher bits are ignored.
        for (int i = 0; i < MotoDatas.MOTO_COUNT; i ++){
            int result = carOwn & (int)FastMath.pow(2, i);
            if (result != 0) {
                motos.add(i);
            }
        }
    }
}
