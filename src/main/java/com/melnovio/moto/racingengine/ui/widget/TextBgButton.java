/*
 * BitmapButton with a content node, built from a texture name or supplied directly, added as a
 * child and centred on the button. layout re-aligns the node with offsets.
 */
package com.melnovio.moto.racingengine.ui.widget;

import com.melnovio.moto.racingengine.scene.flat.FlatSceneNode;
import com.melnovio.moto.racingengine.scene.flat.Sprite;
import com.melnovio.moto.racingengine.ui.BitmapButton;
import com.melnovio.moto.racingengine.ui.layout.AlignType;
import com.melnovio.moto.racingengine.ui.layout.LayoutUtil;

public class TextBgButton extends BitmapButton {

	protected FlatSceneNode mText;
	
	public TextBgButton(String defTex, String pressedTex, String textTex) {
		super(defTex, pressedTex);
		
		addTextSprite(textTex);
	}
	
	public TextBgButton(String defTex, String pressedTex, String disabledTex, String textTex) {
		super(defTex, pressedTex, disabledTex);
		
		addTextSprite(textTex);
	}
	
	public TextBgButton(String defTex, String pressedTex, FlatSceneNode text) {
		super(defTex, pressedTex);
		
		addPlainText(text);
	}
	
	public TextBgButton(String defTex, String pressedTex, String disabledTex, FlatSceneNode text) {
		super(defTex, pressedTex, disabledTex);
		
		addPlainText(text);
	}
	
	/**
	 * Keeps the caller's own node as mText, so later changes to that node show on the button.
	 */
	private void addPlainText(final FlatSceneNode text) {
		mText = text;
		this.addChild(mText);
		LayoutUtil.layoutToParent(mText, AlignType.CENTER, AlignType.CENTER);
	}
	
	private void addTextSprite(String textTex) {
		mText = new Sprite(textTex);
		this.addChild(mText);
		LayoutUtil.layoutToParent(mText, AlignType.CENTER, AlignType.CENTER);
	}
	
	/**
	 * Replaces the initial centring by passing from, to and the offsets straight to LayoutUtil.
	 */
	public void layout(AlignType from, AlignType to, float offsetX, float offsetY) {
		LayoutUtil.layoutToParent(mText, from, to, offsetX, offsetY);
	}

	/**
	 * Returns the Sprite built from textTex, or the node passed in.
	 */
	public FlatSceneNode getTextNode() {
		return mText;
	}
}
