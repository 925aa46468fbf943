/*
 * Implemented by holders that report when a source's timestamp has moved since they last saw it.
 */
package com.melnovio.moto.racingengine.ui.font.ttf.listeners;

public interface IDataReceiver {

	public boolean isExpired(IDataSource source);
}
