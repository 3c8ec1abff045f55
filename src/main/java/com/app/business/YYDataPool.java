package com.app.business;

import android.content.Context;

import com.app.R;
import com.app.model.IdNamePair;

import java.util.ArrayList;

/**
 * 资料项的数据表：名称取自资源里的数组，id 为序号加 1
 */
public class YYDataPool {
	private static YYDataPool instance;
	private final Context mContext;

	private YYDataPool(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized YYDataPool getInstance(Context context) {
		if (instance == null) {
			instance = new YYDataPool(context);
		}
		return instance;
	}

	/**
	 * 收入
	 */
	public ArrayList<IdNamePair> getShouru() {
		return table(R.array.shouru);
	}

	/**
	 * 星座
	 */
	public ArrayList<IdNamePair> getConstellationsList() {
		return table(R.array.constellations);
	}

	/**
	 * 表里 id 为 key 的一项的名称，没有时为空串
	 */
	public String getKvsName(ArrayList<IdNamePair> table, String key) {
		for (IdNamePair pair : table) {
			if (pair.getId().equals(key)) {
				return pair.getName();
			}
		}
		return "";
	}

	private ArrayList<IdNamePair> table(int arrayId) {
		String[] names = mContext.getResources().getStringArray(arrayId);
		ArrayList<IdNamePair> list = new ArrayList<IdNamePair>();
		for (int i = 0; i < names.length; i++) {
			list.add(new IdNamePair(String.valueOf(i + 1), names[i]));
		}
		return list;
	}
}
