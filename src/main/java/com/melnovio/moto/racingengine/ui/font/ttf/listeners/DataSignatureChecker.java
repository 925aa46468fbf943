/*
 * Watches one DataSource. isExpired returns true once for each timestamp change. The first call is
 * true unless the stamp is zero.
 */
package com.melnovio.moto.racingengine.ui.font.ttf.listeners;

//holding timestamps
public class DataSignatureChecker {

	protected long _tstamps;

	protected DataSource _source;

	public DataSignatureChecker(DataSource source){
		_source = source;
	}

	public boolean isExpired(){
		long period = _source.getTimeStamp();

		if(period!=_tstamps){
			_tstamps = period;
			return true;
		}
		return false;
	}
}
