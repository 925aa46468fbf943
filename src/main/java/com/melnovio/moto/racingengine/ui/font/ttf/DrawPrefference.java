package com.melnovio.moto.racingengine.ui.font.ttf;

/**
 * Layout wishes for a drawn text. With lineWrap a '\n' starts a new line, and lines are placed
 * by align: 0 left, 0.5 centred, 1 right against the widest line. Without it the text is one
 * line.
 */
public class DrawPrefference {

	private boolean lineWrap = false;
	private float align = 0f;

	public boolean isLineWrap() {
		return lineWrap;
	}

	public void setLineWrap(boolean lineWrap) {
		this.lineWrap = lineWrap;
	}

	public float getAlign() {
		return align;
	}

	public void setAlign(float align) {
		this.align = align;
	}
}
