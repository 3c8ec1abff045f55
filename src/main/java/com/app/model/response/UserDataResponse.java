/*
 * Four read-only counters held as long values: qaNum, commentTweetNum, releaseTweetNum and
 * seeMeNum.
 */
package com.app.model.response;

public class UserDataResponse {
	private long qaNum;
	private long commentTweetNum;
	private long releaseTweetNum;
	private long seeMeNum;

	public long getQaNum() {
		return qaNum;
	}

	public long getCommentTweetNum() {
		return commentTweetNum;
	}

	public long getReleaseTweetNum() {
		return releaseTweetNum;
	}

	public long getSeeMeNum() {
		return seeMeNum;
	}
}
