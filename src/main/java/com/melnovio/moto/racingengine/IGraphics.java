package com.melnovio.moto.racingengine;

/**
 * 声明一个图形所拥有的基本属性，接口
 * <p>
 * width width of the drawing surface in pixels<br>
 * height height of the drawing surface in pixels
 */
public interface IGraphics {
	/**
	 * @return width of the drawing surface in pixels
	 */
	public int getWidth();

	/**
	 * @return height of the drawing surface in pixels
	 */
	public int getHeight();
}
