package com.melnovio.moto.racingengine.ui.datamanager;

/**
 * Base of the data sources that views show. A change raises the refresh flag; the view polls it,
 * redraws, and resets it.
 */
public abstract class BaseDataManager {
	private boolean refreshViewFlag = false;

	public void setRefreshViewFlagOn() {
		refreshViewFlag = true;
	}

	public boolean isRefreshViewFlagOn() {
		return refreshViewFlag;
	}

	public void resetRefreshViewFlag() {
		refreshViewFlag = false;
	}
}
