/*
 * Walks through the profile steps shown after registration or login (photo, answers, voice,
 * greetings), plus the self-introduction voice screen reached from My Space. A shadow
 * MediaRecorder writes a fixed AMR file when recording stops, and a media info provider gives
 * every played source a one-second length and logs it in order. The helpers step, answer,
 * uploadPhoto and recordVoice all need the wizard field set first, and they wait for each
 * fragment's view before acting. Several tests leave a screen while its requests are still in
 * flight and pass only if nothing throws afterwards.
 */
package com.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.server.State;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.InterceptManInfoActivity;
import com.app.ui.activity.InterceptWomanInfoActivity;
import com.app.ui.activity.PKNewActivity;
import com.app.ui.activity.RedNServiceActivity;
import com.app.ui.activity.TranscribeVoiceActivity;
import com.app.ui.fragment.Ask4InfoContentSayHellos;
import com.app.ui.fragment.InterceptWomanInfoChoiceFragment;
import com.app.ui.fragment.InterceptWomanInfoFragment1;
import com.app.ui.fragment.IntroduceMyselfFragment;
import com.app.ui.fragment.TranscribeVoiceFragment;
import com.app.widget.flingswipe.SwipeFlingAdapterView;
import com.app.util.voice.RecordFileOperator;
import com.yy.ui.BaseClipImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * 注册后的补充资料（照片、资料、语音、打招呼）和自我介绍语音
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ProfileWizardTest.ShadowMicrophone.class)
public class ProfileWizardTest extends AppTest {
	/** What the microphone hears: an AMR header and three frames. */
	static final byte[] SOUND = sound();

