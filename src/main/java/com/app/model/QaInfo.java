/*
 * One registration Q&A question: the asking member's id and avatar, the question text, a tag and
 * the answer choices. The answer list stays null if none was given.
 */
package com.app.model;

import java.util.ArrayList;

/**
 * 注册引导问答的一题
 */
public class QaInfo {
	/**
	 * 提问的会员
	 */
	private String uid;
	private String headUrl;
	private String question;
	private String tag;
	private ArrayList<Answer> listAnswer;

	public String getUid() {
		return uid;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public String getQuestion() {
		return question;
	}

	public String getTag() {
		return tag;
	}

	public ArrayList<Answer> getListAnswer() {
		return listAnswer;
	}
}
