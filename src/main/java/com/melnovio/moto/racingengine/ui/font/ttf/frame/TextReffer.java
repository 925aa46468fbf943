/*
 * Draws another DrawableText's entity at this node's own place, using no buffers of its own. Its
 * draw loads the source text first. drawSelf copies the source's origin and size again when the
 * source's pool timestamp has changed, then draws the shared entity shifted by the origin.
 */
package com.melnovio.moto.racingengine.ui.font.ttf.frame;

import com.melnovio.moto.racingengine.scene.flat.FlatSceneNode;
import com.melnovio.moto.racingengine.ui.font.ttf.ParsedStyle;

import javax.microedition.khronos.opengles.GL10;

public class TextReffer extends FlatSceneNode {


	private DrawableText<? extends ParsedStyle> text;

	private long key;


	public TextReffer(DrawableText<? extends ParsedStyle> t){
		text = t;
		key = t.getPoolts();
		syncVertexOrigin();
	}



	public void draw(GL10 gl){
		text.load(gl);
		super.draw(gl);
	}


	protected void drawSelf(GL10 gl) {

		// The origin and size are copied again only when getPoolts changes.
		if(key!=text.getPoolts()){
			key = text.getPoolts();
			syncVertexOrigin();
		}
		if(_isUseVertexOrigin) gl.glTranslatef(_vertexOrigin.x, _vertexOrigin.y, 0f);

		text.getEntity().draw();

		// The shift is undone so that later drawing is not moved.
		if(_isUseVertexOrigin) gl.glTranslatef(-_vertexOrigin.x, -_vertexOrigin.y, 0f);
	}

	private void syncVertexOrigin(){
		this.setVertexOrigin(text.getVertexOrigin().x,
				text.getVertexOrigin().y);
		this.setWidthHeight(text.getWidth(), text.getHeight());
	}
}
