/*
 * Pairs a Q&A question with the answer the member picked.
 */
package com.app.model;

public class QaRecord {
	private QaQuestion qaQuestion;
	/**
	 * 自己选的答案
	 */
	private QaAnswer answer;

	public QaQuestion getQaQuestion() {
		return qaQuestion;
	}

	public QaAnswer getAnswer() {
		return answer;
	}
}
