/*
 * Own-profile reply that bundles the User with three advert sources: a rotating list with its
 * interval, a second list in spAdList and a single yjAdv.
 */
package com.app.model.response;

import com.app.model.Advert;
import com.app.model.User;

import java.util.ArrayList;

public class MyInfoResponse {
	private User user;
	private ArrayList<Advert> listAdv;
	/**
	 * 轮播间隔（秒）
	 */
	private long interval;
	private ArrayList<Advert> spAdList;
	private Advert yjAdv;

	public User getUser() {
		return user;
	}

	public ArrayList<Advert> getListAdv() {
		return listAdv;
	}

	public long getInterval() {
		return interval;
	}

	public ArrayList<Advert> getSpAdList() {
		return spAdList;
	}

	public Advert getYjAdv() {
		return yjAdv;
	}
}
