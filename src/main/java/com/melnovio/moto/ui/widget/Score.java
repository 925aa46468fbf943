/*
 * Shows a number in a bubble. The constructor builds a text node in the score font and sizes the
 * bubble from the sample text "10". showScore sets the digits, picks a horizontal spot from the
 * position code and shows the bubble.
 */
package com.melnovio.moto.ui.widget;

import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.ui.font.FontManager;
import com.melnovio.moto.racingengine.ui.font.bitmapfont.BitmapFont;
import com.melnovio.moto.racingengine.ui.widget.TextView;

public class Score extends Bubble{

	public Score() {
		super();
		BitmapFont bitmapFont = FontManager.getInstance().getFont("Fonts/number/score_num");
		node = new TextView(bitmapFont);
		((TextView)node).setText("10");
		setWidthHeight(node.getWidth(), node.getHeight());
		addChild(node);
	}
	public void showScore(int position, int score) {
		((TextView)node).setText(String.valueOf(score));		
		float screenwidth = Racing.sceneViewManager.getWidth();
		float first = screenwidth/2;
		// With screen width 800 and text width 40, position 0 gives x=40, position 1 gives 400
		// (the centre), and any other code gives 760.
		if(position == 0){
			_position.x = -screenwidth/2 + first + node.getWidth();
		} else if(position == 1){
			_position.x = 0 + first;
		} else {
			_position.x = screenwidth/2 + first - node.getWidth();
		}
		show();
	}
}
