/*
 * Push settings that hold the poll interval for tweet messages as a long.
 */
package com.app.model;

public class PushCfg {
	/**
	 * 动态消息轮询间隔（秒）
	 */
	private long tweetMsgTime;

	public long getTweetMsgTime() {
		return tweetMsgTime;
	}
}
