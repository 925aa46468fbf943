/*
 * Empty graphics created/changed hooks that subclasses override.
 */
package com.melnovio.moto.racingengine;

public class GraphicsListener {
	
	/**
	 * 子类重写该方法，以便界面绑定事件
	 */
	public void onGraphicsCreated() {
		
	}
	
	/**
	 *子类重写该方法，以便界面绑定事件
	 */
	public void onGraphicsChanged() {
		
	}
}
