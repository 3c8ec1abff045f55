/*
 * Checks Home against the replacement server: the fate tab's paged member list and its item taps,
 * back handling and badges on the tab bar, the banner, labels and radar dialog above the list, and
 * the questions after registering. Each test seeds the server's state before logging in or
 * registering through AppTest. listed() and more() then read the list through its adapter rather
 * than through the screen.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.constants.Constants;
import com.app.event.RequestMemberInfoEvent;
import com.app.event.UpdateLinkmanMsgCountEvent;
import com.app.event.UpdateMsgCountEvent;
import com.app.model.UserBase;
import com.app.server.State;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.WebViewActivity;
import com.app.util.EventBusHelper;
import com.app.widget.dialog.RadarDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class HomeTest extends AppTest {

	/** The members in the fate list, by nickname. */
	private static List<String> listed(HomeActivity home) {
		// Only UserBase items count, so adapter rows that are not members are left out of the
		// names.
		ListAdapter adapter = ((ListView) view(home, R.id.yuanfen_list)).getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof UserBase) {
				names.add(((UserBase) adapter.getItem(i)).getNickName());
			}
		}
		return names;
	}

	/** The fate list's "more" footer, which loads the next page when tapped. */
	private static View more(HomeActivity home) {
		ListView list = view(home, R.id.yuanfen_list);
		// The footer is the adapter's last item; getView with no view to reuse builds a fresh one
		// for the test to tap.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	@Test
	public void fateTabListsTheOtherGenderInPagesOfFive() {
		List<String> women = new ArrayList<String>();
		// Seven gender-1 accounts aged 20 to 26, with one gender-0 account aged 40 made after the
		// second of them. The logged-in account is gender 0, so that one must not appear, and the
		// seven keep their order.
		for (int i = 0; i < 7; i++) {
			women.add(server.state.newAccount(1, 20 + i).nickName);
			if (i == 1) {
				server.state.newAccount(0, 40);
			}
		}
		HomeActivity home = loggedIn(0, 30);
		assertEquals(1000, home.getCurrentTabId());
		assertTrue(view(home, R.id.tab_yuanfen).isSelected());
		waitUntil(() -> listed(home).size() == 5);
		assertEquals(women.subList(0, 5), listed(home));
		ListView list = view(home, R.id.yuanfen_list);
		// Child 0 of the list is not a member row, so the first member, aged 20, is child 1.
		assertEquals(women.get(0), ((TextView) list.getChildAt(1).findViewById(R.id.yuanfen_item_name)).getText().toString());
		assertEquals("20岁", ((TextView) list.getChildAt(1).findViewById(R.id.yuanfen_item_age)).getText().toString());

		more(home).performClick();
		waitUntil(() -> listed(home).size() == 7);
		assertEquals(women, listed(home));
		// After the last page the footer's content is hidden, so no further page can be asked for.
		assertFalse(more(home).findViewById(R.id.pull_refresh_footer_content).getVisibility() == View.VISIBLE);

		// 会员在列表里点开，是他的空间
		list.performItemClick(list.getChildAt(2), 2, 0);
		// Position 2 is the second member, women.get(1), matching the child-0 offset above.
		Intent space = shadowOf(app).getNextStartedActivity();
		assertEquals("com.app.ui.activity.MemberSpaceActivity", space.getComponent().getClassName());
		assertEquals(women.get(1), ((UserBase) space.getSerializableExtra("userBase")).getNickName());
	}

	@Test
	public void tabsBadgesBackAndClose() {
		HomeActivity home = loggedIn(1, 25);
		View fate = home.getSupportFragmentManager().findFragmentByTag("tab0").getView();
		assertTrue(fate.isShown());
		// 注册后补资料的界面关上时，缘分列表重新向服务器要
		State.Account man = server.state.newAccount(0, 28);
		EventBusHelper.getDefault().post(new RequestMemberInfoEvent());
		waitUntil(() -> listed(home).equals(Arrays.asList(man.nickName)));

		// 联系人和信箱页的返回键回到缘分页
		for (int tab : new int[] { R.id.tab_recently_contact, R.id.tab_msg_box }) {
			view(home, tab).performClick();
			home.onBackPressed();
			assertEquals(1000, home.getCurrentTabId());
		}
		// 返回键交给缘分页：问要不要看推荐的会员，选退出就退到后台，首页还在
		home.onBackPressed();
		settle();
		((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("exitDialog")).getDialog()
				.findViewById(R.id.common_dialog_cancel).performClick();
		assertTrue(shadowOf(home).isTaskMovedToBack());
		assertFalse(home.isFinishing());

		EventBusHelper.getDefault().post(new UpdateMsgCountEvent(3));
		EventBusHelper.getDefault().post(new UpdateLinkmanMsgCountEvent(2));
		// Asserted right after posting, with no settle in between, so the badges are updated
		// during the post itself.
		assertText("3", home, R.id.tab_msg_count);
		assertText("2", home, R.id.tab_linkman_count);
		assertTrue(view(home, R.id.tab_msg_count).isShown());
		EventBusHelper.getDefault().post(new UpdateMsgCountEvent(0));
		assertFalse(view(home, R.id.tab_msg_count).isShown());

		app.sendBroadcast(new Intent(Constants.RECEIVER_CLOSE_HOME_ACTIVITY_ACTION));
		settle();
		assertTrue(home.isFinishing());
	}

	@Test
	public void bannerShowsAdvertsInTurnLabelsShowAndRadarCloses() {
		State.Advert first = new State.Advert();
		first.url = "http://ad.test/1";
		State.Advert second = new State.Advert();
		second.url = "http://ad.test/2";
		server.state.settings.adverts.addAll(Arrays.asList(first, second));
		server.state.settings.advertInterval = 1;
		for (String name : new String[] { "同城", "90后", "爱旅行", "白领" }) {
			State.Label label = new State.Label();
			label.name = name;
			label.color = "#3366cc";
			server.state.settings.labels.add(label);
		}
		server.state.newAccount(1, 25);
		HomeActivity home = loggedIn(0, 30);
		FragmentManager fateChildren = home.getSupportFragmentManager().findFragmentByTag("tab0").getChildFragmentManager();
		// The radar dialog sits in the fate fragment's own child fragment manager under the tag
		// dialog, and it is showing as soon as Home is up.
		assertTrue(((RadarDialog) fateChildren.findFragmentByTag("dialog")).getDialog().isShowing());

		View banner = view(home, R.id.yuanfen_banner);
		waitUntil(() -> ((ViewGroup) banner).getChildAt(0).getVisibility() == View.VISIBLE);
		// Each wait taps the banner until it opens the expected url; the first, second, first
		// order shows the two adverts alternating and wrapping around.
		waitUntil(() -> first.url.equals(clickedAdvert(banner)));
		waitUntil(() -> second.url.equals(clickedAdvert(banner)));
		waitUntil(() -> first.url.equals(clickedAdvert(banner)));

		ViewGroup labels = view(home, R.id.yuanfen_labels);
		// The four labels fill rows of three: the first row holds three and the second holds the
		// last one.
		assertEquals(Arrays.asList("同城", "90后", "爱旅行"), labelTexts((ViewGroup) labels.getChildAt(0)));
		assertEquals(Arrays.asList("白领"), labelTexts((ViewGroup) labels.getChildAt(1)));

		// 取到缘分列表 3 秒后雷达关闭
		waitUntil(() -> fateChildren.findFragmentByTag("dialog") == null);
	}

	/** Taps the banner and returns the url it opens. */
	private String clickedAdvert(View banner) {
		banner.performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		return intent == null ? null : intent.getStringExtra(WebViewActivity.KEY_URL);
	}

	private static List<String> labelTexts(ViewGroup row) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < row.getChildCount(); i++) {
			// Hidden children are left out, so unused label slots in a row don't count.
			if (row.getChildAt(i).getVisibility() == View.VISIBLE) {
				texts.add(((TextView) row.getChildAt(i)).getText().toString());
			}
		}
		return texts;
	}

	@Test
	public void aNewManIsNotAskedQuestionsWhenTheServerHasNone() {
		// 0 switches the questions off, so after Home nothing else should be started.
		server.state.settings.isQaSwitch = 0;
		registered(R.id.btn_men_layout);
		settle();
		// next() inside registered() already drained the queue up to Home, so any intent left here
		// was started afterwards.
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
