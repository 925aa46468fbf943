package com.melnovio.moto.racingengine.ui.widget;

import com.melnovio.moto.racingengine.model.SimpleEntity;
import com.melnovio.moto.racingengine.ui.AbstractWidget;
import com.melnovio.moto.racingengine.ui.font.bitmapfont.BitmapFont;
import com.melnovio.moto.racingengine.ui.font.bitmapfont.TextController;

public class TextView extends AbstractWidget {
	private BitmapFont mFont;
	private String mText;
	private boolean mTextDirty = false;
	/**
	 * Any value <= 0 means the font's own scale, 1.0.
	 */
	private int size = -1;

	public TextView(BitmapFont font) {
		SimpleEntity entity = new SimpleEntity();
		entity.setTexture(font.fontTexture);
		setEntity(entity);
		mFont = font;
		setAnchorPoint(0.5f, 0.5f);
	}

	@Override
	public void update(long timeDelta) {
		// Text set with setText(text, false), a new font or a new size is laid out here on the next
		// update; until then the widget size is stale.
		if (mTextDirty) {
			setTextImpl(mText);
			reLocate();// 更新位置
			mTextDirty = false;
		}
	}

	public BitmapFont getFont() {
		return mFont;
	}

	public void setFont(BitmapFont font) {
		mFont = font;
		getEntity().setTexture(font.fontTexture);
		// Only marks the text dirty; the new font is applied on the next update.
		mTextDirty = true;
	}

	protected void reLocate() {

	}
	
	public void setFontSize(int size){
		this.size = size;
		// Text already set is laid out again at the new size on the next update.
		if (mText != null) {
			mTextDirty = true;
		}
	}

	public void setText(String text) {
		setText(text, true);
	}

	public void setText(String text, boolean isTextImpl) {
		// Unchanged text is skipped, so nothing is re-laid out.
		if ((mText == null) || (!mText.equals(text))) {
			mText = text;
			if (isTextImpl) {
				setTextImpl(mText);
				mTextDirty = false;
			} else {
				mTextDirty = true;
			}
		}
	}

	protected void setTextImpl(String text) {
		TextController textController = TextController.getInstance();
		if(size <=0){
			textController.setTextScale(1.0f);
		}else{
			// Scale is requested size over font size, e.g. 24 with a 32 font gives 0.75.
			textController.setTextScale(size/(float)mFont.size);
		}
		
		textController.parse(mFont, text, getEntity(), false);

		float height = textController.getHeight();
		float width = textController.getWidth();

		// Widget size follows the parsed text extents, which layout code reads.
		setWidthHeight(width, height);

		float vertexOriginX = textController.getVerticesOriginX();
		float vertexOriginY = textController.getVerticesOriginY();

		setVertexOrigin(vertexOriginX, vertexOriginY);
	}
}
