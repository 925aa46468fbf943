/*
 * Contract for list-view data: append, clear, size and emptiness checks, and lookup by index or by
 * item.
 */
package com.melnovio.moto.racingengine.ui.widget.listview;

/**
 * listview数据模型接口
 * 
 */
public interface IListDataModel<T> {
	/**
	 * 添加数据项
	 */
	public void append(T item);

	public boolean isEmpty();

	public void clear();

	public int indexOf(T item);

	public int size();

	/**
	 * 获取指定位置的数据项
	 */
	public T data(int index);

}
