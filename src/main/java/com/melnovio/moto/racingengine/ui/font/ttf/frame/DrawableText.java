/*
 * A scene node that draws text from a TextPool as textured triangles without indices. Each draw
 * first calls load, which asks the pool to load this node when _dirty is set or the pool reports
 * the node dirty. _dirty starts true, so the first draw always loads. rebind installs the vertex
 * and texture buffers, and setSize places and sizes the node. _poolts holds the pool timestamp
 * last seen, which isExpired and needReload compare. createReffer returns a TextReffer that draws
 * this node's entity at another place.
 */
package com.melnovio.moto.racingengine.ui.font.ttf.frame;

import com.melnovio.moto.racingengine.model.SimpleEntity;
import com.melnovio.moto.racingengine.scene.flat.FlatSceneNode;
import com.melnovio.moto.racingengine.texture.Texture;
import com.melnovio.moto.racingengine.ui.font.ttf.DrawPrefference;
import com.melnovio.moto.racingengine.ui.font.ttf.ParsedStyle;
import com.melnovio.moto.racingengine.ui.font.ttf.TextPool;
import com.melnovio.moto.racingengine.ui.font.ttf.listeners.IDataReceiver;
import com.melnovio.moto.racingengine.ui.font.ttf.listeners.IDataSource;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

public class DrawableText<E extends ParsedStyle> extends FlatSceneNode implements IDataReceiver{


	protected boolean _dirty = true;//always ned load in first draw


	/**
	 * Instances built without a preference all share this one object, so changing it through
	 * getDrawPreffer changes every one of them.
	 */
	private final static DrawPrefference DEFAULT_PREFFER = getDefault();

	private static DrawPrefference getDefault() {
		DrawPrefference d = new DrawPrefference();
		d.setLineWrap(false);
		d.setAlign(0f);
		return d;
	}




	protected DrawPrefference _drawPrep = DEFAULT_PREFFER; //no line wrapping default

	protected TextPool _pool;
	/**
	 * The pool timestamp last seen; isExpired compares it with the pool's current stamp and
	 * overwrites it.
	 */
	protected long _poolts;

	protected E _parsedstyle;


	public DrawableText(TextPool pool, Texture t, E text) {
		_pool = pool;
		// The pool's current stamp is copied here, so isExpired reports no change until the pool's
		// stamp moves.
		_poolts = _pool.getTimeStamp();

		_parsedstyle = text;

		SimpleEntity m = getFontEntity();

		setEntity(m);

		setTexture(t);
	}

	public DrawableText(TextPool pool, Texture t, E text,
			DrawPrefference drawprep) {

		_pool = pool;
		_poolts = _pool.getTimeStamp();

		_parsedstyle = text;

		SimpleEntity m = getFontEntity();

		setEntity(m);

		setTexture(t);
		this._drawPrep = drawprep;
	}
	/**
	 * The copy shares the pool, timestamp, parsed style, texture and preference of oth but gets a
	 * fresh entity, so _dirty forces a load on its first draw; unlike the constructor below, it
	 * does not ask the pool for a size.
	 */
	public DrawableText(DrawableText<E> oth){
		this._pool = oth._pool;
		this._poolts = oth._poolts;

		_parsedstyle = oth._parsedstyle;

		SimpleEntity m = getFontEntity();
		setEntity(m);

		setTexture(oth.getTexture());

		this._drawPrep=oth._drawPrep;

		this._dirty=true;
	}
	public DrawableText(DrawableText<E> oth, DrawPrefference drawprep) {
		this._pool = oth._pool;
		this._poolts = oth._poolts;

		_parsedstyle = oth._parsedstyle;

		SimpleEntity m = getFontEntity();
		setEntity(m);

		setTexture(oth.getTexture());

		this._drawPrep=drawprep;

		this._dirty=true;

		// The size is computed at once, because the new preference may differ from the one oth
		// used.
		this._pool.calcSize(this, this._parsedstyle);
	}

	/**
	 * The entity draws plain triangles with texture coordinates and no vertex colors; its buffers
	 * are supplied later through rebind.
	 */
	private SimpleEntity getFontEntity() {
		SimpleEntity m = new SimpleEntity();
		m.setUseIndices(false);
		m.setUseVertexColor(false);
		m.setUseTexture(true);
		m.setRenderType(GL10.GL_TRIANGLES);
		return m;
	}

	@Override
	public void draw(GL10 gl) {
		// Loading comes before super.draw so the entity's buffers are current when it is drawn.
		load(gl);
		super.draw(gl);
	}

	public void load(GL10 gl) {
		if(this.isDirty()||this._pool.isDirty(this)){ //to modify text or relink pool buffer
			this._pool.load(this,_parsedstyle,gl);
			_dirty=false;
		}
	}

	public TextReffer createReffer(){
		return new TextReffer(this);
	}




	/**
	 * Because of the short-circuit, isExpired runs only when the node is not dirty; when it runs
	 * it stores the new stamp, so a second call right after returns false.
	 */
	public boolean needReload(){
		return isDirty()||isExpired(_pool);
	}






	public boolean isDirty() {
		return _dirty;
	}

	public void setDirty(boolean dirty) {
		this._dirty = dirty;
	}

	/**
	 * Both byte buffers are read as float views; vc sets how many vertices are rendered.
	 */
	public void rebind(ByteBuffer tf, ByteBuffer vf, int vc){
		SimpleEntity m = getEntity();
		m.setTextureBuffer(tf.asFloatBuffer());
		m.setVerticesBuffer(vf.asFloatBuffer());
		m.setRenderVerticesCount(vc);
		m.positionZero();
	}



	public void setSize(float width, float height, float centerx, float centery){
		this.setVertexOrigin(centerx, centery);
		this.setWidthHeight(width, height);
	}

	public DrawPrefference getDrawPreffer() {
		return _drawPrep;
	}

	public void setDrawPreffer(DrawPrefference _drawPrep) {
		this._drawPrep = _drawPrep;
	}

	public E getParsedStyle() {
		return _parsedstyle;
	}

	public long getPoolts() {
		return _poolts;
	}

	public void setPoolts(long _poolts) {
		this._poolts = _poolts;
	}

	@Override
	public boolean isExpired(IDataSource source) {
		long period = source.getTimeStamp();
		// For example, with _poolts at 100 and a source stamp of 250, the method stores 250 and
		// returns true, and the next call returns false until the stamp moves again.
		if(period!=_poolts){
			_poolts = period;
			return true;
		}
		return false;
	}



}
