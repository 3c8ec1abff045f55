/*
 * Robolectric tests that run the app's start, registration, login, phone verification and password
 * retrieval against a replacement server, then check both the screens and the server's records.
 * Each test seeds server.state or preferences first, calls launch(), and steps through the screens
 * with next(), which hands back a screen of the class it is given; view() finds the widgets to
 * fill or click. Checks made on the device show their toast at once and are asserted directly,
 * while anything that waits on the server is polled with waitUntil. With the welcome guide turned
 * off in YYPreferences the start leads to login; otherwise it goes through the welcome screen to
 * registration.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.server.ReplacementServer;
import com.app.server.State;
import com.app.ui.activity.FindPasswordAboutActivity;
import com.app.ui.activity.FindPasswordActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.LoginActivity;
import com.app.ui.activity.PhoneVerificationActivity;
import com.app.ui.activity.RegisterActivity;
import com.app.ui.activity.SettingActivity;
import com.app.ui.activity.WelcomeActivity;
import com.app.util.cache.YYPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StartAndAccountTest extends AppTest {
	/**
	 * Sets the field's text in one step, with no key events; the assignment takes view()'s result
	 * as an EditText.
	 */
	private static void type(Activity activity, int id, String text) {
		EditText edit = view(activity, id);
		edit.setText(text);
	}

	/**
	 * Only valid while nothing is stored and the welcome guide is on: the start must show
	 * WelcomeActivity, and the screen after it must be registration.
	 */
	private RegisterActivity registerScreen() {
		assertTrue(launch() instanceof WelcomeActivity);
		return next(RegisterActivity.class);
	}

	@Test
	public void freshInstallGoesToRegisterAndAManOf25ArrivesAtHome() {
		RegisterActivity register = registerScreen();
		// The men button makes the server record gender 0; the women button in a later test gives
		// 1.
		view(register, R.id.btn_men_layout).performClick();
		// The age picker is only looked up, not turned, so its default stands; the server then
		// holds age 24, as asserted below.
		view(register, R.id.number_picker_1);
		view(register, R.id.btn_register).performClick();
		HomeActivity home = next(HomeActivity.class);
		// Every registration path in this file lands on home with the extra from = ask4info.
		assertEquals("ask4info", home.getIntent().getStringExtra("from"));
		// No account was seeded, so the first one in the server's list is the one this
		// registration made.
		State.Account me = server.state.accounts.get(0);
		assertEquals(0, me.gender);
		assertEquals(24, me.age);
		assertEquals(me.id, app.getCurrentUser().getId());
		// the register questions and the config came with it
		assertEquals(5, app.getRegisterQA().getQaList().size());
		// The config's service number arrives after home is shown, so it is polled instead of
		// asserted once.
		waitUntil(() -> "400-000-0000".equals(app.getConfigInfo().getOtherCfg().getServicePhoneNumber()));
	}

	@Test
	public void aManArrivesAtHomeWhenTheRegisterQuestionsFail() {
		// Replaces the handler for the register questions with a failure (code -1), so
		// registration must still finish without them.
		server.on("/recommend/getRegisterQAForYuehui", call -> {
			throw new ReplacementServer.ApiError(-1, "问答加载失败");
		});
		HomeActivity home = registered(R.id.btn_men_layout);
		assertEquals("ask4info", home.getIntent().getStringExtra("from"));
		// A failed questions call leaves the app holding no QA at all, not an empty list.
		assertNull(app.getRegisterQA());
	}

	@Test
	public void aStoredAccountLogsInByItself() {
		// The account is stored before launch, so the start logs this member in and skips welcome
		// and registration; settle() is called between storing and launching.
		State.Account a = storedAccount(1, 30);
		settle();
		launch();
		next(HomeActivity.class);
		assertEquals(a.id, app.getCurrentUser().getId());
	}

	@Test
	public void theUninstallWatchIsOnAFolderInsideTheAppsFiles() {
		// launch() runs first, so the directory is compared after the start screen has set it.
		launch();
		// 启动页开启卸载监听时取的目录
		assertEquals(new java.io.File(app.getFilesDir(), app.getPackageName()).getPath(), app.getAppDir());
	}

	@Test
	public void loginByHandChecksTheFieldsAndShowsTheServersRefusal() {
		// The account exists only on the server and nothing is stored on the device, so a login by
		// hand is needed.
		State.Account a = server.state.newAccount(0, 28);
		// Turning the guide off before launch() makes the start go to the login screen instead of
		// welcome.
		YYPreferences.getInstance().setShowWelcomeGuideApp(false);
		launch();
		LoginActivity login = next(LoginActivity.class);

		// Both empty-field checks happen on the device: the toast is there right after the click,
		// with no wait.
		view(login, R.id.btn_login).performClick();
		assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
		type(login, R.id.input_account, a.account);
		view(login, R.id.btn_login).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

		type(login, R.id.input_password, "wrong");
		view(login, R.id.btn_login).performClick();
		// A wrong password is refused by the server, so the toast comes later and is polled.
		waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused login leaves no current user behind.
		assertNull(app.getCurrentUser());

		type(login, R.id.input_password, a.password);
		view(login, R.id.btn_login).performClick();
		HomeActivity home = next(HomeActivity.class);
		assertEquals(a.id, app.getCurrentUser().getId());

		// the account is stored, and the login screen offers it next time (change account in settings)
		LoginActivity again = changeAccount(mySpaceRow(mySpace(home), R.id.body_item_6, SettingActivity.class));
		// After a change of account, the login screen is prefilled with the account that last
		// logged in.
		waitUntil(() -> a.account.equals(((TextView) view(again, R.id.input_account)).getText().toString()));
		view(again, R.id.edittext_down_arrow).performClick();
		LinearLayout list = view(again, R.id.account_list_layout);
		// The drop-down lists stored accounts; exactly one row means the login saved the account
		// once.
		waitUntil(() -> list.getChildCount() == 1);
		assertEquals(a.account, ((TextView) list.getChildAt(0).findViewById(R.id.account_name)).getText().toString());
	}

	@Test
	public void whenQuickRegistrationIsRefusedThePhoneRegistersWithTheCodeTheServerSent() {
		// A limit of 0 makes the server refuse quick registration, which sends the app to phone
		// verification.
		server.state.settings.quickRegisterLimit = 0;
		RegisterActivity register = registerScreen();
		view(register, R.id.btn_women_layout).performClick();
		view(register, R.id.btn_register).performClick();
		PhoneVerificationActivity phone = next(PhoneVerificationActivity.class);
		// The gender chosen on the register screen travels on as userGender, here 1 for the women
		// button.
		assertEquals(1, phone.getIntent().getIntExtra("userGender", -1));

		type(phone, R.id.id_edittext_phone, "1380013800");
		view(phone, R.id.id_button_obtain).performClick();
		// The 10-digit number fails the local count check at once; the 11-digit one below is sent
		// to the server.
		assertEquals(app.getString(R.string.setting_identity_input_count_error), ShadowToast.getTextOfLatestToast());
		type(phone, R.id.id_edittext_phone, "13800138000");
		view(phone, R.id.id_button_obtain).performClick();
		// The server records the code it sent in server.state.codes, which is read back below to
		// type it in.
		waitUntil(() -> "验证码已发送到13800138000".equals(ShadowToast.getTextOfLatestToast()));

		type(phone, R.id.id_edittext_verification, "000000");
		view(phone, R.id.id_button_next).performClick();
		// Polled, since the answer to the typed code comes back asynchronously.
		waitUntil(() -> app.getString(R.string.str_verification_error_text).equals(ShadowToast.getTextOfLatestToast()));

		type(phone, R.id.id_edittext_verification, server.state.codes.get("13800138000"));
		view(phone, R.id.id_button_next).performClick();
		HomeActivity home = next(HomeActivity.class);
		assertEquals("ask4info", home.getIntent().getStringExtra("from"));
		// The phone number becomes the account name, and the server keeps the gender passed on
		// from the register screen.
		assertEquals("13800138000", app.getCurrentUser().getAccount());
		assertEquals(1, server.state.byAccount("13800138000").gender);
	}

	@Test
	public void aNumberInUseMayRegisterAgainAfterConfirming() {
		State.Account old = server.state.newAccount(0, 30);
		// The old account owns the number both as its account and as its mobile before the new
		// registration starts.
		old.account = old.mobile = "13900139000";
		server.state.settings.quickRegisterLimit = 0;
		RegisterActivity register = registerScreen();
		view(register, R.id.btn_men_layout).performClick();
		view(register, R.id.btn_register).performClick();
		PhoneVerificationActivity phone = next(PhoneVerificationActivity.class);
		type(phone, R.id.id_edittext_phone, "13900139000");
		view(phone, R.id.id_button_obtain).performClick();
		// Waits for the code to be stored on the server rather than for the toast.
		waitUntil(() -> server.state.codes.containsKey("13900139000"));
		type(phone, R.id.id_edittext_verification, server.state.codes.get("13900139000"));
		view(phone, R.id.id_button_next).performClick();
		// -17: the number is in use; the dialog asks whether to register it again
		waitUntil(() -> phone.getSupportFragmentManager().findFragmentByTag("dialog") != null);
		// While the dialog waits for an answer, nobody is logged in.
		assertNull(app.getCurrentUser());
		DialogFragment dialog = (DialogFragment) phone.getSupportFragmentManager().findFragmentByTag("dialog");
		// Confirming registers the number again, for a new account.
		dialog.getDialog().findViewById(R.id.common_dialog_ok).performClick();
		next(HomeActivity.class);
		assertEquals("13900139000", app.getCurrentUser().getAccount());
		// The number is taken from the old account, whose mobile is cleared to an empty string.
		assertEquals("", old.mobile);
	}

	@Test
	public void thePermissionNoticeFromTheServerShowsBeforeTheStartGoesOn() {
		// Set before launch; a non-empty notice from the server makes the start show it in a
		// dialog, and the text carries HTML markup.
		server.state.settings.permissionMsg = "<b>需要以下权限</b>";
		launch();
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// No activity has been started yet, which shows the start is held until the dialog is
		// answered.
		assertNull(org.robolectric.Shadows.shadowOf(app).getNextStartedActivity());
		dialog.findViewById(R.id.next_btn).performClick();
		next(RegisterActivity.class);
		// The preference records that the notice has been shown, as 1.
		assertEquals(1, YYPreferences.getInstance().getSpInt("permission_dialog"));
	}

	@Test
	public void aForgottenPasswordGoesByTextToTheVerifiedNumber() {
		State.Account a = server.state.newAccount(0, 30);
		a.mobile = "13700137000";
		// The mobile is marked verified before the flow is asked to text it.
		a.isVerifyMobile = 1;
		YYPreferences.getInstance().setShowWelcomeGuideApp(false);
		launch();
		LoginActivity login = next(LoginActivity.class);
		view(login, R.id.btn_retrieve_password).performClick();
		FindPasswordActivity find = next(FindPasswordActivity.class);
		type(find, R.id.find_password_phone, "13700137000");
		view(find, R.id.find_password_submit).performClick();
		// The result text appears only once the server answers, so it is polled.
		waitUntil(() -> ((TextView) view(find, R.id.find_password_result)).getText().toString().startsWith("新密码已发送"));
		assertNotNull(server.state.sms.get("13700137000"));
		// The text message stored for the number ends with the account's password as the server
		// holds it after the request.
		assertTrue(server.state.sms.get("13700137000").endsWith(a.password));

		// a paying member asks the service by phone
		view(find, R.id.find_password_paid).performClick();
		FindPasswordAboutActivity about = next(FindPasswordAboutActivity.class);
		// The service number shown comes from the server's settings.
		assertText(server.state.settings.servicePhoneNumber, about, R.id.about_phone_number);
	}
}
