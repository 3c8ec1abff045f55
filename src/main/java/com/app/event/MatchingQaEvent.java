/*
 * Event reporting whether publishing a matching Q&A succeeded; the result is fixed when the event
 * is built.
 */
package com.app.event;

/**
 * 发布匹配问答
 */
public class MatchingQaEvent {
	private boolean matchingQaIsSuccess;

	public boolean isMatchingQaIsSuccess() {
		return matchingQaIsSuccess;
	}

	public MatchingQaEvent(boolean matchingQaIsSuccess) {
		this.matchingQaIsSuccess = matchingQaIsSuccess;
	}
}
