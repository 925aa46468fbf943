package com.melnovio.moto.racingengine.ui.font.ttf;

/**
 * Parsed text whose styles stay while its words change, e.g. a fixed coloured label with a
 * number after it: only the texts are replaced, so the pool can repaint it in place.
 */
public class RepaintStyle extends ParsedStyle {

	/**
	 * The whole text becomes one run in the first run's style.
	 */
	public void update(String text) {
		set(_styles[0], text);
	}

	/**
	 * Only the last run's text changes.
	 */
	public void updateTail(String text) {
		_texts[_texts.length - 1] = text;
	}
}
