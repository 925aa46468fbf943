/*
 * A sprite that plays a 1.1-second squash-and-spin animation after show(). update works out scale
 * and angle from the wall-clock time since show, and initDrawState applies them around the
 * sprite's centre. After 1100 ms the sprite hides itself.
 */
package com.melnovio.moto.ui.widget;

import com.melnovio.moto.racingengine.scene.flat.Sprite;

import javax.microedition.khronos.opengles.GL10;

public class Speeding extends Sprite {
	private long elapsed;
	private long startTime;
	private float mAngle;
	private float mScaleX=1;
	private float mScaleY=1;
	public Speeding(String resource) {
		super(resource);
	    _visible = false;
	}

	public void show() {
		_visible = true;
		startTime = System.currentTimeMillis();
	}

	@Override
	public void update(long milliseconds) { 
		if(_visible){
		    super.update(milliseconds);
			elapsed = System.currentTimeMillis() - startTime;
		    if(elapsed<700){
			    // At 700 ms, 0.00057142857×700 is about 0.4, so the sprite is 1.4 wide by 0.6
			    // tall.
			    mScaleX = 1+0.00057142857f*elapsed; 
			    mScaleY = 1-0.00057142857f*elapsed; 
		    }else if(elapsed<1100){
			    // Between 700 and 1100 ms, X shrinks to 1.4−0.0035×400=0 and Y to
			    // 0.6−0.0015×400=0, while the angle turns 0.1125×400=45 degrees.
			    mScaleX = 1.4f-0.0035f*(elapsed-700); 
			    mScaleY = 0.6f-0.0015f*(elapsed-700); 
			    mAngle = 0 + 0.1125f*(elapsed-700);
		    }else{
		    	   _visible = false;
		           elapsed=0;
		           mAngle=0;
		    }
		}
	}

	@Override
	protected void initDrawState(GL10 gl) {
		super.initDrawState(gl);
		// Translating to the centre, rotating and scaling, then translating back makes both
		// transforms pivot on the centre rather than the corner.
		gl.glTranslatef(0.5F * _width, 0.5F * _height, 0.0F);
		gl.glRotatef(-mAngle, 0.0F, 0.0F, 1.0F);
		gl.glScalef(mScaleX, mScaleY, 1.0F);
		gl.glTranslatef(-0.5F * _width, -0.5F * _height, 0.0F);
	}
}
