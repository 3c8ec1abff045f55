/*
 * Request body pairing a question id string with the id of the chosen answer.
 */
package com.app.model.request;

/**
 * 回答题库里的一道问题
 */
public class SetQARequest {
	private String qaQuestionId;
	private int answerId;

	public SetQARequest(String qaQuestionId, int answerId) {
		this.qaQuestionId = qaQuestionId;
		this.answerId = answerId;
	}
}
