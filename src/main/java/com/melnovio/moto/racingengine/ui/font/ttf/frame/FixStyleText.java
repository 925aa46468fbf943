/*
 * Text whose RepaintStyle content is changed in place through update and updateTail, each of which
 * marks the node dirty. Its load does a full pool load when the pool reports the node dirty, and
 * otherwise a pool rebind when only the text changed.
 */
package com.melnovio.moto.racingengine.ui.font.ttf.frame;

import com.melnovio.moto.racingengine.texture.Texture;
import com.melnovio.moto.racingengine.ui.font.ttf.DrawPrefference;
import com.melnovio.moto.racingengine.ui.font.ttf.RepaintStyle;
import com.melnovio.moto.racingengine.ui.font.ttf.TextPool;

import javax.microedition.khronos.opengles.GL10;

public class FixStyleText extends DrawableText<RepaintStyle> {

	public FixStyleText(TextPool pool, Texture t, RepaintStyle text,
			DrawPrefference drawprep) {
		super(pool, t, text, drawprep);
		// With _poolts at zero, the first isExpired call reports a change unless the pool's stamp
		// is also zero.
		_poolts = 0;
	}

	public FixStyleText(TextPool pool, Texture t, RepaintStyle text) {
		super(pool, t, text);
		_poolts = 0;
	}

	public void update(String t){
		_parsedstyle.update(t);
		_dirty = true;
	}

	public void updateTail(String t){
		_parsedstyle.updateTail(t);
		this._dirty = true;
	}

	@Override
	public void load(GL10 gl) {
		if(this._pool.isDirty(this)){
			this._pool.load(this,_parsedstyle,gl);
		}else if(this.isDirty()){
			this._pool.rebind(this,_parsedstyle,gl);
		}
		// _dirty is cleared even when neither branch ran.
		_dirty=false;
	}

}
