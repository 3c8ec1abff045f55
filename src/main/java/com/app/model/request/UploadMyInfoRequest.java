/*
 * Profile update request that starts empty and is filled only through setters; any field never set
 * stays null or zero.
 */
package com.app.model.request;

import com.app.model.CareAbout;
import com.app.model.MatcherInfo;

import java.util.ArrayList;

/**
 * 上传资料，只带设置过的项
 */
public class UploadMyInfoRequest {
	private String nickName;
	/**
	 * An unset work or income stays 0, which looks the same as an explicit 0.
	 */
	private int work;
	private String height;
	private int income;
	private ArrayList<Integer> listHobby;
	/**
	 * 性格
	 */
	private ArrayList<Integer> listDisposition;
	private CareAbout careAbout;
	private MatcherInfo matcherInfo;

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setWork(int work) {
		this.work = work;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setIncome(int income) {
		this.income = income;
	}

	/**
	 * The list is stored by reference, so later changes the caller makes to it are seen here.
	 */
	public void setListHobby(ArrayList<Integer> listHobby) {
		this.listHobby = listHobby;
	}

	public void setListDisposition(ArrayList<Integer> listDisposition) {
		this.listDisposition = listDisposition;
	}

	public void setCareAbout(CareAbout careAbout) {
		this.careAbout = careAbout;
	}

	public void setMatcherInfo(MatcherInfo matcherInfo) {
		this.matcherInfo = matcherInfo;
	}
}
