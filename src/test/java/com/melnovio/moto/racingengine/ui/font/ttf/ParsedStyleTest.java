package com.melnovio.moto.racingengine.ui.font.ttf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ParsedStyleTest {

	@Test
	public void colourMarksSplitTheTextIntoRuns() {
		FontStyle base = new FontStyle("arial_0", 20, true, 0xffffffff);
		ParsedStyle parsed = new ParsedStyle();

		parsed.parse(base, "#07599F#Score: +5%#3CAA00# =>10%");
		assertArrayEquals(new String[] { "Score: +5%", " =>10%" }, parsed._texts);
		assertEquals(0xff07599F, parsed._styles[0].getColor());
		assertEquals(0xff3CAA00, parsed._styles[1].getColor());
		assertEquals(20, parsed._styles[1].getSize());
		assertEquals(0xffffffff, base.getColor());

		// text before a mark keeps the base style; a '#' that opens no full mark is text
		parsed.parse(base, "#12# is #E18500#7");
		assertArrayEquals(new String[] { "#12# is ", "7" }, parsed._texts);
		assertEquals(0xffffffff, parsed._styles[0].getColor());
		assertEquals(0xffE18500, parsed._styles[1].getColor());

		// a mark with nothing after it still leaves one run in its colour
		parsed.parse(base, "#FFCC00#");
		assertArrayEquals(new String[] { "" }, parsed._texts);
		assertEquals(0xffFFCC00, parsed._styles[0].getColor());
	}
}
