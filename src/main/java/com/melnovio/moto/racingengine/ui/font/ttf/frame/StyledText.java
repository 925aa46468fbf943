/*
 * Fixes DrawableText's style type to ParsedStyle and passes all four constructors straight
 * through. The copy forms share the pool, texture and parsed style of the source, get a new
 * entity, and only the one taking a preference recomputes the size.
 */
package com.melnovio.moto.racingengine.ui.font.ttf.frame;

import com.melnovio.moto.racingengine.texture.Texture;
import com.melnovio.moto.racingengine.ui.font.ttf.DrawPrefference;
import com.melnovio.moto.racingengine.ui.font.ttf.ParsedStyle;
import com.melnovio.moto.racingengine.ui.font.ttf.TextPool;

public class StyledText extends DrawableText<ParsedStyle> {


public StyledText(TextPool pool, Texture t, ParsedStyle text,
		DrawPrefference drawprep) {
		super(pool,t,text,drawprep);
		}

public StyledText(TextPool pool, Texture t, ParsedStyle text) {

		super(pool,t,text);
		}






	public StyledText(DrawableText<ParsedStyle> oth, DrawPrefference drawprep) {
		super(oth, drawprep);

	}

	public StyledText(DrawableText<ParsedStyle> oth) {
		super(oth);

	}
}
