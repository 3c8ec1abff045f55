/*
 * Marks the user's earlier answer by reading its id from the Tweet's HaveAnswer, which must
 * already be set.
 */
package com.app.ui.fragment;

/**
 * 答过的会员问答：标出自己的答案，点别的答案就改答
 */
public class QaAskMatchingFragment extends QaAskLifeHabitFragment {
	@Override
	protected int getMyAnswerId() {
		return getQaActivity().getTweet().getHaveAnswer().getMyAnswer().getId();
	}
}
