/*
 * Shows one question with a row for each answer and sends the tapped answer to the server. Without
 * a Tweet from QAAskActivity it first asks for a question template; with a Tweet it shows that
 * Tweet's question. The template load and the answer submission both report to this one callback
 * and are both read as GetQaTemplateResponse; apiName tells them apart. Subclasses change only
 * which answer appears selected, through getMyAnswerId.
 */
package com.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.api.InterfaceUrlConstants;
import com.app.api.RequestApiData;
import com.app.event.MatchingQaEvent;
import com.app.model.HaveAnswer;
import com.app.model.QaAnswer;
import com.app.model.QaQuestion;
import com.app.model.Tweet;
import com.app.model.request.SetQARequest;
import com.app.model.response.GetQaTemplateResponse;
import com.app.ui.activity.QAAskActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.yy.util.net.NewHttpResponeCallBack;

/**
 * 回答问题：点一个答案就发给服务器。
 * 从“问答”进来时，一题接一题回答题库里还没答过的问题；
 * 从会员的问答进来时（QAAskActivity 带着 Tweet），回答她的这道问题，答完换成匹配页
 */
public class QaAskLifeHabitFragment extends Fragment implements NewHttpResponeCallBack {
	private TextView mQuestionView;
	private LinearLayout mAnswersLayout;
	private QaQuestion mQaQuestion;
	/**
	 * The last tapped answer. It is kept because the response to setQA does not carry it, and the
	 * Tweet's HaveAnswer is built from it.
	 */
	private QaAnswer mAnswer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.qa_ask_fragment, container, false);
		mQuestionView = (TextView) view.findViewById(R.id.qa_question);
		mAnswersLayout = (LinearLayout) view.findViewById(R.id.qa_answers);
		Tweet tweet = getQaActivity().getTweet();
		if (tweet == null) {
			RequestApiData.getInstance().getQaTemplate(GetQaTemplateResponse.class, this);
		} else {
			showQuestion(tweet.getQaQuestion());
		}
		return view;
	}

	protected QAAskActivity getQaActivity() {
		return (QAAskActivity) getActivity();
	}

	/**
	 * 标为自己答案的答案 id，0 为不标
	 */
	protected int getMyAnswerId() {
		return 0;
	}

	private void showQuestion(QaQuestion qaQuestion) {
		mQaQuestion = qaQuestion;
		// The rows are cleared first so answers never pile up under the next question; a null
		// question leaves the list empty and shows the all-answered text.
		mAnswersLayout.removeAllViews();
		if (qaQuestion == null) {
			mQuestionView.setText(R.string.qa_ask_all_answered);
			return;
		}
		mQuestionView.setText(qaQuestion.getText());
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		for (final QaAnswer answer : qaQuestion.getListQaAnswer()) {
			TextView item = (TextView) inflater.inflate(R.layout.qa_ask_answer_item, mAnswersLayout, false);
			item.setText(answer.getText());
			// An answer is marked only when its id equals getMyAnswerId; the base class returns 0.
			item.setSelected(answer.getId() == getMyAnswerId());
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mAnswer = answer;
					RequestApiData.getInstance().setQA(new SetQARequest(mQaQuestion.getId(), answer.getId()),
							GetQaTemplateResponse.class, QaAskLifeHabitFragment.this);
				}
			});
			mAnswersLayout.addView(item);
		}
	}

	@Override
	public void onResponeStart(String apiName) {
		// The dialog is shown for every request, template loads and answers alike.
		getQaActivity().showLoadingDialog("正在加载...");
	}

	@Override
	public void onLoading(String apiName, long count, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object object) {
		getQaActivity().dismissLoadingDialog();
		QaQuestion next = ((GetQaTemplateResponse) object).getQaQuestion();
		// Any api other than setQA is the template load, so its question is simply shown.
		if (!InterfaceUrlConstants.URL_SETQA.equals(apiName)) {
			showQuestion(next);
			return;
		}
		EventBusHelper.getDefault().post(new MatchingQaEvent(true));
		Tweet tweet = getQaActivity().getTweet();
		if (tweet == null) {
			// When asking from the question bank, the same response already carries the next
			// unanswered question, so no extra request is made.
			showQuestion(next);
		} else {
			// 答了会员的问题：匹配页标出自己的答案
			tweet.setHaveAnswer(new HaveAnswer(mAnswer));
			getQaActivity().initMatcherFragment(tweet);
		}
	}

	@Override
	public void onFailure(String apiName, Throwable t, int errorNo, String strMsg) {
		getQaActivity().dismissLoadingDialog();
		Tools.showToast(strMsg);
	}
}
