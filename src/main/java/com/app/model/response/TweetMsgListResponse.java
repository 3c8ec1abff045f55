/*
 * Reply holding MsgBoxTweet entries and a lastTweetId, shaped like GetTweetListResponse but with a
 * different entry type.
 */
package com.app.model.response;

import com.app.model.MsgBoxTweet;

import java.util.ArrayList;

public class TweetMsgListResponse {
	private String lastTweetId;
	private ArrayList<MsgBoxTweet> tweetList;

	public String getLastTweetId() {
		return lastTweetId;
	}

	public ArrayList<MsgBoxTweet> getTweetList() {
		return tweetList;
	}
}
