/*
 * Tweet list reply; its lastTweetId has the same name as the field sent in GetTweetListRequest.
 */
package com.app.model.response;

import com.app.model.Tweet;

import java.util.ArrayList;

public class GetTweetListResponse {
	private String lastTweetId;
	private ArrayList<Tweet> tweetList;

	public String getLastTweetId() {
		return lastTweetId;
	}

	public ArrayList<Tweet> getTweetList() {
		return tweetList;
	}
}
