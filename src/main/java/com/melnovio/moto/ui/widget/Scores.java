/*
 * Keeps a pool of score bubbles. showScore reuses the first hidden bubble and adds a new one only
 * when all of them are visible, so bubbles are recycled after they hide.
 */
package com.melnovio.moto.ui.widget;

import com.melnovio.moto.racingengine.scene.flat.FlatSceneNode;

public class Scores extends FlatSceneNode {

	public Scores() {
		super();
		Score first = new Score();
		first.setVisible(false);
		addChild(first);
	}
	public void showScore(int position, int score) {
		Score sc = getScoreBubble();
		sc.showScore(position, score);
	}

	private Score getScoreBubble() {
		Score scoreBubble = null;
		for (int i = 0; i < _children.size(); i++) {
			// Every child must be a Score, or this cast throws.
			Score sp = (Score) _children.get(i);
			if (!sp.isVisible()) {
				scoreBubble = sp;
				break;
			}
		}
		if (scoreBubble == null) {
			scoreBubble = new Score();
			addChild(scoreBubble);
		}
		return scoreBubble;
	}

}
