/*
 * Exercises the member centre, red packet, photo album, visitor list and member spaces against the
 * fake server. Each test seeds server.state with accounts, photos, visits or settings before
 * launch or login, then drives the screens and checks both the views and the server's records.
 * Reads and writes of server.state made while the app's requests may be running are done inside
 * synchronized blocks on it. Opened web pages are checked by taking the next started intent from
 * the shadow application, so every page a step opens must be taken in that order.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.event.SayHelloEvent;
import com.app.model.UserBase;
import com.app.server.State;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.ImagePreviewActivity;
import com.app.ui.activity.LoginActivity;
import com.app.ui.activity.MemberSpaceActivity;
import com.app.ui.activity.PhotoAlbumActivity;
import com.app.ui.activity.VisitorMeActivity;
import com.app.ui.activity.MemberCenterActivity;
import com.app.ui.activity.MessageContentActivity;
import com.app.ui.activity.RedPocketActivity;
import com.app.ui.activity.SettingActivity;
import com.app.ui.activity.WebViewActivity;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.viewflow.BaseInfoWidget;
import com.app.widget.viewflow.DetaileInfoWidget;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

public class SpaceTest extends AppTest {

	/** The web page the app opened last: "title url". */
	private String openedPage() {
		// Takes the next started activity, so each call checks exactly one page. An empty title
		// leaves the result starting with a space.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		return intent.getStringExtra(WebViewActivity.KEY_TITLE) + " " + intent.getStringExtra(WebViewActivity.KEY_URL);
	}

	@Test
	public void memberCentreShowsTheUnpaidStateAndEachRowOpensItsPurchasePage() {
		State.Account me = storedAccount(0, 30);
		me.isShowLoveInsurance = 1;
		settle();
		launch();
		HomeActivity home = next(HomeActivity.class);
		// Waits for the pay URLs to arrive in the config, since every row below opens one of them.
		waitUntil(() -> app.getConfigInfo().getPayUrlCfg() != null);
		MemberCenterActivity centre = mySpaceRow(mySpace(home), R.id.body_item_8, MemberCenterActivity.class);
		// Checked before and after the clicks: opening the purchase pages does not make the user
		// paid.
		assertFalse(Tools.isPay());
		assertText("豆币0个", centre, R.id.member_center_bean_title);
		assertText(server.state.settings.beanMsg, centre, R.id.member_center_bean_explain);
		for (int id : new int[] { R.id.member_write_letters_explain, R.id.member_center_vip_explain,
				R.id.member_center_recieve_letter_explain }) {
			assertText("未开通", centre, id);
		}
		assertText("恋爱无忧，放心交友", centre, R.id.member_center_insurance_explain);
		int[] rows = { R.id.member_center_bean_layout, R.id.member_write_letters_layout, R.id.member_center_vip_layout,
				R.id.member_center_receive_letters_layout, R.id.member_center_welfare_layout, R.id.member_center_insurance_layout };
		String[] pages = { "购买豆币 buyBeanUrl", "写信包月 buyMonthlyUrl", "购买vip会员 buyVipUrl", "购买收信宝 buyMsgHelp",
				"福利 buyWelfare", "恋爱无忧险 buyInsuranceUrl" };
		for (int i = 0; i < rows.length; i++) {
			assertTrue(view(centre, rows[i]).isShown());
			view(centre, rows[i]).performClick();
			// Each entry is a title and a key; the replace puts the server's pay path after the
			// space, so "购买豆币 buyBeanUrl" becomes "购买豆币 " + server.url() + "/pay/buyBeanUrl".
			assertEquals(pages[i].replace(" ", " " + server.url() + "/pay/"), openedPage());
		}
		assertFalse(Tools.isPay());
	}

	/**
	 * A man registers and the woman writes to him: his replies to her letter are intercepted, and
	 * the interceptNum'th opens the red packet instead of the pay page.
	 */
	private RedPocketActivity redPocket(State.Account woman) {
		HomeActivity home = registered(R.id.btn_men_layout);
		// Index 1 is the man only because the caller has already created the woman, at index 0.
		State.Account me = server.state.accounts.get(1);
		// Registration stores the intercept count in the "redpocket_cfg" preferences, keyed by the
		// user id plus "interceptNum"; the walk below depends on it being 3.
		waitUntil(() -> app.getSharedPreferences("redpocket_cfg", Context.MODE_PRIVATE).getInt(me.id + "interceptNum", 0) == 3);
		server.state.send(woman, me, State.Message.GREETING, "你好");
		// 轮询把来信存进本地库
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Only the alarms whose saved intent has the loop notification action are fired, so only
		// that polling runs and fetches the greeting.
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			if ("com.yy.LOOP_NOTIFICATION".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
				alarms.fireAlarm(alarm);
			}
		}
		settle();
		view(home, R.id.tab_msg_box).performClick();
		settle();
		ListView letters = home.getSupportFragmentManager().findFragmentByTag("tab2").getView().findViewById(R.id.list_view);
		waitUntil(() -> letters.getCount() > letters.getHeaderViewsCount());
		// The first letter sits right after the list's header views.
		letters.performItemClick(null, letters.getHeaderViewsCount(), 0);
		MessageContentActivity chat = next(MessageContentActivity.class);
		// For an unpaid man the send button reads "开通写信" once the chat has loaded.
		waitUntil(() -> "开通写信".equals(((TextView) view(chat, R.id.message_send)).getText().toString()));
		((EditText) view(chat, R.id.message_input)).setText("你好");
		// Sends 1 and 2 open the monthly pay page; send 3 reaches the intercept count of 3 and
		// opens the red packet; a fourth send goes back to the pay page.
		for (int i = 1; i < 3; i++) {
			view(chat, R.id.message_send).performClick();
			assertEquals(" " + server.url() + "/pay/buyMonthlyUrl", openedPage());
		}
		view(chat, R.id.message_send).performClick();
		RedPocketActivity redPocket = next(RedPocketActivity.class);
		// 红包只开一次
		view(chat, R.id.message_send).performClick();
		assertEquals(" " + server.url() + "/pay/buyMonthlyUrl", openedPage());
		return redPocket;
	}

	@Test
	public void redPacketShowsTheAmountStoredAtRegistrationAndWhoWroteToMe() {
		// The woman's thumbnail is what the packet's grid of writers should list.
		State.Account woman = server.state.newAccount(1, 22);
		woman.image = new State.Image();
		woman.image.thumbnailUrl = server.url() + "/img/1.jpg";
		RedPocketActivity redPocket = redPocket(woman);
		// Without the switch, the amount is the 10 stored at registration.
		assertText("10元", redPocket, R.id.tv_redpocket_amount);
		assertText("现在使用红包立减10元", redPocket, R.id.redpocket_bg_apart_text2);
		GridView girls = view(redPocket, R.id.gv_redpocket_showgirls);
		waitUntil(() -> girls.getAdapter() != null && girls.getAdapter().getCount() == 1);
		assertEquals(woman.image.thumbnailUrl, girls.getAdapter().getItem(0));

		view(redPocket, R.id.redpocket_iv_use_now).performClick();
		// "Use now" opens the sales promotion page and closes the packet.
		assertEquals(" " + server.url() + "/pay/salesPromotionUrl", openedPage());
		assertTrue(redPocket.isFinishing());
	}

	@Test
	public void theRedPacketSwitchMakesEveryPacketTwentyAndCloseLeaves() {
		server.state.settings.redPocketSwitch = 1;
		RedPocketActivity redPocket = redPocket(server.state.newAccount(1, 22));
		assertText("20元", redPocket, R.id.tv_redpocket_amount);
		view(redPocket, R.id.redpocket_tv_close).performClick();
		assertTrue(redPocket.isFinishing());
	}

	/** Changes account in my space's settings and logs in by hand, as another member would on this phone. */
	private HomeActivity login(HomeActivity home, State.Account a) {
		// Uses my space's settings to change account and then types the account's credentials, as
		// a second member of the same phone would.
		LoginActivity login = changeAccount(mySpaceRow(mySpace(home), R.id.body_item_6, SettingActivity.class));
		((EditText) view(login, R.id.input_account)).setText(a.account);
		((EditText) view(login, R.id.input_password)).setText(a.password);
		view(login, R.id.btn_login).performClick();
		return next(HomeActivity.class);
	}

	/** Taps the member in the fate list, which opens their space. */
	private MemberSpaceActivity openSpace(HomeActivity home, State.Account member) {
		ListView list = view(home, R.id.yuanfen_list);
		// Waits until the list has a second item laid out before searching it.
		waitUntil(() -> list.getCount() > 1 && list.getChildAt(1) != null);
		for (int i = 0; i < list.getCount(); i++) {
			// Header and other entries that are not a UserBase are skipped; the member is matched
			// by id.
			if (list.getItemAtPosition(i) instanceof UserBase && member.id.equals(((UserBase) list.getItemAtPosition(i)).getId())) {
				list.performItemClick(list.getChildAt(i), i, 0);
			}
		}
		return next(MemberSpaceActivity.class);
	}

	/** The value a row of the detail rows shows. */
	private static String content(DetaileInfoWidget detail, int row) {
		// Each detail row keeps its ItemHolder as its tag; the value is the text of its content
		// view.
		return ((BaseInfoWidget.ItemHolder) detail.getChildAt(row).getTag()).getInfoContent().getText().toString();
	}

	/** Listens for greetings, as the list that opened a space does. */
	public static class Greetings {
		public final List<SayHelloEvent> events = new ArrayList<SayHelloEvent>();

		public void onEventMainThread(SayHelloEvent event) {
			events.add(event);
		}
	}

	/** The dialog the activity shows under this tag, once it is there. */
	private DialogFragment dialog(FragmentActivity activity, String tag) {
		// The dialog is added by a fragment transaction after the click, so the test waits for the
		// tag rather than reading it at once.
		waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
		return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	private State.Image photo() {
		synchronized (server.state) {
			// Locked because the server's threads use the same state; each call adds a three-byte
			// jpg image.
			return server.state.newImage(server.url(), new byte[] { 1, 2, 3 }, "jpg", 0);
		}
	}

	@Test
	public void theAlbumShowsMyPhotosTakesTwoMoreAndFollowsADeleteFromThePreview() throws Exception {
		State.Account me = storedAccount(1, 26);
		me.listImage.add(photo());
		settle();
		launch();
		HomeActivity home = mySpace(next(HomeActivity.class));
		PhotoAlbumActivity album = mySpaceRow(home, R.id.body_item_4, PhotoAlbumActivity.class);
		RecyclerView grid = view(album, R.id.hr_photo_album);
		// Two items: the add tile and the one stored photo.
		assertEquals(2, grid.getAdapter().getItemCount());

		// 第一格是添加：从相册选两张
		grid.getChildAt(0).performClick();
		dialog(album, "insertPicture").getDialog().findViewById(R.id.insert_picture_album).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(album).getNextStartedActivityForResult();
		ClipData picked = null;
		// Writes two files; the first starts the ClipData and the second is added to it, as a
		// multi-select pick returns.
		for (int i = 0; i < 2; i++) {
			File file = new File(app.getCacheDir(), i + ".jpg");
			Files.write(file.toPath(), new byte[] { 9, 8, 7 });
			if (picked == null) {
				picked = ClipData.newRawUri("", Uri.fromFile(file));
			} else {
				picked.addItem(new ClipData.Item(Uri.fromFile(file)));
			}
		}
		Intent result = new Intent();
		result.setClipData(picked);
		// Hands the result back as if the picker had returned it.
		shadowOf(album).receiveResult(pick.intent, Activity.RESULT_OK, result);
		// Four items: the add tile plus three photos.
		waitUntil(() -> grid.getAdapter().getItemCount() == 4);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		String newest;
		synchronized (server.state) {
			assertEquals(3, me.listImage.size());
			// The newest upload is first in the server's list; its URL is kept to check which
			// photo the delete removes.
			newest = me.listImage.get(0).imageUrl;
		}
		// 再打开相册也是三张
		album.onBackPressed();
		RecyclerView reopened = view(mySpaceRow(home, R.id.body_item_4, PhotoAlbumActivity.class), R.id.hr_photo_album);
		assertEquals(4, reopened.getAdapter().getItemCount());

		settle();
		// Child 1 is the first photo, since child 0 is the add tile.
		reopened.getChildAt(1).performClick();
		ImagePreviewActivity preview = next(ImagePreviewActivity.class);
		view(preview, R.id.image_preview_delete).performClick();
		dialog(preview, "dialog").getDialog().findViewById(R.id.common_dialog_ok).performClick();
		waitUntil(() -> reopened.getAdapter().getItemCount() == 3);
		assertTrue(preview.isFinishing());
		// 我的空间的照片条也跟着少一张
		assertEquals(2, ((RecyclerView) view(home, R.id.my_space_image_list)).getAdapter().getItemCount());
		synchronized (server.state) {
			assertEquals(2, me.listImage.size());
			// The first photo was deleted, so the newest upload is no longer at the head.
			assertFalse(newest.equals(me.listImage.get(0).imageUrl));
		}
	}

	@Test
	public void aFileThatCannotBeSentEndsTheBatchWithAFailure() throws Exception {
		storedAccount(1, 26);
		settle();
		launch();
		HomeActivity home = mySpace(next(HomeActivity.class));
		PhotoAlbumActivity album = mySpaceRow(home, R.id.body_item_4, PhotoAlbumActivity.class);
		RecyclerView grid = view(album, R.id.hr_photo_album);
		grid.getChildAt(0).performClick();
		dialog(album, "insertPicture").getDialog().findViewById(R.id.insert_picture_album).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(album).getNextStartedActivityForResult();
		File file = new File(app.getCacheDir(), "0.jpg");
		Files.write(file.toPath(), new byte[] { 9, 8, 7 });
		ClipData picked = ClipData.newRawUri("", Uri.fromFile(file));
		// The same file is picked twice, so the album makes two copies in its insert_picture
		// cache.
		picked.addItem(new ClipData.Item(Uri.fromFile(file)));
		Intent result = new Intent();
		result.setClipData(picked);
		shadowOf(album).receiveResult(pick.intent, Activity.RESULT_OK, result);
		// 第一张上传时，第二张的副本已被清理掉
		for (File copy : new File(app.getCacheDir(), "insert_picture").listFiles()) {
			// Deleting the copy whose name ends in "_1.jpg" leaves the second upload nothing to
			// send.
			if (copy.getName().endsWith("_1.jpg")) {
				assertTrue(copy.delete());
			}
		}
		waitUntil(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
		// After the failure the loading dialog must be hidden.
		assertFalse(album.getLoadingDialog().isShowing());
	}

	@Test
	public void aMembersSpaceStillShowsTheMemberWhenRecreated() {
		State.Account her = server.state.newAccount(1, 24);
		MemberSpaceActivity space = openSpace(loggedIn(0, 30), her);
		assertText(her.nickName, space, R.id.member_space_name);
		Bundle saved = new Bundle();
		// Saves the state and builds a new activity from the same intent and that bundle, as when
		// the system recreates it.
		InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(space, saved);
		MemberSpaceActivity restored = Robolectric.buildActivity(MemberSpaceActivity.class, space.getIntent()).setup(saved).get();
		settle();
		assertText(her.nickName, restored, R.id.member_space_name);
		assertText("24岁", restored, R.id.member_space_age);
	}

	@Test
	public void whoViewedMeListsTheMembersWhoOpenedMySpace() {
		State.Account her = server.state.newAccount(1, 24);
		HomeActivity home = loggedIn(0, 30);
		// Index 1 is the logged-in man; she was created first, at index 0.
		State.Account me = server.state.accounts.get(1);
		openSpace(home, her).onBackPressed();
		// The visit is recorded on a server thread, so the count is read under the lock.
		waitUntil(() -> {
			synchronized (server.state) {
				return server.state.visits.size() == 1;
			}
		});

		// 她在这台手机上登录，看谁看过她
		VisitorMeActivity visitors = mySpaceRow(mySpace(login(home, her)), R.id.body_item_7, VisitorMeActivity.class);
		RecyclerView grid = view(visitors, R.id.visitor_me_hr);
		// Waits until the single visitor is both in the adapter and laid out, so the views below
		// exist.
		waitUntil(() -> grid.getAdapter().getItemCount() == 1 && grid.getChildCount() == 1);
		assertText(me.nickName, visitors, R.id.visitor_me_adapter_name);
		assertText("刚刚", visitors, R.id.visitor_me_adapter_time);
		view(visitors, R.id.visitor_me_adapter_photo).performClick();
		Intent space = shadowOf(app).getNextStartedActivity();
		assertEquals(MemberSpaceActivity.class.getName(), space.getComponent().getClassName());
		// The visitor's photo opens his space with the visitor passed as "userBase" and "from" set
		// to VISITOR.
		assertEquals(me.id, ((UserBase) space.getSerializableExtra("userBase")).getId());
		assertEquals("VISITOR", space.getStringExtra("from"));
	}

	@Test
	public void anUnpaidManSeesAnEmptyListThenTheInviteTileBeforeHisVisitors() {
		State.Account me = storedAccount(0, 30);
		settle();
		launch();
		HomeActivity home = mySpace(next(HomeActivity.class));
		waitUntil(() -> app.getConfigInfo().getPayUrlCfg() != null);
		VisitorMeActivity visitors = mySpaceRow(home, R.id.body_item_7, VisitorMeActivity.class);
		// With no visitors yet, the empty view is shown.
		waitUntil(() -> view(visitors, R.id.visitor_me_empty).isShown());

		State.Account her = server.state.newAccount(1, 22);
		synchronized (server.state) {
			server.state.visit(her, me);
		}
		visitors.onBackPressed();
		VisitorMeActivity again = mySpaceRow(home, R.id.body_item_7, VisitorMeActivity.class);
		RecyclerView grid = view(again, R.id.visitor_me_hr);
		// Two cells: the invite tile at 0, then her visit.
		waitUntil(() -> grid.getChildCount() == 2);
		assertEquals("吸引更多访客!", ((TextView) grid.getChildAt(0).findViewById(R.id.visitor_me_adapter_name)).getText().toString());
		assertEquals(her.nickName, ((TextView) grid.getChildAt(1).findViewById(R.id.visitor_me_adapter_name)).getText().toString());
		grid.getChildAt(0).findViewById(R.id.visitor_me_adapter_photo).performClick();
		// The invite tile opens the simpleInfoUrl pay page.
		assertEquals(" " + server.url() + "/pay/simpleInfoUrl", openedPage());
	}

	@Test
	public void scrolledVisitorCellsShowTheirOwnNameAndVisitTime() {
		State.Account me = storedAccount(0, 30);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < 30; i++) {
			State.Account her = server.state.newAccount(1, 22);
			// 最早来的 12 位没有昵称
			if (i < 12) {
				her.nickName = "";
			}
			server.state.visit(her, me);
			// Prepending makes names newest first, the order the grid uses after the tile; the
			// twelve nameless visitors come last.
			names.add(0, her.nickName);
		}
		settle();
		launch();
		HomeActivity home = mySpace(next(HomeActivity.class));
		VisitorMeActivity visitors = mySpaceRow(home, R.id.body_item_7, VisitorMeActivity.class);
		RecyclerView grid = view(visitors, R.id.visitor_me_hr);
		// 31 items: the invite tile plus 30 visitors.
		waitUntil(() -> grid.getAdapter().getItemCount() == 31 && grid.getChildCount() > 0);
		// 第 0 格是邀请格，访客从第 1 格起，后来的在前；往下滚，复用的格子换成各自的访客
		while (grid.canScrollVertically(1)) {
			grid.scrollBy(0, 50);
			for (int i = 0; i < grid.getChildCount(); i++) {
				View cell = grid.getChildAt(i);
				int position = grid.getChildAdapterPosition(cell);
				if (position > 0) {
					// The grid position p maps to names.get(p - 1); position 1 is the last visitor
					// created.
					assertEquals(names.get(position - 1), ((TextView) cell.findViewById(R.id.visitor_me_adapter_name)).getText().toString());
					assertEquals(View.VISIBLE, cell.findViewById(R.id.visitor_me_adapter_time).getVisibility());
				}
			}
		}
		// The last laid-out cell is position 30, which shows the scroll reached the end of the 31
		// items.
		assertEquals(30, grid.getChildAdapterPosition(grid.getChildAt(grid.getChildCount() - 1)));
	}

	@Test
	public void aMembersSpaceShowsTheirProfileAndPhotosAndAGreetingReachesThem() {
		State.Account her = server.state.newAccount(1, 24);
		her.listImage.add(photo());
		her.listImage.add(photo());
		her.work = "3";
		her.income = "2";
		HomeActivity home = loggedIn(0, 30);
		State.Account me = server.state.accounts.get(1);
		MemberSpaceActivity space = openSpace(home, her);
		RecyclerView photos = view(space, R.id.member_space_photos);
		waitUntil(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 2);
		assertText(her.nickName, space, R.id.member_space_name);
		assertText("24岁", space, R.id.member_space_age);
		// 窗口有了焦点，头像按量好的宽度显示成正方形
		View head = view(space, R.id.member_space_head);
		// Before focus the head is 200 dp tall; once the window has focus it takes the measured
		// width, so it becomes square.
		assertEquals(Tools.dp2px(200), head.getHeight());
		space.onWindowFocusChanged(true);
		waitUntil(() -> head.getWidth() > 0 && head.getHeight() == head.getWidth());
		DetaileInfoWidget detail = view(space, R.id.member_space_detail);
		assertEquals(DetaileInfoWidget.ITEM_COUNT, detail.getChildCount());
		// Not every row is filled in.
		assertFalse(detail.allFillin());
		// 职业、收入是服务器存的；没填的行是"未选择"
		assertEquals("教师 2000-5000元 未选择", content(detail, 2) + " " + content(detail, 3) + " " + content(detail, 1));
		assertText("打招呼", space, R.id.member_space_say_hello);

		Greetings greetings = new Greetings();
		EventBusHelper.getDefault().register(greetings);
		view(space, R.id.member_space_say_hello).performClick();
		// One greeting event carries her id and a sayHello flag; the button then reads "已打招呼" and
		// is disabled.
		waitUntil(() -> greetings.events.size() == 1);
		assertEquals(her.id, greetings.events.get(0).getUserId());
		assertTrue(greetings.events.get(0).isSayHello());
		assertText("已打招呼", space, R.id.member_space_say_hello);
		assertFalse(view(space, R.id.member_space_say_hello).isEnabled());
		synchronized (server.state) {
			// The server's first message must be a greeting from me to her.
			State.Message greeting = server.state.messages.get(0);
			assertTrue(greeting.from == me && greeting.to == her && greeting.kind == State.Message.GREETING);
		}

		// 再打开她的空间：服务器记得打过招呼了
		MemberSpaceActivity again = openSpace(home, her);
		// On a fresh open the button starts enabled, and the test waits until the server's answer
		// disables it.
		waitUntil(() -> !view(again, R.id.member_space_say_hello).isEnabled());
		assertText("已打招呼", again, R.id.member_space_say_hello);
		EventBusHelper.getDefault().unregister(greetings);
	}

	@Test
	public void myOwnSpaceHasNoGreetingAndAGreetingCarriesTheOpeningListsPosition() {
		// Two women, so the recommend list has two rows.
		server.state.newAccount(1, 24);
		server.state.newAccount(1, 25);
		HomeActivity home = mySpace(loggedIn(0, 30));
		MemberSpaceActivity mine = mySpaceRow(home, R.id.self_space, MemberSpaceActivity.class);
		assertText(app.getCurrentUser().getNickName(), mine, R.id.member_space_name);
		// My own space hides the greeting button.
		assertFalse(view(mine, R.id.member_space_say_hello).isShown());
		mine.onBackPressed();

		// 缘分页上按返回键，去看推荐的会员：列表第 2 行打开的空间
		view(home, R.id.tab_yuanfen).performClick();
		ListView list = view(exitRecommend(home), R.id.exit_recommend_listview);
		waitUntil(() -> list.getChildCount() == 2);
		// Position 1 is passed to the click, so the greeting event should carry 1.
		list.performItemClick(list.getChildAt(1), 1, 1);
		MemberSpaceActivity space = next(MemberSpaceActivity.class);
		Greetings greetings = new Greetings();
		EventBusHelper.getDefault().register(greetings);
		view(space, R.id.member_space_say_hello).performClick();
		waitUntil(() -> greetings.events.size() == 1);
		assertEquals(1, greetings.events.get(0).getPosition());
		EventBusHelper.getDefault().unregister(greetings);
		synchronized (server.state) {
			// Only one visit is recorded although two spaces were opened, one of them my own.
			assertEquals(1, server.state.visits.size());
		}
	}
}
