/*
 * Base of the app tests. Before each test it clears the app's singletons, starts a fresh
 * replacement server and points the app at it. launch() and start() build an activity with
 * Robolectric, and next() takes the activity the app asked for from the shadow application's
 * queue, so a test chains launch, taps and next() in the order the app moves. waitUntil() and
 * settle() advance the main looper while the server's replies arrive on other threads.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.app.constants.ConfigConstants;
import com.app.db.YYAccountDb;
import com.app.model.AccountInfo;
import com.app.server.ReplacementServer;
import com.app.server.State;
import com.app.ui.activity.ExitRecommendActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.LoginActivity;
import com.app.ui.activity.RegisterActivity;
import com.app.ui.activity.SettingActivity;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Runs the app as a phone does, against a fresh replacement server per test: the launcher
 * activity first, then each activity it starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/** Singletons that hold the previous test's application or storage. */
	private static final String[] SINGLETONS = { "com.yy.BasePreferences", "com.app.util.cache.YYPreferences",
			"com.app.api.RequestApiData", "com.app.tencent.WXPay", "com.app.db.YYAccountDb", "com.app.db.YouYuanDb",
			"com.sp.util.YYPreferenceSP" };

	protected ReplacementServer server;
	protected YYApplication app;

	@Before
	public void startServer() throws Exception {
		// Each listed class keeps a static field named instance; setting it to null leaves no
		// value from a previous test in it. A class without that field fails here with
		// NoSuchFieldException.
		for (String name : SINGLETONS) {
			Field field = Class.forName(name).getDeclaredField("instance");
			field.setAccessible(true);
			field.set(null, null);
		}
		YYApplication.processGuarder = null;
		Field lastClick = Tools.class.getDeclaredField("lastClickTime");
		lastClick.setAccessible(true);
		lastClick.set(null, 0L);
		// the phone's free storage: 1 GB in 4 KB blocks
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 262144, 262144);
		// URL_HOST is set from the started server before the application is fetched, so the
		// requests the application makes go to this test's server.
		server = new ReplacementServer().start();
		ConfigConstants.URL_HOST = server.url();
		app = YYApplication.getInstance();
		ShadowApplication shadowApp = shadowOf(app);
		shadowApp.grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Starts the launcher activity, as tapping the app's icon does. */
	protected Activity launch() {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return start(intent);
	}

	/**
	 * Builds the activity the intent names and runs it through setup(), which creates, starts and
	 * resumes it and makes it visible, then settles so its first requests can answer. The intent
	 * must name a component: an implicit intent fails with a NullPointerException, and an unknown
	 * class name becomes an AssertionError.
	 */
	protected Activity start(Intent intent) {
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
			settle();
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * An account the server knows, stored on the phone as the app stores a logged-in account, on a
	 * phone that has run the app before: launching then logs in by itself.
	 */
	protected State.Account storedAccount(int gender, int age) {
		State.Account a = server.state.newAccount(gender, age);
		AccountInfo info = new AccountInfo();
		info.setMemberId(a.id);
		info.setAccount(a.account);
		info.setPassword(a.password);
		info.setTime("2026-01-01 00:00:00");
		YYAccountDb.getInstance(app).saveAccountInfo(info);
		YYPreferences.getInstance().setShowWelcomeGuideApp(false);
		return a;
	}

	/** Launches the app with a stored account of this gender, and returns Home once it is logged in. */
	protected HomeActivity loggedIn(int gender, int age) {
		storedAccount(gender, age);
		settle();
		launch();
		return next(HomeActivity.class);
	}

	/** A fresh install: launches, registers with this gender's button and returns Home. */
	protected HomeActivity registered(int genderButton) {
		launch();
		RegisterActivity register = next(RegisterActivity.class);
		view(register, genderButton).performClick();
		view(register, R.id.btn_register).performClick();
		return next(HomeActivity.class);
	}

	/** Taps Home's fourth tab, my space, and waits for the reply to its request for my info. */
	protected HomeActivity mySpace(HomeActivity home) {
		view(home, R.id.tab_my_space).performClick();
		waitUntil(() -> !home.getLoadingDialog().isShowing());
		return home;
	}

	/** Taps a row of my space, once it is shown and takes taps, and starts the screen it opens. */
	protected <T extends Activity> T mySpaceRow(HomeActivity home, int row, Class<T> cls) {
		View v = view(home, row);
		waitUntil(v::hasOnClickListeners);
		assertTrue(v.isShown());
		v.performClick();
		return next(cls);
	}

	/** Settings' change account, confirmed: the app goes back to the login screen. */
	protected LoginActivity changeAccount(SettingActivity settings) {
		view(settings, R.id.setting_change_user_button).performClick();
		// The confirm dialog is a fragment tagged dialog that is added only after the tap is
		// handled, so its arrival is awaited before its OK button is tapped.
		waitUntil(() -> settings.getSupportFragmentManager().findFragmentByTag("dialog") != null);
		((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog()
				.findViewById(R.id.common_dialog_ok).performClick();
		return next(LoginActivity.class);
	}

	/** The back key on Home's fate tab, and yes to seeing some members before leaving. */
	protected ExitRecommendActivity exitRecommend(HomeActivity home) {
		home.onBackPressed();
		// Lets the exit dialog's fragment be committed before it is looked up by its tag
		// exitDialog; without this the lookup may find nothing.
		settle();
		((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("exitDialog")).getDialog()
				.findViewById(R.id.common_dialog_ok).performClick();
		return next(ExitRecommendActivity.class);
	}

	/** Waits for the app to start an activity of this class, and starts it. */
	protected <T extends Activity> T next(Class<T> cls) {
		// A one-element array, because the lambda can't assign a local; it carries the matching
		// intent out of waitUntil.
		Intent[] found = new Intent[1];
		waitUntil(() -> {
			Intent intent;
			// getNextStartedActivity removes each intent it returns, so intents for other classes
			// are dropped for good. If two other activities are queued before the wanted one, all
			// three are consumed, and a later next() for either of the others times out.
			while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
				if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
					found[0] = intent;
					return true;
				}
			}
			return false;
		});
		return cls.cast(start(found[0]));
	}

	/** Runs the main looper, with time passing, until the condition holds (at most 20 s). */
	protected void waitUntil(BooleanSupplier condition) {
		// The limit is 20 s of wall-clock time, not looper time; each round also advances the
		// looper 100 ms, so one wait can cover much more looper time than 20 s.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				// The real sleep gives the server's and the app's network threads time to deliver
				// replies, which the next idle then runs on the main thread.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets the requests in flight answer and the main looper run what they post. */
	protected void settle() {
		// Five rounds: 500 ms of looper time and at least 150 ms of real time, with no condition
		// to end early; waits that need more use waitUntil().
		for (int i = 0; i < 5; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * The type is inferred from the call site, so a wrong view type shows up as a
	 * ClassCastException there; a missing id fails the assertNotNull.
	 */
	protected static <V extends View> V view(Activity activity, int id) {
		V v = activity.findViewById(id);
		assertNotNull(v);
		return v;
	}

	protected static void assertText(String expected, Activity activity, int id) {
		assertEquals(expected, ((TextView) view(activity, id)).getText().toString());
	}
}
