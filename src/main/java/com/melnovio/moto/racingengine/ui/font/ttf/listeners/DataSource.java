/*
 * A source with an id whose timestamp marks its version. Construction and resign set the stamp to
 * the current millisecond time, and setTimeStamp accepts any value.
 */
package com.melnovio.moto.racingengine.ui.font.ttf.listeners;

public class DataSource implements IDataSource{

	protected long _timestamp;

	protected int _id;

	public DataSource(int id){
		_id=id;
		resign();
	}


	@Override
	public long getTimeStamp() {
		return _timestamp;
	}

	public void resign(){
		setTimeStamp(System.currentTimeMillis());
	}

	public void setTimeStamp(long stmp){
		this._timestamp = stmp;
	}

	@Override
	public int getId() {
		return _id;
	}



}
