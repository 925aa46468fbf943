/*
 * Two-call contract for something that arranges its content and recomputes its size.
 */
package com.melnovio.moto.racingengine.ui.layout;

public interface ILayout {
	public void layout();

	public void resize();
}
