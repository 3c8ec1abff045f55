/*
 * Advert reply holding a list of Advert items and the rotation interval, both read-only.
 */
package com.app.model.response;

import com.app.model.Advert;

import java.util.ArrayList;

public class GetAdvertResponse {
	/**
	 * 轮播间隔（秒）
	 */
	private long interval;
	private ArrayList<Advert> listAdv;

	public long getInterval() {
		return interval;
	}

	public ArrayList<Advert> getListAdv() {
		return listAdv;
	}
}
