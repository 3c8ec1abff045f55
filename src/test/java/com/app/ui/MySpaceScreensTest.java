/*
 * Tests two screens opened from rows of My Space: completing the profile and posting a text.
 * Before each test a member is logged in, My Space is opened, and me is set to the server's record
 * of the current user. Results are then checked on that record while holding the server.state
 * lock.
 */
package com.app.ui;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.app.AppTest;
import com.app.R;
import com.app.server.State;
import com.app.ui.activity.CompleteInfoActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.ReleaseThemeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * 我的空间各行打开的页面：登录到首页，打开我的空间，点它的行
 */
public class MySpaceScreensTest extends AppTest {
	private State.Account me;
	private HomeActivity home;

	@Before
	public void logIn() {
		home = mySpace(loggedIn(0, 30));
		// Looked up by the current user's id, so me is the server's own record, which the saves
		// below change.
		me = server.state.byId(app.getCurrentUser().getId());
	}

	@Test
	public void completingTheProfileSavesTheNicknameAndHeight() {
		CompleteInfoActivity info = mySpaceRow(home, R.id.body_item_9, CompleteInfoActivity.class);
		EditText nickName = view(info, R.id.complete_info_nick_name);
		assertEquals(me.nickName, nickName.getText().toString());
		// An empty nickname is refused on the device: the toast is there right after the click.
		nickName.setText("");
		view(info, R.id.complete_info_save).performClick();
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		nickName.setText("阿明");
		((EditText) view(info, R.id.complete_info_height)).setText("178");
		view(info, R.id.complete_info_save).performClick();
		// The screen finishing marks the save as done; only then are the server's fields compared.
		waitUntil(info::isFinishing);
		synchronized (server.state) {
			assertEquals("阿明", me.nickName);
			assertEquals("178", me.height);
		}
	}

	@Test
	public void aReleasedTextIsKeptByTheServer() {
		ReleaseThemeActivity release = mySpaceRow(home, R.id.new_thing, ReleaseThemeActivity.class);
		view(release, R.id.release_theme_send).performClick();
		// Sending with no content is refused on the spot, with no wait.
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		((EditText) view(release, R.id.release_theme_content)).setText("今天去爬山了");
		view(release, R.id.release_theme_send).performClick();
		waitUntil(release::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		synchronized (server.state) {
			// The list's text shows exactly one post, with the typed content.
			assertEquals("[今天去爬山了]", me.tweets.toString());
		}
	}
}
