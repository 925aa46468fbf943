/*
 * Keeps one timestamp for each source id and reports a source as expired whenever its stamp
 * differs from the stored one.
 */
package com.melnovio.moto.racingengine.ui.font.ttf.listeners;

//holding timestamps
public class DataReceiver implements IDataReceiver{

	protected int _tstampsid;
	protected long[] _tstamps;

	public DataReceiver(int length){
		_tstamps = new long[length];
	}

	public DataReceiver(){
		_tstamps = new long[4];
	}



	public boolean isExpired(IDataSource source){
		int sid = source.getId();
		long period = source.getTimeStamp();

		// The source id must be below the array length, which is four by default. Every slot
		// starts at zero.
		if(period!=_tstamps[sid]){
			_tstamps[sid] = period;
			return true;
		}
		return false;
	}


}
