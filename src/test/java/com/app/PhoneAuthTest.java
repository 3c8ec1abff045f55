/*
 * Drives the two screens that bind a mobile number to the logged-in account, against a server
 * whose state the test reads and sets directly. Each test asks for a code, reads the code the
 * server issued from server.state.codes keyed by the number, and types it back, so only the app's
 * handling is under test. The account is looked up by the current user's id after login, and the
 * test asserts on both that server record and the app's cached user.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.app.server.State;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.IntegrityAuthActivity;
import com.app.ui.activity.PhoneAuthActivity;
import com.app.ui.activity.PhoneVerificationDialogActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PhoneAuthTest extends AppTest {
	/**
	 * Casts the view to EditText, so an id that names any other kind of view fails with a
	 * ClassCastException.
	 */
	private static void type(android.app.Activity activity, int id, String text) {
		((EditText) view(activity, id)).setText(text);
	}

	@Test
	public void homeAsksForAPhoneWhenTheServerWantsOneAndTheCodeVerifiesIt() {
		// With this flag at 1, logging in leads straight to the verification dialog that the next
		// line waits for.
		server.state.settings.phoneVerificationDialogFlag = 1;
		// This member is created and given the number before login, so the first submission
		// collides with a number that is already taken.
		State.Account other = server.state.newAccount(0, 40);
		other.mobile = "13600136000";
		loggedIn(1, 25);
		PhoneVerificationDialogActivity dialog = next(PhoneVerificationDialogActivity.class);
		State.Account me = server.state.byId(app.getCurrentUser().getId());

		// a number another member holds: -17, the dialog offers to ask for it to be released
		type(dialog, R.id.phone_number_edittext, "13600136000");
		view(dialog, R.id.security_button).performClick();
		// The code request is asynchronous, and reading codes before the key exists would type
		// null into the field.
		waitUntil(() -> server.state.codes.containsKey("13600136000"));
		type(dialog, R.id.security_id_edittext, server.state.codes.get("13600136000"));
		view(dialog, R.id.submit_button).performClick();
		waitUntil(() -> dialog.getSupportFragmentManager().findFragmentByTag("dialog") != null);
		// The colliding number must leave the account's mobile empty.
		assertEquals("", me.mobile);

		// a wrong code is refused with the screen's own text
		type(dialog, R.id.phone_number_edittext, "13500135000");
		view(dialog, R.id.security_button).performClick();
		// The dialog stays open after the refused number and is reused; the toast confirms a code
		// went to the new number.
		waitUntil(() -> "验证码已发送到13500135000".equals(ShadowToast.getTextOfLatestToast()));
		type(dialog, R.id.security_id_edittext, "1");
		view(dialog, R.id.submit_button).performClick();
		waitUntil(() -> "验证码有误".equals(ShadowToast.getTextOfLatestToast()));

		// The real code for the same number now succeeds, which finishes the dialog and binds the
		// number on both server and client.
		type(dialog, R.id.security_id_edittext, server.state.codes.get("13500135000"));
		view(dialog, R.id.submit_button).performClick();
		waitUntil(dialog::isFinishing);
		assertEquals("13500135000", me.mobile);
		assertEquals("13500135000", app.getCurrentUser().getMobile());
		assertTrue(me.isVerifyMobile == 1);
	}

	@Test
	public void phoneAuthFromMySpaceBindsTheNumberWithItsCode() {
		HomeActivity home = mySpace(loggedIn(0, 30));
		IntegrityAuthActivity integrity = mySpaceRow(home, R.id.body_item_2, IntegrityAuthActivity.class);
		assertText("未认证", integrity, R.id.integrity_phone_value);
		assertText("未认证", integrity, R.id.integrity_real_name_value);
		view(integrity, R.id.integrity_phone).performClick();
		PhoneAuthActivity auth = next(PhoneAuthActivity.class);
		State.Account me = server.state.byId(app.getCurrentUser().getId());

		// The trailing letter makes the number non-numeric; the app refuses it with a toast
		// instead of sending the request.
		type(auth, R.id.phone_number_edittext, "1380013800a");
		view(auth, R.id.security_button).performClick();
		waitUntil(() -> "号码不是数字".equals(ShadowToast.getTextOfLatestToast()));

		type(auth, R.id.phone_number_edittext, "13800138000");
		view(auth, R.id.security_button).performClick();
		waitUntil(() -> server.state.codes.containsKey("13800138000"));
		type(auth, R.id.security_id_edittext, server.state.codes.get("13800138000"));
		view(auth, R.id.submit_button).performClick();
		waitUntil(auth::isFinishing);
		assertEquals("13800138000", me.mobile);
		assertEquals("13800138000", app.getCurrentUser().getMobile());
	}
}
