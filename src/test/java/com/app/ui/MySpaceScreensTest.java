package com.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.AppTest;
import com.app.R;
import com.app.model.Image;
import com.app.server.State;
import com.app.ui.activity.CompleteInfoActivity;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.ImagePreviewActivity;
import com.app.ui.activity.IntegrityAuthActivity;
import com.app.ui.activity.MatcherConditionActivity;
import com.app.ui.activity.PhoneAuthActivity;
import com.app.ui.activity.ReleaseThemeActivity;
import com.app.widget.pickerView.DialogPickerView;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * 我的空间各行打开的页面：登录到首页后，像我的空间那样打开它们
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MySpaceScreensTest extends AppTest {
	private State.Account me;
	private HomeActivity home;

	@Before
	public void logIn() {
		me = storedAccount(0, 30);
		settle();
		launch();
		home = next(HomeActivity.class);
	}

	private <T extends Activity> T open(Class<T> cls) {
		return cls.cast(start(new Intent(home, cls)));
	}

	/** 一张宽 width 高 height 的 JPEG 图片 */
	static byte[] jpeg(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** 征友条件里点 row 一行，弹窗中最小值、最大值各往下选几项，点确定 */
	static void chooseRange(MatcherConditionActivity conditions, int row, int minSteps, int maxSteps) {
		view(conditions, row).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment dialog = (DialogFragment) conditions.getSupportFragmentManager().findFragmentByTag("matcherDialog");
		DialogPickerView min = dialog.getDialog().findViewById(R.id.number_picker_province);
		DialogPickerView max = dialog.getDialog().findViewById(R.id.number_picker_city);
		for (int i = 0; i < minSteps; i++) {
			min.changeValueByOne(true);
		}
		for (int i = 0; i < maxSteps; i++) {
			max.changeValueByOne(true);
		}
		dialog.getDialog().findViewById(R.id.btn_ok).performClick();
	}

	@Test
	public void anAgeRangeIsSavedOnTheServerAndShown() {
		MatcherConditionActivity conditions = open(MatcherConditionActivity.class);
		assertText("不限", conditions, R.id.matcher_age_value);
		// 最小值"不限"往下 8 项是 25；最大值的表随之从 25 起，往下 5 项是 30
		chooseRange(conditions, R.id.matcher_age, 8, 5);
		waitUntil(() -> "25岁-30岁".equals(((TextView) view(conditions, R.id.matcher_age_value)).getText().toString()));
		synchronized (server.state) {
			assertEquals(25, me.matcherInfo.get("minAge").getAsInt());
			assertEquals(30, me.matcherInfo.get("maxAge").getAsInt());
		}
		assertEquals(30, app.getCurrentUser().getMatcherInfo().getMaxAge());
		// 再打开时是存下的条件
		assertText("25岁-30岁", open(MatcherConditionActivity.class), R.id.matcher_age_value);
	}

	@Test
	public void completingTheProfileSavesTheNicknameAndHeight() {
		CompleteInfoActivity info = open(CompleteInfoActivity.class);
		EditText nickName = view(info, R.id.complete_info_nick_name);
		assertEquals(me.nickName, nickName.getText().toString());
		nickName.setText("");
		view(info, R.id.complete_info_save).performClick();
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		nickName.setText("阿明");
		((EditText) view(info, R.id.complete_info_height)).setText("178");
		view(info, R.id.complete_info_save).performClick();
		waitUntil(info::isFinishing);
		synchronized (server.state) {
			assertEquals("阿明", me.nickName);
			assertEquals("178", me.height);
		}
	}

	@Test
	public void aReleasedTextIsKeptByTheServer() {
		ReleaseThemeActivity release = open(ReleaseThemeActivity.class);
		view(release, R.id.release_theme_send).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		((EditText) view(release, R.id.release_theme_content)).setText("今天去爬山了");
		view(release, R.id.release_theme_send).performClick();
		waitUntil(release::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		synchronized (server.state) {
			assertEquals("[今天去爬山了]", me.tweets.toString());
		}
	}

	@Test
	public void integrityAuthShowsTheStatesAndOpensPhoneAuth() {
		IntegrityAuthActivity auth = open(IntegrityAuthActivity.class);
		assertText("未认证", auth, R.id.integrity_phone_value);
		assertText("未认证", auth, R.id.integrity_real_name_value);
		shadowOf(app).clearNextStartedActivities();
		view(auth, R.id.integrity_phone).performClick();
		assertEquals(PhoneAuthActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void thePreviewShowsThePhotoAtTheGivenPosition() {
		ArrayList<Image> list = new ArrayList<Image>();
		synchronized (server.state) {
			for (int width : new int[] { 20, 30 }) {
				State.Image image = server.state.newImage(server.url(), jpeg(width, 10), "jpg", 0);
				list.add(new Gson().fromJson(new Gson().toJson(image), Image.class));
			}
		}
		Intent intent = new Intent(home, ImagePreviewActivity.class).putExtra("listImage", list).putExtra("imagePosition", 1);
		ImagePreviewActivity preview = (ImagePreviewActivity) start(intent);
		assertText("2/2", preview, R.id.image_preview_index);
		ImageView image = view(preview, R.id.image_preview);
		waitUntil(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 30);
		image.performClick();
		assertTrue(preview.isFinishing());
	}
}
