/*
 * A list-view data model kept in an ArrayList. Each mutator calls setRefreshViewFlagOn from
 * BaseDataManager so that views know to refresh. initFromJSONArray replaces the contents by
 * converting each JSON object through initItemFromJSONObject. That method returns null here, so
 * subclasses override it.
 */
package com.melnovio.moto.racingengine.ui.widget.listview;

import com.melnovio.moto.racingengine.ui.datamanager.BaseDataManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * listview的数据模型基类
 * 
 */
public abstract class AbstractListDataModel<T> extends BaseDataManager
		implements IListDataModel<T> {
	protected ArrayList<T> datas = new ArrayList<T>();

	public AbstractListDataModel() {
	}

	@Override
	public void append(T item) {
		datas.add(item);
		setRefreshViewFlagOn();
	}

	@Override
	public boolean isEmpty() {
		return datas.size() == 0;
	}

	@Override
	public void clear() {
		datas.clear();
		setRefreshViewFlagOn();
	}

	@Override
	public int indexOf(T item) {
		// Matches with equals and returns -1 when the item is absent.
		return datas.indexOf(item);
	}

	@Override
	public int size() {
		return datas.size();
	}

	@Override
	public T data(int index) {
		// An index outside 0 to size-1 throws IndexOutOfBoundsException from ArrayList.
		return datas.get(index);
	}

	public void initFromDB() {
	}

	public void initFromJSONArray(JSONArray jsons) {
		// On a JSONException the list is left partly filled and the refresh flag is not set before
		// the exception is rethrown unchecked.
		datas.clear();
		try {
			for (int i = 0; i < jsons.length(); i++) {
				JSONObject jsonobj = jsons.getJSONObject(i);
				T data = initItemFromJSONObject(jsonobj);
				// Every converted item is added, including a null result.
				datas.add(data);
			}
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		setRefreshViewFlagOn();
	}

	/**
	 * 处理单个对象的JSON
	 */
	protected T initItemFromJSONObject(JSONObject jsonobj) {
		return null;
	}

	
}
