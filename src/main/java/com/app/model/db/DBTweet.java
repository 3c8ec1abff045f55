/*
 * Pairs a tweet's JSON with the filter it was fetched under; both are set only through the
 * constructor.
 */
package com.app.model.db;

/**
 * 轮询到的一条新动态
 */
public class DBTweet {
	/**
	 * 取这条动态时的筛选条件
	 */
	private int conditionType;
	/**
	 * 整条 Tweet 的 JSON
	 */
	private String tweet;

	public DBTweet() {
	}

	public DBTweet(int conditionType, String tweet) {
		this.conditionType = conditionType;
		this.tweet = tweet;
	}
}
