/*
 * Request body naming one question by id, together with the member it belongs to.
 */
package com.app.model.request;

public class QaDetailRequest {
	/**
	 * 问答所属会员
	 */
	private String userId;
	private String qaQuestionId;

	public QaDetailRequest(String userId, String qaQuestionId) {
		this.userId = userId;
		this.qaQuestionId = qaQuestionId;
	}
}
