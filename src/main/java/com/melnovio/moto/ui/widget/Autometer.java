/*
 * Draws a speedometer dial from a background sprite and a pointer sprite whose rotation follows
 * the speed. accUp and accDown step the speed by span and keep it within the min and max, then
 * setSpeed turns it into a pointer angle; the nested Trapezoid fills a ring of tiles from _tiles
 * through CircTileFiller.
 */
package com.melnovio.moto.ui.widget;

import com.melnovio.moto.racingengine.math.FastMath;
import com.melnovio.moto.racingengine.model.SimpleEntity;
import com.melnovio.moto.racingengine.scene.flat.FlatSceneNode;
import com.melnovio.moto.racingengine.scene.flat.Sprite;
import com.melnovio.moto.racingengine.ui.AbstractWidget;
import com.melnovio.moto.racingengine.ui.font.FontManager;
import com.melnovio.moto.racingengine.ui.font.bitmapfont.BitmapFont;

public class Autometer extends AbstractWidget {
	private int[] _tiles;
	private float _speed;
	private float _maxSpeed = 200;
	private float _minSpeed = 100;
	private float _maxAngle = 160;
	private int _tileCount = 20;
	private Sprite _background;
	private Sprite _pointer;
	private float mPointerAngle;
	float span = 10f;

	public Autometer() {
		setWidthHeight(162, 162);
		_tiles = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 };
		_background = new Sprite("biaopan_bg");
		addChild(_background);

		_pointer = new Sprite("pointer");
		// A negative y anchor puts the pivot outside the sprite, past its y=0 edge, so rotation
		// swings the needle around a point off its base.
		_pointer.setAnchorPoint(0.5f, -0.6f);
		addChild(_pointer);
	}

	@Override
	public void layoutSelf() {
		super.layoutSelf();
		_pointer.setPosition(_width / 2, 26);
	}

	public void accUp() {
		_speed += span;
		// Overshooting the max lands at a random value up to span below it, e.g. 195+10=205
		// becomes 200 minus 0 to 10, so the needle jitters at full speed.
		if (_speed > _maxSpeed)
			_speed = _maxSpeed-FastMath.nextRandomFloat()*span;

		setSpeed((int) _speed);
	}

	public void accDown() {
		_speed -= span;
		if (_speed < _minSpeed)
			_speed = _minSpeed;

		setSpeed((int) _speed);
	}

	public void setSpeed(int speed) {
		_speed = speed;
		// Maps speed 0..200 onto -140..20 degrees; 100 gives 100/200*160-140 = -60.
		mPointerAngle = (speed / _maxSpeed) * _maxAngle - 140;
		_pointer.setRotation(mPointerAngle);
	}

	private class Trapezoid extends FlatSceneNode {
		private int[] _tiles_bg = { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 };
		private float _init = 100;
		private int[] _result = new int[_tileCount];
		CircTileFiller filler = new CircTileFiller();
		private int _initCount;
		private int count;

		public Trapezoid() {
			SimpleEntity entity = new SimpleEntity();
			this.setEntity(entity);

			BitmapFont font = FontManager.getInstance().getFont("Fonts/number/shuzi_01");
			filler.init(entity, font, 46f, 62f, 7.5f, _tileCount);

			_initCount = (int) ((_init / _maxSpeed) * _tileCount);
		}

		public void setSpeed(float speed) {
			// The first count tiles come from _tiles and the rest from the background code 3, e.g.
			// speed 130 gives 13 tiles from _tiles and 7 background ones.
			count = (int) ((speed / _maxSpeed) * _tileCount);
			if (count > _tileCount)
				count = _tileCount;

			System.arraycopy(_tiles, 0, _result, 0, count);
			if (count < _tileCount)
				System.arraycopy(_tiles_bg, count, _result, count, _tileCount - count);

			filler.update(_result, 0, _tileCount);
		}
	}
}
