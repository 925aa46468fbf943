package com.melnovio.moto.racingengine.ui.font.ttf.listeners;

/**
 * DataReceiver uses the id as an array index, so ids must be small and non-negative.
 */
public interface IDataSource {

	int getId(); //so that the data can be identified
	long getTimeStamp();

}
