/*
 * Covers matching Q&A and member recommendation screens by driving list rows and buttons and
 * checking both what they show and the server's answers and messages. Accounts created before
 * login or registration fix the index of the user's own account, which tests then use to send
 * messages straight into server state. The row helpers turn list contents into strings, question
 * plus chosen answer or nickname plus a greeted marker, so whole screens can be compared at once.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.model.UserBase;
import com.app.server.State;
import com.app.ui.YYBaseActivity;
import com.app.ui.activity.ExitRecommendActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.IsYourFavoriteActivity;
import com.app.ui.activity.MaleAsk4InfoActivity;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.activity.MyMatchingQaActivity;
import com.app.ui.activity.QAAskActivity;
import com.app.widget.dialog.LikeSuccessDialog;
import com.app.widget.viewflow.SayHelloView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class QaRecommendTest extends AppTest {
	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The questions my matching QA lists, with the answer marked as mine. */
	private static List<String> listed(MyMatchingQaActivity screen) {
		// Rows are rebuilt from the adapter with no recycled view, so items scrolled off screen
		// are read too.
		ListView list = view(screen, R.id.qa_listview);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			ViewGroup answers = row.findViewById(R.id.contain);
			// Rows without an answer container carry no answers and are skipped.
			if (answers == null) {
				continue;
			}
			for (int j = 0; j < answers.getChildCount(); j++) {
				// Only answers whose selected icon is visible count as hers; each gives one
				// string, question followed by answer.
				if (answers.getChildAt(j).findViewById(R.id.matching_qa_answer_selected_ico).getVisibility() == View.VISIBLE) {
					rows.add(text(row, R.id.matching_qa_question_item) + text(answers.getChildAt(j), R.id.matching_qa_answers_item));
				}
			}
		}
		return rows;
	}

	@Test
	public void myMatchingQaListsMyAnswersAndAnsweringOneMoreAddsIt() {
		// The third body row of My Space opens the matching Q&A list.
		MyMatchingQaActivity mine = mySpaceRow(mySpace(loggedIn(0, 30)), R.id.body_item_3, MyMatchingQaActivity.class);
		// 还没答过：空页面，去回答
		waitUntil(() -> view(mine, R.id.matching_qa_no_answered).getVisibility() == View.VISIBLE);
		assertFalse(view(mine, R.id.qa_listview).isShown());
		view(mine, R.id.matching_qa_none_btn).performClick();
		QAAskActivity ask = next(QAAskActivity.class);
		waitUntil(() -> "你平时几点睡觉？".equals(text(ask.getWindow().getDecorView(), R.id.qa_question)));
		ViewGroup answers = view(ask, R.id.qa_answers);
		// Child 1 is the second answer; the list later shows it as the 12-o'clock answer.
		answers.getChildAt(1).performClick();
		// 答完一题接着下一题，我的问答多了这一题
		waitUntil(() -> "周末你喜欢怎么过？".equals(text(ask.getWindow().getDecorView(), R.id.qa_question)));
		waitUntil(() -> listed(mine).size() == 1);
		assertEquals("你平时几点睡觉？12点左右", listed(mine).get(0));
		assertTrue(view(mine, R.id.qa_listview).isShown());
		assertEquals("已回答1道问题", text(mine.getWindow().getDecorView(), R.id.matching_qa_count));
		// The same answer container is reused for the next question; the newer answer appears at
		// the top of the list.
		answers.getChildAt(2).performClick();
		waitUntil(() -> listed(mine).size() == 2);
		assertEquals("周末你喜欢怎么过？和朋友聚会", listed(mine).get(0));
		assertEquals(2, server.state.answers.size());
	}

	@Test
	public void aNewManAnswersTheFiveRegisterQuestionsOnePageEach() {
		// Two women are created before he registers, so their questions make up his pages.
		State.Account first = server.state.newAccount(1, 22);
		State.Account second = server.state.newAccount(1, 23);
		registered(R.id.btn_men_layout);
		MaleAsk4InfoActivity ask = next(MaleAsk4InfoActivity.class);
		ListView list = view(ask, R.id.male_ask_info_listview);
		String[] questions = { "你希望另一半比你大还是小？", "你愿意异地恋吗？", "婚后和父母住在一起吗？", "你喜欢小孩吗？", "第一次约会去哪里？" };
		for (int page = 0; page < 5; page++) {
			String question = questions[page];
			waitUntil(() -> question.equals(text(list, R.id.male_ask_info_question_tv)));
			// The title counts pages from 1, so page 0 shows 1/5.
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
		// Three of the five replies go to the first woman; the second reply goes to the second
		// woman.
		assertEquals(3, toFirst.size());
		assertEquals(second, server.state.messages.get(1).to);
	}

	/** The rows of a member list: nickname and whether the greeting button can still be tapped. */
	private static List<String> rows(ListView list, int nameId, int helloId) {
		List<String> rows = new ArrayList<String>();
		// Uses the list's child views, so only rows that are laid out are read.
		for (int i = 0; i < list.getChildCount(); i++) {
			View hello = list.getChildAt(i).findViewById(helloId);
			// Inside a SayHelloView the tappable part is its text view, so that view's enabled
			// state is the one checked.
			View button = hello instanceof SayHelloView ? hello.findViewById(R.id.search_list_item_user_say_hello_text) : hello;
			// A disabled button appends the greeted marker to the nickname.
			rows.add(text(list.getChildAt(i), nameId) + (button.isEnabled() ? "" : "（已约）"));
		}
		return rows;
	}

	private void assertLikeSuccessShown(YYBaseActivity screen) {
		waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("dialog") instanceof LikeSuccessDialog);
	}

	@Test
	public void leavingHomeOffersTheMembersNotGreetedYetAndGreetsOne() {
		State.Account first = server.state.newAccount(1, 22);
		State.Account second = server.state.newAccount(1, 23);
		State.Account greeted = server.state.newAccount(1, 24);
		HomeActivity home = loggedIn(0, 30);
		State.Account me = server.state.accounts.get(3);
		// He is at index 3 after three women; greeting the third one beforehand keeps her off the
		// exit list.
		server.state.send(me, greeted, State.Message.GREETING, "你好");
		ExitRecommendActivity exit = exitRecommend(home);
		assertEquals("走之前，看看这些女生", text(exit.getWindow().getDecorView(), R.id.action_bar_title));
		ListView list = view(exit, R.id.exit_recommend_listview);
		waitUntil(() -> rows(list, R.id.search_list_item_user_nickname, R.id.search_list_item_user_hello)
				.equals(Arrays.asList(first.nickName, second.nickName)));
		// Child 1 is the second woman, aged 23.
		assertEquals("23岁", text(list.getChildAt(1), R.id.search_list_item_user_age));

		list.getChildAt(1).findViewById(R.id.search_list_item_user_hello).performClick();
		assertLikeSuccessShown(exit);
		assertEquals(Arrays.asList(first.nickName, second.nickName + "（已约）"),
				rows(list, R.id.search_list_item_user_nickname, R.id.search_list_item_user_hello));
		assertTrue(server.state.greeted(me, second));
		// 点一行是她的空间，带着已约过
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent space = shadowOf(app).getNextStartedActivity();
		assertEquals(MemberSpaceActivity.class.getName(), space.getComponent().getClassName());
		assertEquals("exitRecommendContact", space.getStringExtra("from"));
		assertTrue(((UserBase) space.getSerializableExtra("userBase")).isSayHello());
	}

	@Test
	public void aGreetingTheServerRefusesClosesTheDialogAndSaysWhy() {
		State.Account first = server.state.newAccount(1, 22);
		HomeActivity home = loggedIn(0, 30);
		ExitRecommendActivity exit = exitRecommend(home);
		ListView list = view(exit, R.id.exit_recommend_listview);
		waitUntil(() -> list.getChildCount() == 1);
		// 在别处已经和她打过招呼了
		server.state.send(server.state.accounts.get(1), first, State.Message.GREETING, "你好");
		list.getChildAt(0).findViewById(R.id.search_list_item_user_hello).performClick();
		waitUntil(() -> "你已经和Ta打过招呼了".equals(ShadowToast.getTextOfLatestToast()));
		// The refusal must also dismiss the loading dialog.
		assertFalse(exit.getLoadingDialog().isShowing());
	}

	@Test
	public void aRefreshedRowWithoutAPictureDropsThePreviousMembersAvatar() {
		State.Account first = server.state.newAccount(1, 22);
		server.state.newAccount(1, 23);
		synchronized (server.state) {
			// Held on the server state's lock because the server reads accounts from another
			// thread.
			first.image = server.state.newImage(server.url(), new byte[] { 1, 2, 3 }, "jpg", 1);
		}
		HomeActivity home = loggedIn(0, 30);
		ExitRecommendActivity exit = exitRecommend(home);
		ListView list = view(exit, R.id.exit_recommend_listview);
		waitUntil(() -> list.getChildCount() == 2);
		// Lets the avatar load so the drawable captured below is hers.
		settle();
		ImageView head = list.getChildAt(0).findViewById(R.id.search_list_item_user_headphoto);
		Drawable hers = head.getDrawable();
		// 打过招呼的她不再推荐，换一批后第一行是没有照片的会员
		server.state.send(server.state.accounts.get(2), first, State.Message.GREETING, "你好");
		view(exit, R.id.action_bar_right_image).performClick();
		waitUntil(() -> list.getChildCount() == 1);
		// The same row view is recycled, so a different drawable proves her avatar was not left on
		// a member with no picture.
		assertSame(head, list.getChildAt(0).findViewById(R.id.search_list_item_user_headphoto));
		assertNotSame(hers, head.getDrawable());
	}

	@Test
	public void anAnswerThatFailsToSendStillMovesToTheNextQuestion() {
		server.state.newAccount(1, 22);
		registered(R.id.btn_men_layout);
		MaleAsk4InfoActivity ask = next(MaleAsk4InfoActivity.class);
		ListView list = view(ask, R.id.male_ask_info_listview);
		waitUntil(() -> "你希望另一半比你大还是小？".equals(text(list, R.id.male_ask_info_question_tv)));
		// With the server stopped the answer request fails, yet the next question and page count
		// must still appear.
		server.stop();
		list.performItemClick(null, 1, 1);
		waitUntil(() -> "你愿意异地恋吗？".equals(text(list, R.id.male_ask_info_question_tv)));
		assertEquals("回答她的问题(2/5)", text(ask.getWindow().getDecorView(), R.id.action_bar_title));
	}

	@Test
	public void youMayLikeListsTheOtherGenderAndAGreetingDisablesTheRow() {
		State.Account first = server.state.newAccount(0, 28);
		State.Account greeted = server.state.newAccount(0, 29);
		HomeActivity home = loggedIn(1, 25);
		// Two men precede her, so she is index 2.
		State.Account me = server.state.accounts.get(2);
		server.state.send(me, greeted, State.Message.GREETING, "你好");
		IsYourFavoriteActivity like = mySpaceRow(mySpace(home), R.id.body_item_10, IsYourFavoriteActivity.class);
		ListView list = view(like, R.id.list_view);
		waitUntil(() -> rows(list, R.id.nick_name, R.id.search_list_item_user_hello)
				.equals(Arrays.asList(first.nickName, greeted.nickName + "（已约）")));
		// The description ends with a trailing space after the age.
		assertEquals("28岁 ", text(list.getChildAt(0), R.id.desc_text_view));

		// The tap goes to the text view inside the SayHelloView, as rows() checks.
		list.getChildAt(0).findViewById(R.id.search_list_item_user_say_hello_text).performClick();
		assertLikeSuccessShown(like);
		assertEquals(Arrays.asList(first.nickName + "（已约）", greeted.nickName + "（已约）"),
				rows(list, R.id.nick_name, R.id.search_list_item_user_hello));
		assertTrue(server.state.greeted(me, first));
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The member's space is opened with the from extra naming this list.
		assertEquals("IsYourFavorite", shadowOf(app).getNextStartedActivity().getStringExtra("from"));
	}
}
