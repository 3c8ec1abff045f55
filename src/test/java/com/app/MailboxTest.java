/*
 * Drives the mailbox, recent contacts and the background polls, with other members acting on the
 * server through phone(), which logs in and posts as their app would. Each test stores the tested
 * account with storedAccount() and lets others greet, message or visit it. It then launches with
 * home() and reads the mailbox through rows(). fire() sets off the scheduled alarm for one poll,
 * while pull() and the footer tap stand in for refresh and paging.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.event.UpdateVisitorNumEvent;
import com.app.model.MsgBox;
import com.app.server.ReplacementServer;
import com.app.server.State;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.ReceiveQAListActivity;
import com.app.ui.activity.ReceiveSayHelloListActivity;
import com.app.ui.activity.WebViewActivity;
import com.app.ui.fragment.PersonalLetterListFragment;
import com.app.util.EventBusHelper;
import com.app.util.cache.YYPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import android.support.v4.app.DialogFragment;

import com.app.model.UserBase;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.activity.PhoneAuthDialog;
import com.app.ui.fragment.RecentlyContactFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

public class MailboxTest extends AppTest {

	/** Another member's phone: logs in as them and posts to path, as the app does. */
	private JsonObject phone(State.Account a, String path, Object... kv) throws Exception {
		// Logs in afresh on every call and uses that session for the one request. Any reply code
		// other than OK fails the test, with the whole reply as the message.
		String session = post(null, "/user/login", "account", a.account, "password", a.password)
				.getAsJsonObject("data").get("sessionId").getAsString();
		JsonObject reply = post(session, path, kv);
		assertEquals(reply.toString(), ReplacementServer.OK, reply.get("code").getAsInt());
		return reply;
	}

	private JsonObject post(String session, String path, Object... kv) throws Exception {
		// Pairs are read in order, key then value, and the LinkedHashMap keeps that order in the
		// JSON. An odd number of arguments runs past the end of kv and throws.
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			body.put((String) kv[i], kv[i + 1]);
		}
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path + ReplacementServer.SUFFIX).openConnection();
		c.setDoOutput(true);
		// Without a session, as for the login itself, the header is left off.
		if (session != null) {
			c.setRequestProperty("sessionId", session);
		}
		try (OutputStream out = c.getOutputStream()) {
			out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
		}
		try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
			// The \A delimiter makes next() return the whole body as one token. An HTTP error
			// status makes getInputStream throw, which fails the test.
			return JsonParser.parseString(in.useDelimiter("\\A").next()).getAsJsonObject();
		}
	}

	/** Launches the app with the stored account; it logs in by itself and shows Home. */
	private HomeActivity home() {
		settle();
		launch();
		return next(HomeActivity.class);
	}

	/** Taps the mailbox tab. */
	private ListView openMailbox(HomeActivity home) {
		view(home, R.id.tab_msg_box).performClick();
		settle();
		// The mailbox is the fragment tagged tab2, and its list is found inside that fragment's
		// own view.
		return mailbox(home).getView().findViewById(R.id.list_view);
	}

	private static PersonalLetterListFragment mailbox(HomeActivity home) {
		return (PersonalLetterListFragment) home.getSupportFragmentManager().findFragmentByTag("tab2");
	}

	/** The mailbox rows as "name|text|unread", folders included. */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// Only MsgBox items become rows; anything else in the adapter is left out.
			if (list.getItemAtPosition(i) instanceof MsgBox) {
				// Each row is built fresh from the adapter rather than read from the screen, so
				// rows scrolled out of sight are counted too. A hidden unread badge adds nothing,
				// so a read row ends with a bar, as in name|text|.
				View row = list.getAdapter().getView(i, null, list);
				TextView unread = row.findViewById(R.id.letter_unread);
				rows.add(text(row, R.id.letter_name) + "|" + text(row, R.id.letter_text) + "|"
						+ (unread.getVisibility() == View.VISIBLE ? unread.getText() : ""));
			}
		}
		return rows;
	}

	/** Taps the row'th row of the list, below its headers. */
	private static void tap(ListView list, int row) {
		// Positions count the list's headers, so the offset turns a row index into a list
		// position; no view is passed.
		list.performItemClick(null, list.getHeaderViewsCount() + row, 0);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Pulls the list down from its top and lets go. */
	private void pull(ListView list) {
		// Under Robolectric, SystemClock.sleep moves the clock on by 2 s without waiting; the same
		// step comes before each footer tap below.
		SystemClock.sleep(2000);
		long t = SystemClock.uptimeMillis();
		// All events share one timestamp. The finger goes down at y 10, makes twelve moves in 50
		// px steps from 60 to 610, and lifts at 610, a drag of 600 px.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 60; y <= 610; y += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 610, 0));
	}

	/** Lets the next alarm of this action go off. */
	private void fire(String action) {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Only the first scheduled alarm whose saved intent has this action is fired. The settle
		// after it lets the poll's request answer, and the test fails if no such alarm exists.
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
				alarms.fireAlarm(alarm);
				settle();
				return;
			}
		}
		throw new AssertionError("no alarm " + action);
	}

	@Test
	public void greetingIsInTheMailboxWithItsUnreadCountAndRefreshAndPagingWork() throws Exception {
		State.Account b = storedAccount(0, 30);
		State.Account a = server.state.newAccount(1, 25);
		phone(a, "/msg/sayHello", "userId", b.id, "from", 14);
		// 同一人只能打一次招呼
		assertEquals(0, phone(a, "/msg/sayHello", "userId", b.id, "from", 14).getAsJsonObject("data").get("isSucceed").getAsInt());

		HomeActivity home = home();
		ListView list = openMailbox(home);
		waitUntil(() -> rows(list).size() == 1);
		assertEquals(a.nickName + "|" + server.state.settings.sayHelloText + "|1", rows(list).get(0));
		// The tab badge counts the same single unread letter.
		waitUntil(() -> text(home.getWindow().getDecorView(), R.id.tab_msg_count).equals("1"));

		phone(a, "/msg/sendMsg", "userId", b.id, "content", "在吗");
		List<State.Account> women = new ArrayList<State.Account>();
		// 24 more greetings after a's letter make 25 senders in all, which the mailbox shows over
		// two pages of 20 and 5.
		for (int i = 0; i < 24; i++) {
			women.add(server.state.newAccount(1, 20));
			phone(women.get(i), "/msg/sayHello", "userId", b.id, "from", 14);
		}
		pull(list);
		waitUntil(() -> rows(list).size() == 20);
		// 新的在前，一页 20 封
		assertEquals(women.get(23).nickName + "|" + server.state.settings.sayHelloText + "|1", rows(list).get(0));

		SystemClock.sleep(2000);
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		waitUntil(() -> rows(list).size() == 25);
		// a's newest letter came before any of the 24 greetings, so a's row is the oldest. It
		// lands on page two as row 24, with its greeting and letter counted together as 2 unread.
		assertEquals(a.nickName + "|在吗|2", rows(list).get(24));
	}

	@Test
	public void readingALetterAfterPagingKeepsThePagesAndTheNextPageFollows() throws Exception {
		State.Account b = storedAccount(0, 30);
		// 45 greetings make pages of 20, 20 and 5.
		for (int i = 0; i < 45; i++) {
			phone(server.state.newAccount(1, 20), "/msg/sayHello", "userId", b.id, "from", 14);
		}
		HomeActivity home = home();
		ListView list = openMailbox(home);
		waitUntil(() -> rows(list).size() == 20);
		SystemClock.sleep(2000);
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		waitUntil(() -> rows(list).size() == 40);
		tap(list, 0);
		next(MessageContentActivity.class);
		// Reading row 0 clears its unread badge, so the row ends with a bar, while the 40 rows
		// already loaded stay.
		waitUntil(() -> rows(list).get(0).endsWith("|"));
		assertEquals(40, rows(list).size());
		SystemClock.sleep(2000);
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		// The next footer tap brings the third page of 5, so reading a letter didn't reset the
		// paging to page one.
		waitUntil(() -> rows(list).size() == 45);
	}

	@Test
	public void pollBringsNewMailToTheStoreAndTheList() throws Exception {
		State.Account b = storedAccount(0, 30);
		State.Account a = server.state.newAccount(1, 25);
		HomeActivity home = home();
		// The greeting is sent after Home is up, so only the poll fired next can bring it.
		phone(a, "/msg/sayHello", "userId", b.id, "from", 14);

		fire("com.yy.LOOP_NOTIFICATION");
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitUntil(() -> shadowOf(notifications).size() == 1);
		assertEquals(a.nickName, shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());
		// 信箱从本地库里显示，不再向服务器要：服务器上改了名，这里还是收信时的名字
		String name = a.nickName;
		a.nickName = "已改名";
		// 点通知：开着的首页和新开的首页都显示信箱
		Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
		// The same intent is handed to the open Home through onNewIntent and to a new Home through
		// start(), covering both paths.
		InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, tap);
		assertEquals(3000, home.getCurrentTabId());
		assertEquals(3000, ((HomeActivity) start(tap)).getCurrentTabId());
		ListView list = mailbox(home).getView().findViewById(R.id.list_view);
		waitUntil(() -> rows(list).size() == 1);
		assertTrue(rows(list).get(0).startsWith(name + "|"));

		State.Account c = server.state.newAccount(1, 22);
		phone(c, "/msg/sayHello", "userId", b.id, "from", 14);
		fire("com.yy.LOOP_NOTIFICATION");
		waitUntil(() -> rows(list).size() == 2);
		assertTrue(rows(list).get(0).startsWith(c.nickName + "|"));
	}

	@Test
	public void eachRowOpensTheScreenOfItsKind() throws Exception {
		State.Account b = storedAccount(1, 25);
		State.Account a = server.state.newAccount(0, 30);
		State.Account c = server.state.newAccount(0, 31);
		State.Account d = server.state.newAccount(0, 32);
		phone(a, "/msg/sayHello", "userId", b.id, "from", 14);
		// c's letter is put straight into the server's state as a question, not sent through
		// phone().
		server.state.send(c, b, State.Message.QUESTION, "你喜欢旅行吗？");
		phone(d, "/msg/sendMsg", "userId", b.id, "content", "周末有空吗");

		// 配置里开了招呼信，女会员的招呼归进招呼信夹
		ListView list = openMailbox(home());
		waitUntil(() -> rows(list).size() == 3);
		// The question goes into the 问答电台 folder row and a's greeting into the 招呼信 folder row,
		// each with its own count, while d's plain letter keeps a row of its own.
		assertEquals(List.of("问答电台|1条未读|1", "招呼信|1条未读|1", d.nickName + "|周末有空吗|1"), rows(list));

		tap(list, 0);
		ReceiveQAListActivity qa = next(ReceiveQAListActivity.class);
		assertEquals(List.of(c.nickName + "|你喜欢旅行吗？|1"), rows(view(qa, R.id.receive_list)));

		tap(list, 1);
		ReceiveSayHelloListActivity hello = next(ReceiveSayHelloListActivity.class);
		ListView greetings = view(hello, R.id.receive_list);
		assertEquals(List.of(a.nickName + "|" + server.state.settings.sayHelloText + "|1"), rows(greetings));
		tap(greetings, 0);
		MessageContentActivity chat = next(MessageContentActivity.class);
		// The chat's first item is a single TextView holding the sender's name, a full-width colon
		// and the greeting text.
		assertEquals(a.nickName + "：" + server.state.settings.sayHelloText,
				((TextView) ((ListView) view(chat, R.id.message_list)).getAdapter().getView(0, null, null)).getText().toString());

		tap(list, 2);
		MessageContentActivity chatD = next(MessageContentActivity.class);
		assertText(d.nickName, chatD, R.id.message_title);
		// 看过了：信箱里不再算未读，对方的手机上也看得到回复
		waitUntil(() -> rows(list).get(2).equals(d.nickName + "|周末有空吗|"));
		((EditText) view(chatD, R.id.message_input)).setText("有空");
		view(chatD, R.id.message_send).performClick();
		// A count of 2 means the reply was added below d's letter.
		waitUntil(() -> ((ListView) view(chatD, R.id.message_list)).getCount() == 2);
		// Read back from d's side: index 1 of d's list with b is the reply, after d's own letter
		// at index 0.
		assertEquals("有空", phone(d, "/msg/getMsgList", "userId", b.id).getAsJsonObject("data")
				.getAsJsonArray("listMsg").get(1).getAsJsonObject().get("text").getAsString());
	}

	@Test
	public void anUnpaidMansReplyOpensThePayPageInsteadOfBeingSent() throws Exception {
		State.Account b = storedAccount(0, 30);
		// One letter from a gender-1 member, so the server's message list starts at 1.
		phone(server.state.newAccount(1, 25), "/msg/sendMsg", "userId", b.id, "content", "在吗");
		ListView list = openMailbox(home());
		waitUntil(() -> rows(list).size() == 1);
		tap(list, 0);
		MessageContentActivity chat = next(MessageContentActivity.class);
		TextView send = view(chat, R.id.message_send);
		// The label is awaited because it changes only after the chat has opened.
		waitUntil(() -> "开通写信".equals(send.getText().toString()));
		EditText input = view(chat, R.id.message_input);
		assertEquals("开通写信包月后才能回复Ta", input.getHint().toString());
		input.setText("在");
		send.performClick();
		// The tap starts a web page at the server's /pay/buyMonthlyUrl instead of sending, and the
		// server still holds only the one letter.
		assertEquals(server.url() + "/pay/buyMonthlyUrl", shadowOf(app).getNextStartedActivity().getStringExtra(WebViewActivity.KEY_URL));
		assertEquals(1, server.state.messages.size());
	}

	@Test
	public void replyingAsksForAVerifiedPhoneFirstWhenTheServerWantsOne() throws Exception {
		// 1 makes the server ask for a verified phone before a reply.
		server.state.settings.phoneVerificationForChatFlag = 1;
		State.Account b = storedAccount(1, 25);
		State.Account d = server.state.newAccount(0, 32);
		State.Account holder = server.state.newAccount(0, 40);
		// holder already has the number, so binding it to b is refused at first.
		holder.mobile = "13600136000";
		phone(d, "/msg/sendMsg", "userId", b.id, "content", "周末有空吗");
		ListView list = openMailbox(home());
		waitUntil(() -> rows(list).size() == 1);
		tap(list, 0);
		MessageContentActivity chat = next(MessageContentActivity.class);
		((EditText) view(chat, R.id.message_input)).setText("有空");
		view(chat, R.id.message_send).performClick();
		PhoneAuthDialog auth = next(PhoneAuthDialog.class);

		// the number is another member's: ask for it to be released, then bind it again (cmd 1)
		((EditText) view(auth, R.id.phone_number_edittext)).setText("13600136000");
		view(auth, R.id.security_button).performClick();
		// The code is read from the server's codes map, keyed by number, once the request for it
		// has arrived.
		waitUntil(() -> server.state.codes.containsKey("13600136000"));
		((EditText) view(auth, R.id.security_id_edittext)).setText(server.state.codes.get("13600136000"));
		view(auth, R.id.submit_button).performClick();
		// The dialog tagged dialog appears because the number is bound to holder. Its cancel
		// button is the choice that asks for the release, as the toast then confirms.
		waitUntil(() -> auth.getSupportFragmentManager().findFragmentByTag("dialog") != null);
		((DialogFragment) auth.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog()
				.findViewById(R.id.common_dialog_cancel).performClick();
		waitUntil(() -> "已申请解绑，请重新提交认证".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) view(auth, R.id.security_id_edittext)).setText(server.state.codes.get("13600136000"));
		// A second submit with the number's code now binds it: the screen finishes, b holds the
		// number and holder's is emptied.
		view(auth, R.id.submit_button).performClick();
		waitUntil(auth::isFinishing);
		assertEquals("13600136000", server.state.byId(b.id).mobile);
		assertEquals("", holder.mobile);

		view(chat, R.id.message_send).performClick();
		waitUntil(() -> ((ListView) view(chat, R.id.message_list)).getCount() == 2);
	}

	@Test
	public void recentContactsListTheMembersIHaveExchangedMessagesWith() throws Exception {
		State.Account b = storedAccount(1, 25);
		State.Account a = server.state.newAccount(0, 30);
		State.Account c = server.state.newAccount(0, 31);
		phone(a, "/msg/sendMsg", "userId", b.id, "content", "你好");
		phone(c, "/msg/sayHello", "userId", b.id, "from", 14);
		HomeActivity home = home();
		// This is the session the app stored after logging in, so this post is b's own reply to a.
		String bSession = com.yy.BasePreferences.getInstance().getSessionId();
		post(bSession, "/msg/sendMsg", "userId", a.id, "content", "你好呀");
		view(home, R.id.tab_recently_contact).performClick();
		settle();
		ListView list = ((RecentlyContactFragment) home.getSupportFragmentManager().findFragmentByTag("tab1")).getView()
				.findViewById(R.id.list_view);
		waitUntil(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		// Only a counts: a and b have written to each other, while c has only greeted.
		assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		// 断网时下拉刷新：失败后刷新头收起
		server.stop();
		pull(list);
		TextView hint = list.findViewById(R.id.pull_refresh_header_hint);
		// Right after the pull the header shows the loading text; it goes back to the normal text
		// once the failure toast has shown.
		assertEquals(app.getString(R.string.pull_refresh_loading), hint.getText().toString());
		waitUntil(() -> ShadowToast.showedToast("网络连接失败，请稍后再试"));
		assertEquals(app.getString(R.string.pull_refresh_header_normal), hint.getText().toString());
		tap(list, 0);
		MemberSpaceActivity space = next(MemberSpaceActivity.class);
		assertEquals(a.id, ((UserBase) space.getIntent().getSerializableExtra("userBase")).getId());
	}

	/**
	 * Public, with a public handler, so the event bus can reach it; it counts each
	 * UpdateVisitorNumEvent it gets.
	 */
	public static class VisitorListener {
		int events;

		public void onEventMainThread(UpdateVisitorNumEvent event) {
			events++;
		}
	}

	@Test
	public void visitorAndNearbyPollsRaiseTheirMarkers() throws Exception {
		State.Account b = storedAccount(0, 30);
		HomeActivity home = home();
		VisitorListener listener = new VisitorListener();
		EventBusHelper.getDefault().register(listener);
		server.state.visit(server.state.newAccount(1, 22), b);
		server.state.visit(server.state.newAccount(1, 23), b);

		fire("com.yy.LOOP_VISITOR");
		// Two visits give one event: the poll reports them together, and the stored count is 2.
		waitUntil(() -> listener.events == 1);
		assertEquals("2", YYPreferences.getInstance().getVisitorNum());
		EventBusHelper.getDefault().unregister(listener);

		// 附近轮询只取异性新发布的动态，有了就在信箱标签上亮红点
		phone(server.state.newAccount(0, 33), "/ugcTweet2/send", "content", "今天去爬山了");
		// The first post is by a gender-0 member, b's own gender, so the dot stays off; the
		// second, by a gender-1 member, turns it on.
		fire("com.yy.LOOP_NEARBY");
		assertFalse(view(home, R.id.tab_new_thing_dot).isShown());
		phone(server.state.newAccount(1, 24), "/ugcTweet2/send", "content", "周末去看海");
		fire("com.yy.LOOP_NEARBY");
		waitUntil(() -> view(home, R.id.tab_new_thing_dot).isShown());
	}

	@Test
	public void withoutAnIntervalInTheConfigTheNearbyPollComesTwoMinutesLater() {
		loggedIn(1, 25);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			if ("com.yy.LOOP_NEARBY".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
				// The first LOOP_NEARBY alarm found must go off within 120000 ms of now.
				assertTrue(alarm.getTriggerAtMs() - System.currentTimeMillis() <= 2 * 60 * 1000);
				return;
			}
		}
		throw new AssertionError("no nearby alarm");
	}

	@Test
	public void aManWhoseOnlyMailIsAQuestionSeesItWithoutTheLoadingDialog() {
		State.Account b = storedAccount(0, 30);
		server.state.send(server.state.newAccount(1, 25), b, State.Message.QUESTION, "你喜欢旅行吗？");
		HomeActivity home = home();
		ListView list = openMailbox(home);
		waitUntil(() -> rows(list).size() == 1);
		assertFalse(home.getLoadingDialog().isShowing());
	}

	@Test
	public void recentContactsOfferARetryWhenTheNetworkIsDown() {
		HomeActivity home = loggedIn(1, 25);
		server.stop();
		view(home, R.id.tab_recently_contact).performClick();
		// The network is stopped before the tab is opened, so its first request fails and the
		// empty tip offers a retry.
		TextView tip = home.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.msg_empty);
		waitUntil(tip::isShown);
		assertEquals("网络不给力，点击重试", tip.getText().toString());
	}

	@Test
	public void guessYouLikeGreetsTheMemberAndMarksItsButton() throws Exception {
		State.Account b = storedAccount(0, 30);
		b.image = new State.Image();
		b.image.imageUrl = "http://img.test/b.jpg";
		State.Account w = server.state.newAccount(1, 22);
		HomeActivity home = home();
		// 男会员的信少于 4 封时，信箱底部显示推荐的会员
		openMailbox(home);
		// Waited for by id, since the button exists only after the recommended members have
		// arrived.
		waitUntil(() -> home.findViewById(R.id.sayhello) != null);
		View button = view(home, R.id.sayhello);
		button.performClick();
		// The button's click listener is removed once the greeting is sent, which marks the button
		// as used.
		waitUntil(() -> !button.hasOnClickListeners());
		State.Message greeting = server.state.messages.get(0);
		// The first message on the server goes from b to w, checked as their ids joined by >.
		assertEquals(b.id + ">" + w.id, greeting.from.id + ">" + greeting.to.id);
	}
}
