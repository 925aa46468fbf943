package com.melnovio.moto.racingengine.ui.font.ttf;

import java.util.ArrayList;

/**
 * A text cut into runs, each with its own style: _texts[i] is painted with _styles[i]. Markup
 * "#RRGGBB#" inside a text starts a run in that colour, e.g. "#07599F#Score: +5%#3CAA00# =>10%"
 * gives a blue and a green run. There is always at least one run.
 */
public class ParsedStyle {

	public FontStyle[] _styles;
	public String[] _texts;

	public ParsedStyle() {
		_styles = new FontStyle[0];
		_texts = new String[0];
	}

	/**
	 * One run: the whole text in the given style.
	 */
	public void set(FontStyle style, String text) {
		_styles = new FontStyle[] { style };
		_texts = new String[] { text };
	}

	/**
	 * Splits the text at its colour markup. Text before the first mark keeps the base style; each
	 * mark starts a copy of the base in an opaque colour. A '#' that does not open a full mark
	 * is plain text. Empty runs are dropped unless nothing else is left.
	 */
	public void parse(FontStyle base, String text) {
		ArrayList<FontStyle> styles = new ArrayList<FontStyle>();
		ArrayList<String> texts = new ArrayList<String>();
		FontStyle style = base;
		int start = 0;
		int i = 0;
		while (i < text.length()) {
			if (isMark(text, i)) {
				if (i > start) {
					styles.add(style);
					texts.add(text.substring(start, i));
				}
				int rgb = Integer.parseInt(text.substring(i + 1, i + 7), 16);
				style = new FontStyle(base).color(0xff000000 | rgb);
				i += 8;
				start = i;
			} else {
				i++;
			}
		}
		if (start < text.length() || texts.isEmpty()) {
			styles.add(style);
			texts.add(text.substring(start));
		}
		_styles = styles.toArray(new FontStyle[styles.size()]);
		_texts = texts.toArray(new String[texts.size()]);
	}

	private static boolean isMark(String text, int i) {
		if (text.charAt(i) != '#' || i + 7 >= text.length() || text.charAt(i + 7) != '#') {
			return false;
		}
		for (int k = i + 1; k < i + 7; k++) {
			if (Character.digit(text.charAt(k), 16) < 0) {
				return false;
			}
		}
		return true;
	}
}
