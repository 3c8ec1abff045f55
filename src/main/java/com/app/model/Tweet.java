/*
 * Serializable feed item joining the poster's member info, a Q&A question and whether the member
 * has answered it. The question and the answer state can both be replaced.
 */
package com.app.model;

import java.io.Serializable;

public class Tweet implements Serializable {
	private static final long serialVersionUID = 1L;
	private UserBase userBase;
	private QaQuestion qaQuestion;
	private HaveAnswer haveAnswer;

	public UserBase getUserBase() {
		return userBase;
	}

	public QaQuestion getQaQuestion() {
		return qaQuestion;
	}

	public void setQaQuestion(QaQuestion qaQuestion) {
		this.qaQuestion = qaQuestion;
	}

	public void setHaveAnswer(HaveAnswer haveAnswer) {
		this.haveAnswer = haveAnswer;
	}

	public HaveAnswer getHaveAnswer() {
		return haveAnswer;
	}
}
