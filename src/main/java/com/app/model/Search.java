/*
 * One search result: member info, a greeted flag, a photo count and a label list. The member and
 * the greeted flag have setters, so a row can be updated in place, for example after a greeting.
 */
package com.app.model;

import java.util.ArrayList;

public class Search {
	private UserBase userBase;
	private int isSayHello;
	private int imgCount;
	private ArrayList<String> listLabel;

	public UserBase getUserBase() {
		return userBase;
	}

	public void setUserBase(UserBase userBase) {
		this.userBase = userBase;
	}

	public int getIsSayHello() {
		return isSayHello;
	}

	public void setIsSayHello(int isSayHello) {
		this.isSayHello = isSayHello;
	}

	public int getImgCount() {
		return imgCount;
	}

	public ArrayList<String> getListLabel() {
		return listLabel;
	}
}
