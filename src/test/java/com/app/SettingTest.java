/*
 * Drives the settings screen, opened from my space, against the fake server, whose state each test
 * edits before logging in. The helpers find list rows by the string id the adapter holds, not by a
 * fixed position, so taps and text checks keep working when server switches add or remove rows. A
 * test sets the switches, calls settings(...) or openSettings(), and then checks the row ids. It
 * follows a row into its activity and asserts on both that screen and the matching server.state
 * record. When a test changes the server after the screen is open, it backs out and reopens so the
 * list is built again.
 */
package com.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.server.State;
import com.app.service.DownloadService;
import com.app.ui.activity.AboutActivity;
import com.app.ui.activity.AvoidInterferenceActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.LoginActivity;
import com.app.ui.activity.LogoffActivity;
import com.app.ui.activity.PermissionSettingActivity;
import com.app.ui.activity.SetPasswordActivity;
import com.app.ui.activity.SettingActivity;
import com.app.ui.activity.SettingUserInfoActivity;
import com.app.ui.activity.TranscribeVoiceActivity;
import com.app.ui.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class SettingTest extends AppTest {
	/** A man's rows with the server's defaults: account, permission, delete, safety, help, service, update, about. */
	private static final List<String> MAN = rows("0 20 25 32 17 18 23 21 4 3");
	/** A woman's rows add do-not-disturb and auto-reply. */
	private static final List<String> WOMAN = rows("0 25 32 5 6 20 17 18 23 21 4 3");

	/**
	 * Splits on single spaces only; a doubled space would add an empty id, and any comparison that
	 * uses it would fail.
	 */
	private static List<String> rows(String ids) {
		return Arrays.asList(ids.split(" "));
	}

	/**
	 * Set by settings() and by the QQ test before openSettings() is called; openSettings() reads
	 * it, so it must be on my space first.
	 */
	private HomeActivity home;

	/** Logs in with a stored account of this gender and opens the settings from my space. */
	private SettingActivity settings(int gender) {
		home = loggedIn(gender, 30);
		// Blocks until the login's config carries its disturb part, so the settings screen is not
		// opened before that config has arrived.
		waitUntil(() -> app.getConfigInfo().getDisturbCfg() != null);
		mySpace(home);
		return openSettings();
	}

	/** My space's settings row. */
	private SettingActivity openSettings() {
		// Relies on home already showing my space, where body_item_6 is the settings row.
		return mySpaceRow(home, R.id.body_item_6, SettingActivity.class);
	}

	private State.Account me() {
		// Returns the server's own record for the logged-in user, so later changes the app sends,
		// such as me.password or me.loggedOff, can be read straight from it.
		return server.state.byId(app.getCurrentUser().getId());
	}

	/** The rows the settings list shows, by row id, without its header and footer. */
	private static List<String> shown(SettingActivity settings) {
		// The adapter's items are the row ids as strings; header and footer positions return null
		// and are skipped. For a man, the result is the ten ids of MAN.
		ListAdapter adapter = ((ListView) view(settings, R.id.setting_listview)).getAdapter();
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) != null) {
				ids.add((String) adapter.getItem(i));
			}
		}
		return ids;
	}

	private static int position(SettingActivity settings, int row) {
		ListAdapter adapter = ((ListView) view(settings, R.id.setting_listview)).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// String.valueOf turns the int into the adapter's string form, so 32 matches "32". The
			// position counts the header, so it can be passed straight to performItemClick.
			if (String.valueOf(row).equals(adapter.getItem(i))) {
				return i;
			}
		}
		// A missing row fails the test here instead of tapping a wrong position.
		throw new AssertionError("no row " + row);
	}

	private static void tap(SettingActivity settings, int row) {
		ListView list = view(settings, R.id.setting_listview);
		// Passes no view and id 0, so this works only while the screen's click handling looks at
		// the position alone.
		list.performItemClick(null, position(settings, row), 0);
	}

	/** The texts a row shows: its name and the note beside it. */
	private static String text(SettingActivity settings, int row) {
		ListView list = view(settings, R.id.setting_listview);
		// Asks the adapter for a fresh view with no convertView, so the text reflects the
		// adapter's current data rather than a recycled child on screen.
		android.view.View item = list.getAdapter().getView(position(settings, row), null, list);
		// Joins the name and the note with "|". An empty note leaves a trailing bar, as in
		// "账号信息|".
		return ((TextView) item.findViewById(R.id.setting_item_name)).getText() + "|"
				+ ((TextView) item.findViewById(R.id.new_version_text_view)).getText();
	}

	private DialogFragment dialog(SettingActivity settings) {
		// Settles first so a dialog that a tap shows is committed; the result is null when none is
		// showing under the tag "dialog".
		settle();
		return (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("dialog");
	}

	private static void type(android.app.Activity activity, int id, String text) {
		((EditText) view(activity, id)).setText(text);
	}

	@Test
	public void anUnpaidManSeesTheCommonRowsAndNoPaidOnes() {
		// Gender 0 is the man, so the expected rows are MAN.
		SettingActivity settings = settings(0);
		assertEquals(MAN, shown(settings));
		assertEquals("账号信息|", text(settings, 0));
		assertEquals("注销账号|注销后账户无法恢复,请谨慎操作", text(settings, 32));
	}

	@Test
	public void theServersSwitchesTakeThePermissionDeleteAndAutoReplyRowsAway() {
		server.state.settings.permissionState = 0;
		server.state.settings.logoffState = 0;
		server.state.settings.helloLetter = 0;
		// Compared with WOMAN, the three zeroed switches remove 25, 32 and 6, leaving "0 5 20 …".
		assertEquals(rows("0 5 20 17 18 23 21 4 3"), shown(settings(1)));
	}

	@Test
	public void checkForUpdateShowsTheServersNewerVersionAndDownloadsIt() {
		SettingActivity settings = settings(0);
		// Lets the version check finish. The server's default version is not newer, so the note
		// reports the latest version and a tap opens no dialog.
		settle();
		assertEquals("检查更新|已是最高版本", text(settings, 4));
		tap(settings, 4);
		assertNull(dialog(settings));

		server.state.settings.latestVersion = "1.1";
		server.state.settings.updateInfo = "1.1 版：信箱更快";
		server.state.settings.updateUrl = server.url() + "/app-1.1.apk";
		// The server's new version only shows after the screen is reopened, and isNewVersion has
		// to turn true before the note reads "新".
		settings.onBackPressed();
		SettingActivity again = openSettings();
		waitUntil(app::isNewVersion);
		assertEquals("检查更新|新", text(again, 4));
		tap(again, 4);
		DialogFragment update = dialog(again);
		assertEquals("1.1 版：信箱更快", ((TextView) update.getDialog().findViewById(R.id.common_dialog_message)).getText().toString());
		// The dialog's ok button starts DownloadService with the server's updateUrl in the "url"
		// extra.
		update.getDialog().findViewById(R.id.common_dialog_ok).performClick();
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
		assertEquals(server.url() + "/app-1.1.apk", download.getStringExtra("url"));
	}

	@Test
	public void accountInfoShowsTheAccountAndANewPasswordLogsIn() {
		SettingActivity settings = settings(0);
		State.Account me = me();
		tap(settings, 0);
		Intent intent = shadowOf(app).getNextStartedActivity();
		// Robolectric only records the started intent, so the test builds the account activity
		// itself from that intent.
		ActivityController<SettingUserInfoActivity> info = Robolectric.buildActivity(SettingUserInfoActivity.class, intent).setup();
		assertText(me.id, info.get(), R.id.setting_user_info_id);
		assertText(me.account, info.get(), R.id.setting_userinfo_username);
		assertText(me.password, info.get(), R.id.setting_userinfo_passwd);

		view(info.get(), R.id.setting_userinfo_passwd_layout).performClick();
		SetPasswordActivity password = next(SetPasswordActivity.class);
		// "abc" is shorter than six characters, so the toast appears and the screen stays open;
		// the longer password then finishes it and reaches the server record.
		type(password, R.id.id_edittext_phone, "abc");
		view(password, R.id.btn_ok).performClick();
		waitUntil(() -> "密码至少6位".equals(ShadowToast.getTextOfLatestToast()));
		type(password, R.id.id_edittext_phone, "new-secret");
		view(password, R.id.btn_ok).performClick();
		waitUntil(password::isFinishing);
		assertEquals("new-secret", me.password);
		// Pausing and resuming makes the account screen show the changed password again.
		info.pause().resume();
		assertText("new-secret", info.get(), R.id.setting_userinfo_passwd);

		// change account, then log in with the new password
		LoginActivity login = changeAccount(settings);
		type(login, R.id.input_account, me.account);
		type(login, R.id.input_password, "new-secret");
		view(login, R.id.btn_login).performClick();
		next(HomeActivity.class);
		// The same server id after logging in with the new password shows that the change reached
		// the server's account.
		assertEquals(me.id, app.getCurrentUser().getId());
	}

	@Test
	public void aboutShowsTheVersionAndTheServicePhoneFromTheConfig() {
		server.state.settings.servicePhoneNumber = "400-123-4567";
		SettingActivity settings = settings(1);
		// Row 3 opens the about page; its phone number comes from the server config set above.
		tap(settings, 3);
		AboutActivity about = next(AboutActivity.class);
		assertText("版本号 v1.0", about, R.id.about_version);
		assertText("400-123-4567", about, R.id.about_phone_number);
		// Tapping the number starts ACTION_DIAL with a tel: URI rather than placing the call.
		view(about, R.id.about_phone_number).performClick();
		Intent dial = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-123-4567", dial.getDataString());
	}

	@Test
	@Config(shadows = ProfileWizardTest.ShadowMicrophone.class)
	public void autoReplyAndDoNotDisturbAreSavedToTheServerAndShownAgain() {
		SettingActivity settings = settings(1);
		assertEquals(WOMAN, shown(settings));
		// the auto-reply is her voice: held to record, uploaded on release
		tap(settings, 6);
		TranscribeVoiceActivity voice = next(TranscribeVoiceActivity.class);
		android.view.View record = view(voice, R.id.id_iv_voice_icon_bg);
		// The long click starts recording; idling the main looper for three seconds gives the
		// recording its length before ACTION_UP releases it.
		assertTrue(record.performLongClick());
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		record.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
		waitUntil(voice::isFinishing);
		// The server keeps uploads keyed by path, so the voiceUrl stored on the account is cut
		// down to its path for the lookup.
		assertArrayEquals(ProfileWizardTest.SOUND, server.state.files.get(android.net.Uri.parse(me().voiceUrl).getPath()));
		tap(settings, 6);
		// With a voice stored, reopening row 6 offers playback instead of recording.
		assertText("点击试听", next(TranscribeVoiceActivity.class), R.id.id_tv_voice_state);

		tap(settings, 5);
		AvoidInterferenceActivity disturb = next(AvoidInterferenceActivity.class);
		CheckBox helloLetter = view(disturb, R.id.avoid_interference_hello_letter);
		assertTrue(helloLetter.isChecked());
		// Unchecking saves at once: the test waits for the local config to reach 0 and then reads
		// the value the server keeps for this account.
		helloLetter.performClick();
		waitUntil(() -> app.getConfigInfo().getDisturbCfg().getHelloLetter() == 0);
		assertEquals(0, (int) server.state.helloLetters.get(me()));
		assertEquals("已保存", ShadowToast.getTextOfLatestToast());

		disturb.onBackPressed();
		tap(settings, 5);
		assertFalse(((CheckBox) view(next(AvoidInterferenceActivity.class), R.id.avoid_interference_hello_letter)).isChecked());
		// with greetings in the inbox there is no auto-reply to them
		settings.onBackPressed();
		// Compared with WOMAN, only row 6 is gone.
		assertEquals(rows("0 25 32 5 20 17 18 23 21 4 3"), shown(openSettings()));
	}

	@Test
	public void aDeletedAccountCannotLogInAgain() {
		SettingActivity settings = settings(0);
		State.Account me = me();
		// Row 32 is the delete row; confirming marks the server account loggedOff and closes both
		// the delete and settings screens.
		tap(settings, 32);
		LogoffActivity logoff = next(LogoffActivity.class);
		view(logoff, R.id.logoff_confirm).performClick();
		LoginActivity login = next(LoginActivity.class);
		assertTrue(me.loggedOff);
		assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
		assertTrue(logoff.isFinishing());
		assertTrue(settings.isFinishing());

		type(login, R.id.input_account, me.account);
		type(login, R.id.input_password, me.password);
		view(login, R.id.btn_login).performClick();
		waitUntil(() -> "该账号已注销".equals(ShadowToast.getTextOfLatestToast()));
		settle();
		// The login is refused with a toast and no screen is started afterwards, so HomeActivity
		// never opens.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void changeAccountAndTheRowsThatOpenPages() {
		server.state.settings.securityCenterUrl = "http://help.example/safety";
		server.state.settings.helpAnswerUrl = "http://help.example/answers";
		server.state.settings.onlineUrl = "http://help.example/service";
		SettingActivity settings = settings(0);
		// Each entry holds the row id, the expected title and the expected URL from the server
		// config.
		String[][] pages = { { "17", "安全中心", "http://help.example/safety" },
				{ "18", "帮助答疑", "http://help.example/answers" }, { "23", "在线客服", "http://help.example/service" } };
		for (String[] page : pages) {
			tap(settings, Integer.parseInt(page[0]));
			// next() takes the WebViewActivity that the tap started; the settings screen stays
			// underneath for the next row.
			WebViewActivity web = next(WebViewActivity.class);
			assertEquals(page[1], web.getIntent().getStringExtra(WebViewActivity.KEY_TITLE));
			assertEquals(page[2], web.getIntent().getStringExtra(WebViewActivity.KEY_URL));
		}

		tap(settings, 25);
		PermissionSettingActivity permissions = next(PermissionSettingActivity.class);
		// The camera row reads "已开启", and tapping it opens the system's app details page for
		// package com.app.
		assertText("已开启", permissions, R.id.camera_state_tv);
		view(permissions, R.id.camera_layout).performClick();
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.getAction());
		assertEquals("package:com.app", page.getDataString());

		// cancel keeps the account; ok goes back to the login screen and closes the others
		view(settings, R.id.setting_change_user_button).performClick();
		// Cancel must leave the settings screen open; changeAccount then confirms and finishes
		// both settings and home.
		dialog(settings).getDialog().findViewById(R.id.common_dialog_cancel).performClick();
		settle();
		assertFalse(settings.isFinishing());
		changeAccount(settings);
		assertTrue(settings.isFinishing());
		assertTrue(home.isFinishing());
	}

	@Test
	public void theAlipayRowFollowsTheServerWithoutPaidOnlyRows() {
		server.state.settings.alipayTitle = "支付宝自动续费";
		server.state.settings.alipayUrl = "http://pay.example/alipay/agreement";
		SettingActivity settings = settings(0);
		// Row 24 can arrive after the list is first shown, so the test waits for it before
		// comparing the whole list.
		waitUntil(() -> shown(settings).contains("24"));
		// Compared with MAN, 25 and 32 are gone and 24 sits between 18 and 23.
		assertEquals(rows("0 20 17 18 24 23 21 4 3"), shown(settings));
		assertEquals("支付宝自动续费|", text(settings, 24));
		tap(settings, 24);
		WebViewActivity web = next(WebViewActivity.class);
		assertEquals("http://pay.example/alipay/agreement", web.getIntent().getStringExtra(WebViewActivity.KEY_URL));
	}

	@Test
	public void cancellingQQTakesItsRowAwayAndTheServerKeepsIt() {
		State.Account me = storedAccount(1, 30);
		// Set on the stored account before launch, so the login returns the binding and row 9
		// appears.
		me.isVerifyQQ = 1;
		settle();
		launch();
		home = mySpace(next(HomeActivity.class));
		SettingActivity settings = openSettings();
		assertEquals(rows("0 25 32 5 6 9 20 17 18 23 21 4 3"), shown(settings));
		// 滚到底再滚回来：分隔行不给普通行复用
		ListView list = view(settings, R.id.setting_listview);
		// The scroll down and back recycles the row views before row 9 is tapped.
		list.scrollListBy(1000);
		list.scrollListBy(-1000);
		tap(settings, 9);
		waitUntil(() -> "已取消QQ绑定".equals(ShadowToast.getTextOfLatestToast()));
		// After cancelling, the list is built again without 9, and the flag is cleared on both the
		// server record and the local user.
		assertEquals(rows("0 5 6 20 17 18 23 21 4 3"), shown(settings));
		assertEquals(0, me.isVerifyQQ);
		assertEquals(0, app.getCurrentUser().getIsVerifyQQ());
	}
}
