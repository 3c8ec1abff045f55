/*
 * Request body combining a gender filter, an area given as city and province ids, and the newest
 * tweet id already held; nothing is validated here.
 */
package com.app.model.request;

/**
 * 附近动态
 */
public class GetTweetListRequest {
	/**
	 * 要看的动态发布者性别
	 */
	private int gender;
	/**
	 * 已取到的最新动态id
	 */
	private String lastTweetId;
	/**
	 * "0" 为不限城市
	 */
	private String cityId;
	private String provinceId;

	public GetTweetListRequest(int gender, String lastTweetId, String cityId, String provinceId) {
		this.gender = gender;
		this.lastTweetId = lastTweetId;
		this.cityId = cityId;
		this.provinceId = provinceId;
	}
}
