package com.melnovio.moto.data.store;

/**
 * One offer of the store: how many of the target (stamina bottles, coins or crystals) it gives
 * and its price. Stamina and coins are paid in crystals; crystals (gems) are bought through
 * billing under their item id, with the price in hundredths of a dollar.
 */
public class ChargeInfo {

	public enum ChargeType {
		Stamina, Coin, Gem;
	}

	private ChargeType chargeType;
	private String chargeId;
	private int targetCount;
	private int price;

	/**
	 * An offer paid in crystals. It has no item id.
	 */
	public ChargeInfo(ChargeType type, int targetCount, int price) {
		this.chargeType = type;
		this.targetCount = targetCount;
		this.price = price;
	}

	/**
	 * A gem offer, sold by billing under the given item id.
	 */
	public ChargeInfo(String chargeId, int targetCount, int price) {
		this.chargeType = ChargeType.Gem;
		this.chargeId = chargeId;
		this.targetCount = targetCount;
		this.price = price;
	}

	public ChargeType getChargeType() {
		return chargeType;
	}

	public String getChargeId() {
		return chargeId;
	}

	public int getTargetCount() {
		return targetCount;
	}

	public int getPrice() {
		return price;
	}
}