	/** The host has no microphone: when a recording stops, the sound is written where the app records to. */
	@Implements(MediaRecorder.class)
	public static class ShadowMicrophone extends ShadowMediaRecorder {
		@Implementation
		@Override
		protected void stop() {
			// super.stop() runs first so the shadow's state reads as stopped; the sound is then
			// written to the output path the app set.
			super.stop();
			try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
				out.write(SOUND);
			} catch (IOException e) {
				// A failed write fails the test rather than leaving an empty recording to be
				// uploaded.
				throw new AssertionError(e);
			}
		}
	}

	private static byte[] sound() {
		// 45 bytes: a 6-byte header followed by three 13-byte frames (6 + 3 × 13).
		byte[] b = new byte[6 + 3 * 13];
		System.arraycopy("#!AMR\n".getBytes(), 0, b, 0, 6);
		for (int i = 6; i < b.length; i += 13) {
			// Only the first byte of each frame is set, at offsets 6, 19 and 32; the rest stay
			// zero.
			b[i] = 0x04;
		}
		return b;
	}

	/** What the app has played, in order. */
	private final List<DataSource> played = new ArrayList<DataSource>();

	@Before
	public void soundsLastASecond() {
		// Runs each time the app prepares a player, so played holds every source in the order the
		// app played them, each lasting 1000 ms.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo(1000, 0);
		});
	}

	/**
	 * Set by each test before any helper runs; step() would throw a NullPointerException without
	 * it.
	 */
	private InterceptWomanInfoActivity wizard;

	/**
	 * The fragment currently in the wizard's container; it can be null before the first step is
	 * added.
	 */
	private Fragment step() {
		return wizard.getSupportFragmentManager().findFragmentById(R.id.interceptwomaninfo_fragment_container);
	}

	/** Waits for the wizard to show a step of this class. */
	private <T extends Fragment> T step(Class<T> cls) {
		// Checking the view as well as the class stops callers from calling findViewById on a
		// fragment whose view is not built yet.
		waitUntil(() -> cls.isInstance(step()) && step().getView() != null);
		return cls.cast(step());
	}

	/** Picks the item at position on the current answer step. */
	private void answer(int position) {
		// The current step is kept so the wait below can tell that a new fragment replaced it.
		Fragment step = step(InterceptWomanInfoChoiceFragment.class);
		ListView list = step.getView().findViewById(R.id.intercept_step_list);
		// Passes the position as the id too, with no row view, which is enough for the list's
		// click listener.
		list.performItemClick(null, position, position);
		// Waits for a different fragment instance, so moving to another step of the same class
		// still counts as moving on.
		waitUntil(() -> step() != step && step().getView() != null);
	}

	/** A picture in the phone's album, as the album app gives it back. */
	private Uri picture() throws IOException {
		// A 400×300 solid blue JPEG is written at quality 90 to one cache file, which is
		// overwritten on each call.
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		File file = new File(app.getCacheDir(), "album.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return Uri.fromFile(file);
	}

	/** Chooses the album picture on the photo step and confirms the crop screen. */
	private void uploadPhoto() throws IOException {
		view(wizard, R.id.upload_user_icon_localhost_images).performClick();
		// Tapping the album button must start a pick for result; taking it here consumes it, so
		// the next call sees only the crop request.
		ShadowActivity.IntentForResult album = shadowOf(wizard).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, album.intent.getAction());
		shadowOf(wizard).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picture()));
		ShadowActivity.IntentForResult crop = shadowOf(wizard).getNextStartedActivityForResult();
		// The crop screen is built for real from the wizard's intent, and its own result code and
		// intent are handed back to the wizard.
		BaseClipImageActivity clip = Robolectric.buildActivity(BaseClipImageActivity.class, crop.intent).setup().get();
		view(clip, R.id.clip_image_ok).performClick();
		assertTrue(clip.isFinishing());
		shadowOf(wizard).receiveResult(crop.intent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
	}

	/** Holds the record button for three seconds and lets go. */
	private void recordVoice(Activity screen) {
		View button = view(screen, R.id.id_iv_voice_icon_bg);
		// The long press starts recording. Idling the main looper for three seconds gives the
		// recording its length, and the up event stops it, which makes ShadowMicrophone write
		// SOUND.
		assertTrue(button.performLongClick());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void aNewWomanGivesPhotoAnswersAndVoiceAndGreetsTheMembersSheTicks() throws IOException {
		List<State.Account> men = new ArrayList<State.Account>();
		for (int i = 0; i < 3; i++) {
			// The three men are created before registration, so the new woman is the account at
			// index 3.
			men.add(server.state.newAccount(0, 30 + i));
		}
		registered(R.id.btn_women_layout);
		wizard = next(InterceptWomanInfoActivity.class);
		State.Account me = server.state.accounts.get(3);

		// 昵称，标题栏的“下一步”
		((EditText) step(InterceptWomanInfoFragment1.class).getView().findViewById(R.id.intercept_step_nickname)).setText("小雨");
		view(wizard, R.id.action_bar_right_text).performClick();
		step(IntroduceMyselfFragment.class);
		waitUntil(() -> "小雨".equals(me.nickName));

		uploadPhoto();
		waitUntil(() -> me.image != null);
		// Seven answer steps in all, counting answer(2) below; the profile fields asserted after
		// the voice step come from these positions.
		for (int position : new int[] { 1, 10, 2, 3, 0, 1 }) {
			answer(position);
		}
		answer(2);

		step(TranscribeVoiceFragment.class);
		recordVoice(wizard);
		Ask4InfoContentSayHellos sayHello = step(Ask4InfoContentSayHellos.class);
		// The voice URL's path keys the server's stored files; equal bytes prove the recorder's
		// file is what was uploaded.
		assertArrayEquals(SOUND, server.state.files.get(Uri.parse(me.voiceUrl).getPath()));
		// 3 matches the three seconds idled in recordVoice.
		assertEquals(3, me.voiceLength);
		// 资料在到打招呼页时上传
		waitUntil(() -> me.careAbout != null);
		assertEquals("2", me.work);
		assertEquals("160", me.height);
		assertEquals("3", me.income);
		assertEquals("[4]", me.listHobby.toString());
		assertEquals("[1]", me.listDisposition.toString());
		assertEquals(2, me.careAbout.get("type").getAsInt());
		assertEquals(3, me.careAbout.get("options").getAsInt());

		View cells = sayHello.getView();
		((CheckBox) cells.findViewById(R.id.image_layout_1).findViewById(R.id.image_icon)).setChecked(true);
		((CheckBox) cells.findViewById(R.id.image_layout_3).findViewById(R.id.image_icon)).setChecked(true);
		// 点头像选中，再点勾选框取消：第二位不打招呼
		cells.findViewById(R.id.image_layout_2).findViewById(R.id.image_view).performClick();
		cells.findViewById(R.id.image_layout_2).findViewById(R.id.image_icon).performClick();
		assertFalse(((CheckBox) cells.findViewById(R.id.image_layout_2).findViewById(R.id.image_icon)).isChecked());
		cells.findViewById(R.id.say_hello_layout).performClick();
		waitUntil(() -> wizard.isFinishing());
		List<State.Account> greeted = new ArrayList<State.Account>();
		// Every message must be a greeting from her; building the list also checks that the
		// greetings went out in order, to the first man and then the third.
		for (State.Message m : server.state.messages) {
			assertEquals(me, m.from);
			assertEquals(State.Message.GREETING, m.kind);
			greeted.add(m.to);
		}
		assertEquals(List.of(men.get(0), men.get(2)), greeted);
	}

	@Test
	public void sheLeavesTheSayHelloStepBeforeItsGreetingIsAnswered() throws IOException {
		// One man, so the say-hello step has a cell to tick.
		server.state.newAccount(0, 30);
		registered(R.id.btn_women_layout);
		wizard = next(InterceptWomanInfoActivity.class);
		((EditText) step(InterceptWomanInfoFragment1.class).getView().findViewById(R.id.intercept_step_nickname)).setText("小雨");
		view(wizard, R.id.action_bar_right_text).performClick();
		step(IntroduceMyselfFragment.class);
		uploadPhoto();
		for (int position : new int[] { 1, 10, 2, 3, 0, 1, 2 }) {
			answer(position);
		}
		step(TranscribeVoiceFragment.class);
		recordVoice(wizard);
		View cells = step(Ask4InfoContentSayHellos.class).getView();
		((CheckBox) cells.findViewById(R.id.image_layout_1).findViewById(R.id.image_icon)).setChecked(true);
		cells.findViewById(R.id.say_hello_layout).performClick();
		// Leaving straight after the greeting tap destroys the wizard while the request may still
		// be running; settle lets the pending work finish, and the test passes if nothing throws.
		leave(wizard);
		settle();
	}

	/** Presses back on the wizard, which finishes it, and lets the system destroy it. */
	private void leave(InterceptWomanInfoActivity wizard) {
		// Sends a back key that finishes the wizard, then destroys it explicitly, since finishing
		// alone leaves the activity undestroyed in the test.
		wizard.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(wizard.isFinishing());
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(wizard);
	}

	/** The next screen the app starts. */
	private Intent nextScreen() {
		Intent[] intent = new Intent[1];
		// The one-element array lets the lambda keep the intent; each call consumes one started
		// intent, so polling continues until one appears.
		waitUntil(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
		return intent[0];
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void aLoggedInWomanAskedForAPhotoLeavesTheWizardForPkAndGreetsTheMemberPickedOnEachCard() {
		// With askForHeadImage at 1, login leads to the wizard and its first step.
		server.state.settings.askForHeadImage = 1;
		List<State.Account> men = new ArrayList<State.Account>();
		for (int i = 0; i < 4; i++) {
			men.add(server.state.newAccount(0, 26 + i));
		}
		loggedIn(1, 25);
		// Four men come first, so she is at index 4.
		State.Account me = server.state.accounts.get(4);
		wizard = next(InterceptWomanInfoActivity.class);
		step(InterceptWomanInfoFragment1.class);
		// 有推荐的会员：关上补资料的界面就是 PK
		leave(wizard);
		Intent screen = nextScreen();
		assertEquals(PKNewActivity.class.getName(), screen.getComponent().getClassName());
		assertEquals(men.get(0).id, app.getListRecommendMember().get(0).getId());
		PKNewActivity pk = (PKNewActivity) start(screen);
		SwipeFlingAdapterView cards = view(pk, R.id.swfl);
		// Four recommended men fill two cards, each showing a pair (4 / 2 = 2).
		assertEquals(2, cards.getAdapter().getCount());
		View top = cards.getSelectedView();
		assertEquals(men.get(0).nickName, text(top, R.id.left_name));
		assertEquals(men.get(1).nickName, text(top, R.id.right_name));
		// The right member on the first card is men.get(1), aged 26 + 1 = 27.
		assertEquals("27岁", text(top, R.id.right_age));
		// The right-hand button greets the right member; the first card is then removed and one
		// message exists.
		top.findViewById(R.id.yue_ta_2).performClick();
		waitUntil(() -> cards.getAdapter().getCount() == 1 && server.state.messages.size() == 1);
		assertEquals(men.get(2).nickName, text(cards.getSelectedView(), R.id.left_name));
		// The left-hand button on the last card greets men.get(2), and clearing the last card
		// finishes the PK screen.
		cards.getSelectedView().findViewById(R.id.yue_ta_1).performClick();
		waitUntil(pk::isFinishing);
		waitUntil(() -> server.state.messages.size() == 2);
		assertTrue(server.state.greeted(me, men.get(1)));
		assertTrue(server.state.greeted(me, men.get(2)));
	}

	@Test
	public void withNoMembersToRecommendSheGoesToTheServiceTheServerOffers() {
		server.state.settings.askForHeadImage = 1;
		// With no members to recommend, this flag decides which screen follows the wizard.
		server.state.settings.isShowService = 1;
		loggedIn(1, 25);
		leave(next(InterceptWomanInfoActivity.class));
		assertEquals(RedNServiceActivity.class.getName(), nextScreen().getComponent().getClassName());
	}

	@Test
	public void aManAskedForAPhotoUploadsOnlyThatAndSeesItOnHisInfoScreen() throws IOException {
		server.state.settings.askForHeadImage = 1;
		loggedIn(0, 30);
		wizard = next(InterceptWomanInfoActivity.class);
		step(IntroduceMyselfFragment.class);
		uploadPhoto();
		InterceptManInfoActivity info = next(InterceptManInfoActivity.class);
		// He is the only account, so index 0.
		assertNotNull(server.state.accounts.get(0).image);
		assertTrue(wizard.isFinishing());
		assertTrue(((ImageView) view(info, R.id.intercept_man_info_photo)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void aManWhoLeavesRightAfterHisPhotoIsUploadedIsNotTakenFurther() throws IOException {
		server.state.settings.askForHeadImage = 1;
		loggedIn(0, 30);
		wizard = next(InterceptWomanInfoActivity.class);
		step(IntroduceMyselfFragment.class);
		uploadPhoto();
		waitUntil(() -> "上传头像成功".equals(ShadowToast.getTextOfLatestToast()));
		leave(wizard);
		// Three seconds of idling runs any work posted after the upload; the test passes only if
		// none of it touches the destroyed wizard in a way that throws.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	@Test
	public void sheLeavesTheVoiceScreenBeforeHerRecordingIsUploaded() {
		HomeActivity home = mySpace(loggedIn(1, 25));
		TranscribeVoiceActivity voice = mySpaceRow(home, R.id.self_introduction, TranscribeVoiceActivity.class);
		recordVoice(voice);
		// The screen is finished and destroyed right after recording; the wait then proves the
		// upload still reaches the server.
		voice.finish();
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(voice);
		waitUntil(() -> !server.state.accounts.get(0).voiceUrl.isEmpty());
		settle();
	}

	@Test
	public void fromMySpaceSheListensToASampleRecordsUploadsAndListensToHerVoice() {
		HomeActivity home = mySpace(loggedIn(1, 25));
		State.Account me = server.state.accounts.get(0);
		TextView hint = view(home, R.id.introduce_myself_hint);
		// The hint shows the not-recorded text until she has a voice on the server.
		waitUntil(() -> "未录制".equals(hint.getText().toString()));
		TranscribeVoiceActivity voice = mySpaceRow(home, R.id.self_introduction, TranscribeVoiceActivity.class);

		// 示例语音播完，卡片回到未播放，页面还在
		TextView sample = view(voice, R.id.id_transcribevoice_photo_one).findViewById(R.id.id_tv_voice_time);
		sample.performClick();
		// While the sample plays, its time label is blank and one source has been played; when
		// playback ends the label shows the sample's time again.
		waitUntil(() -> played.size() == 1 && "".equals(sample.getText().toString()));
		waitUntil(() -> "00:13".equals(sample.getText().toString()));
		assertFalse(voice.isFinishing());

		recordVoice(voice);
		// A successful upload finishes the voice screen.
		waitUntil(() -> voice.isFinishing());
		assertArrayEquals(SOUND, server.state.files.get(Uri.parse(me.voiceUrl).getPath()));
		// 换到缘分标签再回到我的空间，它重新取资料
		view(home, R.id.tab_yuanfen).performClick();
		mySpace(home);
		// The hint clears only after My Space reloads the profile, which the tab switch triggers.
		waitUntil(() -> "".equals(hint.getText().toString()));

		// 再进来是试听：播的是自己录的
		TranscribeVoiceActivity again = mySpaceRow(home, R.id.self_introduction, TranscribeVoiceActivity.class);
		TextView state = view(again, R.id.id_tv_voice_state);
		assertEquals("点击试听", state.getText().toString());
		view(again, R.id.id_iv_voice_icon_bg).performClick();
		// The state label switches to pause while playing and back once the one-second playback
		// ends.
		assertEquals("点击暂停", state.getText().toString());
		waitUntil(() -> "点击试听".equals(state.getText().toString()));
		// The second played source is her own recording, at the path RecordFileOperator builds
		// from her id.
		assertEquals(DataSource.toDataSource(RecordFileOperator.getInstance().createFilePath(me.id)), played.get(1));
	}
}
