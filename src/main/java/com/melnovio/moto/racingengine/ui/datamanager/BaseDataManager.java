package com.melnovio.moto.racingengine.ui.datamanager;

/**
 * Base of the data sources that views show: a change raises the refresh flag, which the view
 * polls, rebuilds on and resets. The flag may be raised on another thread than the view's.
 */
public abstract class BaseDataManager {
	private volatile boolean refreshViewFlag = false;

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
