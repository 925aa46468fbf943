/*
 * Serves as the root scene node: it sets a GL viewport and applies an orthographic camera before
 * drawing its tree. It converts between Android screen pixels and camera coordinates in both
 * directions. Touch and key messages come in through the handle methods, are converted, and go to
 * overridable hooks that return false by default.
 */
package com.melnovio.moto.racingengine.scene.flat;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.melnovio.moto.racingengine.Racing;
import com.melnovio.moto.racingengine.math.Rectangle;
import com.melnovio.moto.racingengine.math.Vector2f;
import com.melnovio.moto.racingengine.messagesystem.GameMessage;
import com.melnovio.moto.racingengine.scene.camera.OrthoCamera;

import javax.microedition.khronos.opengles.GL10;

/**
 * FlatSceneNode的root容器，视窗控制（显示用正交投影方式）和屏幕之间坐标的相互转换 负责处理触屏事件
 * 
 */
public class Stage extends FlatSceneNode {
	/**
	 * Starts at full screen size; onResize resets it to full screen and discards any value set
	 * through setViewPort.
	 */
	protected Rectangle viewPort = new Rectangle(0, 0, Racing.graphics.getWidth(), Racing.graphics.getHeight());
	protected OrthoCamera camera = new OrthoCamera(); // 正交投影摄像机

	public Stage() {
	}

	public void setViewPort(float x, float y, float width, float height) {
		viewPort.set(x, y, width, height);
	}

	public OrthoCamera getCamera() {
		return camera;
	}

	/**
	 * 屏幕分辩率发生变化
	 */
	public void onResize() {
		// 使这个Rectangle与设备分辩率大小保持一致
		viewPort.set(0, 0, Racing.graphics.getWidth(), Racing.graphics.getHeight());
	}

	/*
	 * 说 明：Open GL设置视图窗口(viewport) 描 述：void glViewport ( int x, int y, int
	 * width, int height ) width 和 height 是视图窗口(viewport)的像素大小。
	 * 该方法设置的区域是需要渲染的，超出该区域的场景不会显示。
	 * 此处只进行正交投影绘图。
	 * @see com.melnovio.moto.racingengine.scene.flat.FlatSceneNode#draw(javax.microedition.khronos.opengles.GL10)
	 */
	@Override
	public void draw(GL10 gl) {
		// A hidden stage skips the viewport and camera setup as well as the drawing.
		if (_visible) {
			// 视窗
			gl.glViewport((int) viewPort.x, (int) viewPort.y, (int) viewPort.width, (int) viewPort.height);
			// camera矩阵操作
			camera.apply(gl);

			// 绘图前初始化
			initDrawState(gl);

			// The node draws itself before its children, so children appear on top;
			// restoreDrawState then undoes initDrawState.
			drawSelf(gl);
			drawChildren(gl);

			restoreDrawState(gl);
		}
	}

	/**
	 * 处理已转换到OpenGL坐标系的触屏事件
	 * 
	 * @param x
	 *            OpenGL坐标系下的x
	 * @param y
	 *            OpenGL坐标系下的y
	 * @param event
	 *            原始触屏事件
	 * @return 是否已处理该事件
	 */
	protected boolean onStageTouchEvent(float x, float y, MotionEvent event) {
		// Reports the event as unhandled unless a subclass overrides this hook.
		return false;
	}

	protected boolean onStageKeyEvent(KeyEvent event) {
		return false;
	}

	/**
	 * Stage是基类的一个处理Touch的容器，只要有一对象处理true，即认为无需再次传递给下一对象处理
	 */
	public boolean handleTouchMessage(GameMessage msg) {
		// msg.data must be a MotionEvent, otherwise the cast throws.
		MotionEvent evt = (MotionEvent) msg.data;
		// 先转换java的屏幕坐标转GL的渲染坐标系
		float x = getOpenglX(evt.getX());
		float y = getOpenglY(evt.getY());
		return onStageTouchEvent(x, y, evt);
	}

	public boolean handleKeyMessage(GameMessage msg) {
		return onStageKeyEvent((KeyEvent) msg.data);
	}

	/**
	 * 将触屏的屏幕坐标转换成OpenGL ES的坐标
	 * 
	 * @param screenX
	 *            触屏获得的Screen坐标x
	 */
	public float getOpenglX(float screenX) {
		float viewPortX = screenX - viewPort.x;
		return camera.getOpenglX(viewPortX, viewPort.width);
	}

	public float getOpenglY(float screenY) {
		// Android y grows downward from the top, while GL y grows upward; for example, with screen
		// height 800, viewport y 0 and touch y 200, this gives 600 before camera mapping.
		float viewPortY = Racing.graphics.getHeight() - screenY - viewPort.y;
		return camera.getOpenglY(viewPortY, viewPort.height);
	}

	public Vector2f getOpenglPosition(Vector2f screenPosition, Vector2f result) {
		float x = getOpenglX(screenPosition.x);
		float y = getOpenglY(screenPosition.y);
		result.set(x, y);
		return result;
	}

	/**
	 * 将scene精灵的实际地理坐标转换成视窗上的坐标
	 * 
	 * @param world
	 *            scene的实际地理位置
	 * @param result
	 *            存放结果
	 * @return 点在整个STAGE的正交相机的ViewPort的位置
	 */
	public Vector2f convertWorldToGLScreen(Vector2f world, Vector2f result) {
		float worldX = world.x;
		float worldY = world.y;
		// 返回到视窗上的坐标
		result.x = camera.getViewPortX(worldX, viewPort.width);
		// 在GLS坐标系下
		result.y = viewPort.height - camera.getViewPortY(worldY, viewPort.height);
		return result;
	}

	/**
	 * 将Scene场景的地理坐标矩形转成视窗上的矩形
	 * 
	 * @param worldRect
	 *            Scene的实际地理坐标系下的矩形
	 * @param result
	 *            存放结果
	 * @return 对应的视窗上的矩形
	 */
	public Rectangle convertWorldRectToGLScreen(Rectangle worldRect, Rectangle result) {
		// The pooled temp vector is released before returning, so the result holds copied values
		// only.
		Vector2f tempV = Vector2f.getTemp();

		tempV.set(worldRect.x, worldRect.y);
		convertWorldToGLScreen(tempV, tempV);

		// Width scales by viewport pixels per visible world unit; for example, an 800-pixel
		// viewport showing 400 units turns a world width of 10 into 20.
		float width = worldRect.width * (viewPort.width / camera.getVisibleWidth());
		float height = worldRect.height * (viewPort.height / camera.getVisibleHeight());

		result.set(tempV.x, tempV.y, width, height);
		Vector2f.releaseTemp(tempV);
		return result;
	}
}
