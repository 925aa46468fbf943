/*
 * A flashing frame overlay. Each size change rebuilds a textured border mesh. show() makes the
 * frame visible and starts a 300 ms window in which update sets a random alpha on every frame,
 * then hides the frame once the window passes.
 */
package com.melnovio.moto.ui.widget;

import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.math.FastMath;
import com.melnovio.moto.racingengine.model.SimpleEntity;
import com.melnovio.moto.racingengine.scene.flat.FlatSceneNode;
import com.melnovio.moto.racingengine.util.BufferUtils;

import javax.microedition.khronos.opengles.GL10;

public class Warning extends FlatSceneNode {


	/**
	 * Builds a frame from eight triangles: two per edge strip, each strip thickness wide, centred on
	 * the origin.
	 */
	private void createFrame(float width, float height, float thickness) {
		

		SimpleEntity entity = new SimpleEntity();
		entity.setTexture(Racing.textureManager.getTexture("warning_64_32"));
		 
		float[] vertices = {
				-width / 2, -height / 2,0.0f,
				width / 2, -height / 2,0.0f,
				-(width/2-thickness), -(height/2-thickness),0.0f,
				
				width / 2, -height / 2,0.0f,
				width / 2-thickness, -(height/2 - thickness),0.0f,
				-(width/2-thickness), -(height/2-thickness),0.0f,
				
				-width / 2, height / 2,0.0f,
				-(width / 2 - thickness), height / 2 - thickness,0.0f,
				width / 2 - thickness, height / 2 - thickness,0.0f,
				
				width / 2 - thickness, height / 2 - thickness,0.0f,
				width / 2, height / 2,0.0f,
				-width / 2, height / 2,0.0f,
				
				width / 2 - thickness, -(height / 2 - thickness),0.0f,
				width / 2, -(height / 2),0.0f,
				width / 2 - thickness, height / 2 - thickness,0.0f,
				
				width / 2, -(height / 2),0.0f,
				width / 2, height / 2,0.0f,
				width / 2 - thickness, height / 2 - thickness,0.0f,
				
				-(width / 2), -(height / 2),0.0f,
				-(width / 2 - thickness), -(height / 2 - thickness),0.0f,
				-(width / 2), height / 2,0.0f,
				
				-(width / 2 - thickness), -(height / 2 - thickness),0.0f,
				-(width / 2 - thickness), height / 2 - thickness,0.0f,
				-(width / 2), height / 2  ,0.0f
				};

		float[] textures = { 
				0f, 0f,  
				7.5f, 0f, 
				0.5f, 1f,
				
				7.5f, 0f,
				7.0f, 1f, 
				0.5f, 1f,
				
				0f, 0f,
				0.5f, 1f,
				7.0f, 1f,
				
				7.0f, 1f,
				7.5f, 0f,
				0f, 0f,
				
				0.5f, 1f,
				1f, 0f,
				-11.0f, 1f,
				
				1f, 0f,
				-11.5f, 0f,
				-11.0f, 1f,
				
				0.5f, 0f,
				1f, 1f,
				-11.0f, 0f,
				
				1f, 1f,
				-11.5f, 1f,
				-11.0f, 0f,	};
		
		// The indices simply run 0 to 23, one per vertex, because each of the eight triangles has
		// its own three vertices and none are shared.
		short[] indices = new short[24];
        for(int i=0; i<indices.length; i++){
        	indices[i] = (short) i;
        }

		entity.setTextureBuffer(BufferUtils.makeFloatBuffer(textures));
		entity.setVerticesBuffer(BufferUtils.makeFloatBuffer(vertices));
		entity.setIndicesBuffer(BufferUtils.makeShortBuffer(indices));
		entity.positionZero();
		entity.setRenderType (GL10.GL_TRIANGLES);
		setEntity(entity);
		setVertexOrigin(_width/2, _height/2);
	}

	/**
	 * The wall-clock time of the last show(). update measures the flash window from it.
	 */
	protected long time;
	protected static final long duration = 300L;
	
	/**
	 * The frame mesh is not built here; handleWidthHeightChange builds it.
	 */
	public Warning(float width, float height) {
		super();
		setWidthHeight(width, height);
	}
	
	@Override
	public void update(long elapsedTime) {
		super.update(elapsedTime);
		// Before the first show, time is 0, so the node hides at once. After a show, alpha is
		// randomised again on every update, which makes the flicker.
		if ((System.currentTimeMillis() - time) > duration)
			setVisible(false);
		else
			setAlpha(FastMath.nextRandomFloat());
	}

	
	public void show() {
		setVisible(true);
		time = System.currentTimeMillis();
	}
	private static final float base = 480;
	private static final float RepeatX = 32;

	protected void handleWidthHeightChange() {
		super.handleWidthHeightChange();
		// The thickness is width/480×32, so a 480-wide frame gets a 32-unit border and a 960-wide
		// frame gets a 64-unit border, whatever the height.
		createFrame(_width, _height, _width/base*RepeatX);
	}
}
