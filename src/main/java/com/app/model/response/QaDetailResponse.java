/*
 * Question detail reply pairing the QaQuestion with a HaveAnswer object, both read-only.
 */
package com.app.model.response;

import com.app.model.HaveAnswer;
import com.app.model.QaQuestion;

public class QaDetailResponse {
	private QaQuestion qaQuestion;
	private HaveAnswer haveAnswer;

	public QaQuestion getQaQuestion() {
		return qaQuestion;
	}

	public HaveAnswer getHaveAnswer() {
		return haveAnswer;
	}
}
