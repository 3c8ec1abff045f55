/*
 * Read-only reply wrapping a single QaQuestion, with no other fields.
 */
package com.app.model.response;

import com.app.model.QaQuestion;

/**
 * 题库里下一道还没回答的问题；都答过了为 null
 */
public class GetQaTemplateResponse {
	private QaQuestion qaQuestion;

	public QaQuestion getQaQuestion() {
		return qaQuestion;
	}
}
