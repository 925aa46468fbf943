/*
 * Watches any IDataSource. isExpired stores a changed timestamp, so each change is reported only
 * once.
 */
package com.melnovio.moto.racingengine.ui.font.ttf.listeners;

//holding timestamps
public class SimpleDataReceiver {

	private long _tstamps;

	private IDataSource source;

	public SimpleDataReceiver(IDataSource source){
		this.source = source;
	}

	public boolean isExpired(){
		long period = source.getTimeStamp();
		
		if(period!=_tstamps){
			_tstamps = period;
			return true;
		}
		return false;
	}
}
