/*
 * Serializable wrapper telling whether the member has answered a question; check getMyAnswer for
 * null before reading from it.
 */
package com.app.model;

import java.io.Serializable;

/**
 * 问答详情里自己是否答过
 */
public class HaveAnswer implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 自己的答案，没答过为null
	 */
	private QaAnswer myAnswer;

	public QaAnswer getMyAnswer() {
		return myAnswer;
	}

	public HaveAnswer(QaAnswer myAnswer) {
		this.myAnswer = myAnswer;
	}
}
