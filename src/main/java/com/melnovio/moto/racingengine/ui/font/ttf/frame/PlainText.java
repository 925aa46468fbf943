/*
 * Text that uses a single FontStyle. setText parses the string through the pool and recomputes the
 * size. Color and size changes are written both to the style and to the first parsed style entry,
 * and every change marks the node for reload on its next draw.
 */
package com.melnovio.moto.racingengine.ui.font.ttf.frame;

import com.melnovio.moto.racingengine.texture.Texture;
import com.melnovio.moto.racingengine.ui.font.ttf.DrawPrefference;
import com.melnovio.moto.racingengine.ui.font.ttf.FontStyle;
import com.melnovio.moto.racingengine.ui.font.ttf.ParsedStyle;
import com.melnovio.moto.racingengine.ui.font.ttf.TextPool;

public class PlainText extends StyledText {

	private String _text = "";
	private FontStyle _style;

	public PlainText(TextPool pool, Texture t, FontStyle style,
			ParsedStyle text) {
		super(pool, t, text);
		_style = style;
	}

	public PlainText(TextPool pool, Texture t, FontStyle style,
			ParsedStyle text, DrawPrefference drawPref) {
		super(pool, t, text, drawPref);
		_style = style;
	}

	public void setText(String text){
		this._text = text;
		this._pool.parseSimple(_style, text, _parsedstyle);
		// calcSize reads the parsed style, so parsing has to come first.
		this._pool.calcSize(this, _parsedstyle);
		this._dirty = true;
	}

	public String getText() {
		return _text;
	}

	public void setColor(int c) {
		this._style.color(c);
		// This needs at least one entry in _styles; with none, Java throws
		// ArrayIndexOutOfBoundsException.
		this._parsedstyle._styles[0].color(c);
		this._dirty = true;
	}

	public void setFontSize(int size) {
		this._style.size(size);
		this._parsedstyle._styles[0].size(size);
		this._dirty = true;
	}
}
