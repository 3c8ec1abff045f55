package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.server.State;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MaleAsk4InfoActivity;
import com.app.ui.activity.MyMatchingQaActivity;
import com.app.ui.activity.PKNewActivity;
import com.app.ui.activity.QAAskActivity;
import com.app.ui.activity.RegisterActivity;
import com.app.widget.flingswipe.SwipeFlingAdapterView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class QaRecommendTest extends AppTest {
	/** Registers through the app, as a fresh install does, and arrives at Home. */
	private HomeActivity register(int genderButton) {
		launch();
		RegisterActivity register = next(RegisterActivity.class);
		view(register, genderButton).performClick();
		view(register, R.id.btn_register).performClick();
		return next(HomeActivity.class);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The questions my matching QA lists, with the answer marked as mine. */
	private static List<String> listed(MyMatchingQaActivity screen) {
		ListView list = view(screen, R.id.qa_listview);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			ViewGroup answers = row.findViewById(R.id.contain);
			if (answers == null) {
				continue;
			}
			for (int j = 0; j < answers.getChildCount(); j++) {
				if (answers.getChildAt(j).findViewById(R.id.matching_qa_answer_selected_ico).getVisibility() == View.VISIBLE) {
					rows.add(text(row, R.id.matching_qa_question_item) + text(answers.getChildAt(j), R.id.matching_qa_answers_item));
				}
			}
		}
		return rows;
	}

	@Test
	public void myMatchingQaListsMyAnswersAndAnsweringOneMoreAddsIt() {
		loggedIn(0, 30);
		MyMatchingQaActivity mine = (MyMatchingQaActivity) start(new Intent(app, MyMatchingQaActivity.class));
		// 还没答过：空页面，去回答
		waitUntil(() -> view(mine, R.id.matching_qa_no_answered).getVisibility() == View.VISIBLE);
		assertFalse(view(mine, R.id.qa_listview).isShown());
		view(mine, R.id.matching_qa_none_btn).performClick();
		QAAskActivity ask = next(QAAskActivity.class);
		waitUntil(() -> "你平时几点睡觉？".equals(text(ask.getWindow().getDecorView(), R.id.qa_question)));
		ViewGroup answers = view(ask, R.id.qa_answers);
		answers.getChildAt(1).performClick();
		// 答完一题接着下一题，我的问答多了这一题
		waitUntil(() -> "周末你喜欢怎么过？".equals(text(ask.getWindow().getDecorView(), R.id.qa_question)));
		waitUntil(() -> listed(mine).size() == 1);
		assertEquals("你平时几点睡觉？12点左右", listed(mine).get(0));
		assertTrue(view(mine, R.id.qa_listview).isShown());
		assertEquals("已回答1道问题", text(mine.getWindow().getDecorView(), R.id.matching_qa_count));
		answers.getChildAt(2).performClick();
		waitUntil(() -> listed(mine).size() == 2);
		assertEquals("周末你喜欢怎么过？和朋友聚会", listed(mine).get(0));
		assertEquals(2, server.state.answers.size());
	}

	@Test
	public void aNewManAnswersTheFiveRegisterQuestionsOnePageEach() {
		State.Account first = server.state.newAccount(1, 22);
		State.Account second = server.state.newAccount(1, 23);
		register(R.id.btn_men_layout);
		MaleAsk4InfoActivity ask = next(MaleAsk4InfoActivity.class);
		ListView list = view(ask, R.id.male_ask_info_listview);
		String[] questions = { "你希望另一半比你大还是小？", "你愿意异地恋吗？", "婚后和父母住在一起吗？", "你喜欢小孩吗？", "第一次约会去哪里？" };
		for (int page = 0; page < 5; page++) {
			String question = questions[page];
			waitUntil(() -> question.equals(text(list, R.id.male_ask_info_question_tv)));
			assertEquals("回答她的问题(" + (page + 1) + "/5)", text(ask.getWindow().getDecorView(), R.id.action_bar_title));
			// 第一行是问题，答案从第 1 行起
			list.performItemClick(null, 1, 1);
		}
		waitUntil(ask::isFinishing);
		assertEquals(5, server.state.answers.size());
		// 提问的女会员收到他的回答
		List<String> toFirst = new ArrayList<String>();
		for (State.Message m : server.state.messages) {
			assertEquals(State.Message.QUESTION, m.kind);
			if (m.to == first) {
				toFirst.add(m.text);
			}
		}
		assertEquals(5, server.state.messages.size());
		assertEquals("你希望另一半比你大还是小？大一些", toFirst.get(0));
		assertEquals(3, toFirst.size());
		assertEquals(second, server.state.messages.get(1).to);
	}

	@Test
	public void pkGreetsTheMemberPickedOnEachCard() {
		List<State.Account> men = new ArrayList<State.Account>();
		for (int i = 0; i < 4; i++) {
			men.add(server.state.newAccount(0, 26 + i));
		}
		register(R.id.btn_women_layout);
		State.Account me = server.state.accounts.get(4);
		// 补资料的界面关上时打开 PK（InterceptWomanInfoActivity）
		PKNewActivity pk = (PKNewActivity) start(new Intent(app, PKNewActivity.class));
		SwipeFlingAdapterView cards = view(pk, R.id.swfl);
		assertEquals(2, cards.getAdapter().getCount());
		View top = cards.getSelectedView();
		assertEquals(men.get(0).nickName, text(top, R.id.left_name));
		assertEquals(men.get(1).nickName, text(top, R.id.right_name));
		assertEquals("27岁", text(top, R.id.right_age));
		top.findViewById(R.id.yue_ta_2).performClick();
		waitUntil(() -> cards.getAdapter().getCount() == 1 && server.state.messages.size() == 1);
		assertEquals(men.get(2).nickName, text(cards.getSelectedView(), R.id.left_name));
		cards.getSelectedView().findViewById(R.id.yue_ta_1).performClick();
		waitUntil(pk::isFinishing);
		waitUntil(() -> server.state.messages.size() == 2);
		assertTrue(server.state.greeted(me, men.get(1)));
		assertTrue(server.state.greeted(me, men.get(2)));
	}
}
