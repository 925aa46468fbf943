package com.melnovio.moto.racingengine.ui.font.ttf;

/**
 * Layout wishes for a drawn text. With lineWrap a '\n' starts a new line, and lines are placed
 * by aline: 0 left, 0.5 centred, 1 right against the widest line. Without it the text is one
 * line.
 */
public class DrawPrefference {

	private boolean lineWrap = false;
	private float aline = 0f;

	public boolean isLineWrap() {
		return lineWrap;
	}

	public void setLineWrap(boolean lineWrap) {
		this.lineWrap = lineWrap;
	}

	public float getAline() {
		return aline;
	}

	public void setAline(float aline) {
		this.aline = aline;
	}
}
