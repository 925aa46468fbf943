/*
 * Charge tables for three store pages (stamina, coin and gem packs) as ChargeInfo entries, plus a
 * lookup that finds a gem pack by its string id.
 */
package com.melnovio.moto.global;

import com.melnovio.moto.data.store.ChargeInfo;

public class StoreDatas {

	//以下为三个商店界面，充电信息
	public static ChargeInfo[] STAMINA_DATA = new ChargeInfo[]{
			new ChargeInfo(ChargeInfo.ChargeType.Stamina, 10, 5),
			new ChargeInfo(ChargeInfo.ChargeType.Stamina, 20, 9),
			new ChargeInfo(ChargeInfo.ChargeType.Stamina, 50, 18),
			new ChargeInfo(ChargeInfo.ChargeType.Stamina, 100, 30),
			new ChargeInfo(ChargeInfo.ChargeType.Stamina, 200, 50)};
	
	/**
	 * Built with a ChargeType like STAMINA_DATA, so these entries carry no string id.
	 */
	public static ChargeInfo[] COIN_DATA = new ChargeInfo[]{
			new ChargeInfo(ChargeInfo.ChargeType.Coin, 5000, 5),
			new ChargeInfo(ChargeInfo.ChargeType.Coin, 10000, 8),
			new ChargeInfo(ChargeInfo.ChargeType.Coin, 20000, 15),
			new ChargeInfo(ChargeInfo.ChargeType.Coin, 100000, 60),
			new ChargeInfo(ChargeInfo.ChargeType.Coin, 200000, 100)};
	
	/**
	 * Gem packs are built from a string id instead of a ChargeType; getChargeInfoByItemId matches
	 * against exactly these ids.
	 */
	public static ChargeInfo[] GEM_DATA = new ChargeInfo[]{
			new ChargeInfo("crystal1", 20, 199),
			new ChargeInfo("crystal2", 60, 499),
			new ChargeInfo("crystal3", 150, 999),
			new ChargeInfo("crystal4", 300, 1499),
			new ChargeInfo("crystal5", 500, 1999)};
	
	/**
	 * Linear search over GEM_DATA only: it returns the first entry whose id equals itemId, or null
	 * when none matches. For example, "crystal3" yields the 150/999 entry, and an unknown id
	 * yields null.
	 */
	public static ChargeInfo getChargeInfoByItemId(String itemId) {
		ChargeInfo result = null;
		
		for (ChargeInfo item : GEM_DATA) {
			if (item.getChargeId().equals(itemId)) {
				result = item;
				break;
			}
		}
		return result;
	}
}
