package com.melnovio.moto.data.rank;

import com.gamepromote.rank.RankRecord;

import java.io.File;

/**
 * One row of the weekly chart: a player's name, score and place (1 is the top), with the rank
 * record that downloads the player's picture.
 */
public class RankData {
	private final String name;
	private final long score;
	private final RankRecord rankRecord;
	private int order;

	public RankData(String name, long score, RankRecord rankRecord) {
		this.name = name;
		this.score = score;
		this.rankRecord = rankRecord;
	}

	public String getName() {
		return name;
	}

	public long getScore() {
		return score;
	}

	/** The place on the chart, from 1; 0 until the row is ranked. */
	public int getOrder() {
		return order;
	}

	void setOrder(int order) {
		this.order = order;
	}

	public RankRecord getRankRecord() {
		return rankRecord;
	}

	/** The downloaded picture file, or null while the record is not loaded. */
	public File getIconPath() {
		return rankRecord.getPicture();
	}
}
