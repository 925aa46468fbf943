/*
 * Renderer base that owns a GLSurfaceView. Each frame it advances Racing.game's clock, updates the
 * model unless the game is paused, updates textures and then calls render. The first surface
 * creation runs create(), and later re-creations call loadGLResource(). Size changes store the
 * width and height, then call onResize. Both surface callbacks hand the GL object to TextureUtil
 * before anything else.
 */
package com.melnovio.moto.racingengine;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.melnovio.moto.racingengine.texture.TextureUtil;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 声明所有的显示和图形相关的操作 基本声明了对fx(效果)，graphic(图形，显示)，texture(纹理)等的操作
 */
public abstract class BaseGraphics implements IGraphics, GLSurfaceView.Renderer{
	
	/** 因为底层系统问题，使用GLSurfaceView类 */
	protected GLSurfaceView view;

	protected int width = 0, height = 0;
	private boolean created = false;
	protected BaseActivity app;
	
	/**
	 * GLSurfaceView allows setRenderer only once, so each constructor binds this renderer
	 * immediately.
	 */
	public BaseGraphics(Context context){
		view = new GLSurfaceView(context);
		view.setRenderer(this);
		view.requestFocus();
		view.setFocusableInTouchMode(true);
	}
	
	public BaseGraphics(Context context,GLSurfaceView glView){
		view = glView;
		view.setRenderer(this);
		view.requestFocus();
		view.setFocusableInTouchMode(true);
	}
	
	
	
	public GLSurfaceView getView()
	{
		return view;
	}
	
	/**
	 * 子类重写该方法，处理render流程
	 */
	public void onDrawFrame(GL10 gl) {
		Racing.game.updateTime();
		// The clock updates even when paused so that resume logic sees fresh marks; only the model
		// update is skipped, while textures and render keep running.
		if(!Racing.game.isPaused())Racing.game.updateModel();
		Racing.textureManager.updateTextures();
		render(gl);
	}

	/**
	 *子类重写该方法，做改变 Surface 时的操作
	 */
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// TextureUtil gets the current GL before onResize, which may use it.
		TextureUtil.setGL(gl);
		this.width = width;
		this.height = height;
		this.onResize();
	}

	/**
	 *  子类重写该方法，做create Surface 时的操作
	 */
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		TextureUtil.setGL(gl);
		// created outlives surface loss, so a later onSurfaceCreated reloads GL resources instead
		// of running create again.
		if(!created) {
			create(); created = true;
		}
		else
		{
			loadGLResource();
		}
	}
	

	/**
	 *  子类重写该方法，做Surface的初始化
	 */
	public abstract void loadGLResource();

	
	public abstract void onResize();
	
	public abstract void render(GL10 gl);
	
	public abstract void create();
	
	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}
	
	/**
	 * 子类重写该方法，做调用前的预处理操作
	 */
	public void onResume(){
		view.onResume();
	}
	
	/**
	 * 子类重写该方法，做调用前的预处理操作
	 */
	public void onPause(){
		view.onPause();
	}
}
