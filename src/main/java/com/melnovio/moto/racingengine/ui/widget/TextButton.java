/*
 * A button made of a background node with a text label on top. The constructor adds both as
 * children, sizes the button to the background and registers a ButtonTouchListener bound to this
 * button. switchState shows the state through alpha and tint. layoutSelf aligns the label inside
 * the button.
 */
package com.melnovio.moto.racingengine.ui.widget;

import com.melnovio.moto.racingengine.math.Color4f;
import com.melnovio.moto.racingengine.scene.flat.FlatSceneNode;
import com.melnovio.moto.racingengine.ui.AbstractWidget;
import com.melnovio.moto.racingengine.ui.BaseButton;
import com.melnovio.moto.racingengine.ui.layout.AlignType;
import com.melnovio.moto.racingengine.ui.layout.LayoutUtil;

public class TextButton extends BaseButton {
	protected FlatSceneNode _background;
	protected TextView _text;
	
	protected BaseButton.ClickListener listener = null;
	
	protected AlignType _textAlignType = AlignType.CENTER;
	
	public TextButton(FlatSceneNode background, TextView text) {
		_background = background;
		_text = text;
		
		addChild(_background);
		addChild(_text);
		
		// The button's size is copied once from the background's current size.
		setWidthHeight(_background.getWidth(), _background.getHeight());
		
		ButtonTouchListener buttonListener = new ButtonTouchListener(this);
		addOnTouchListener(buttonListener);
	}
	
	public void setText(String text) {
		_text.setText(text);
	}
	
	/**
	 * Only stores the alignment; the label moves at the next layoutSelf.
	 */
	public void setAlignType(AlignType type){
		_textAlignType = type;
	}

	/**
	 * PRESSED changes only alpha, so the tint from the previous state stays. A state with no case
	 * still gets recorded at the end.
	 */
	@Override
	public void switchState(AbstractWidget.WidgetState newState) {
		if(state != newState) {
			
			switch(newState) {
			case DEFAULT:
				setAlpha(1);
				setColor(Color4f.White);
				break;
			case PRESSED:
				setAlpha(0.5f);
				break;
			case SELECTED:
				setAlpha(1);
				setColor(Color4f.Red);
				break;
			}
			
			state = newState;
		}
	}
	
	@Override
	protected void layoutSelf() {
		// The same alignment is applied on both axes, so CENTER centers the label horizontally and
		// vertically.
		LayoutUtil.layoutToParent(_text, _textAlignType, _textAlignType);
	}
}
