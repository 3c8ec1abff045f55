/*
 * Tests the My Space tab: the profile it shows from the server, changing the avatar, uploading
 * photos to the strip and previewing them, setting the matching ranges, and where each row leads.
 * Before each test a member is stored on the device, so launch() logs in by itself; openMySpace
 * then lets a test change that member's server record, opens the tab and waits for the nickname to
 * match. Pictures are real JPEGs made here, and an album pick is answered with a file Uri; native
 * graphics mode decodes them, so the width of the shown bitmap tells which picture is on screen.
 * Server records are read and changed only while holding the server.state lock.
 */
package com.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.AppTest;
import com.app.R;
import com.app.server.State;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.ImagePreviewActivity;
import com.app.ui.activity.MatcherConditionActivity;
import com.app.util.cache.YYPreferences;
import com.app.widget.pickerView.DialogPickerView;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * 我的空间：从应用启动、自动登录到首页，打开我的空间标签
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MySpaceTest extends AppTest {
	private State.Account me;
	private HomeActivity home;

	@Before
	public void myAccount() {
		// Stored before any launch, so each test's start logs this member in.
		me = storedAccount(1, 26);
		settle();
	}

	/** 启动应用，自动登录到首页，打开"我的"标签，等服务器的资料显示出来 */
	private void openMySpace(Runnable afterLogin) {
		// afterLogin runs once home is up but before the tab opens, under the server.state lock,
		// so the tab shows the changed record.
		launch();
		home = next(HomeActivity.class);
		synchronized (server.state) {
			afterLogin.run();
		}
		mySpace(home);
		// The shown nickname matching the server's marks that the tab has its data.
		waitUntil(() -> text(R.id.nick_name).equals(me.nickName));
	}

	/** 一张宽 width 高 height 的 JPEG 图片 */
	private static byte[] jpeg(int width, int height) {
		// A solid red ARGB bitmap compressed to JPEG at quality 90; only its size matters to the
		// tests.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** 征友条件里点 row 一行，弹窗中最小值、最大值各往下选几项，点确定 */
	private static void chooseRange(MatcherConditionActivity conditions, int row, int minSteps, int maxSteps) {
		view(conditions, row).performClick();
		// Runs pending main-thread work so the dialog fragment has been added before it is looked
		// up by tag.
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment dialog = (DialogFragment) conditions.getSupportFragmentManager().findFragmentByTag("matcherDialog");
		DialogPickerView min = dialog.getDialog().findViewById(R.id.number_picker_province);
		DialogPickerView max = dialog.getDialog().findViewById(R.id.number_picker_city);
		// The minimum is moved first because the maximum's list is rebuilt from the chosen
		// minimum.
		for (int i = 0; i < minSteps; i++) {
			min.changeValueByOne(true);
		}
		for (int i = 0; i < maxSteps; i++) {
			max.changeValueByOne(true);
		}
		dialog.getDialog().findViewById(R.id.btn_ok).performClick();
	}

	private String text(int id) {
		return ((TextView) view(home, id)).getText().toString();
	}

	private static int bitmapWidth(Drawable drawable) {
		// A missing drawable, or one that is not a bitmap, gives -1, so a wait on a width just
		// keeps polling.
		return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : -1;
	}

	/** 图片对话框里点"从相册选择"，相册给回一张宽 width 高 height 的图片 */
	private void pickFromAlbum(int width, int height) throws Exception {
		// The dialog is added after the click has been handled, so it is awaited by its tag.
		waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("insertPicture") != null);
		DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("insertPicture");
		dialog.getDialog().findViewById(R.id.insert_picture_album).performClick();
		// Takes the request the album button made, which must be a GET_CONTENT pick.
		ShadowActivity.IntentForResult album = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
		File file = new File(app.getCacheDir(), "picked.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(jpeg(width, height));
		}
		// Answers that request with RESULT_OK and a file Uri for the freshly written JPEG, as a
		// gallery would.
		shadowOf(home).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	@Test
	public void showsMyNicknameAndAvatarAsTheServerHoldsThem() {
		openMySpace(() -> {
			// 登录之后服务器上的资料变了：我的空间显示的是 /space/myInfo 给的
			me.nickName = "小雨";
			// The new server image is 30 pixels wide, which tells it apart from the default
			// avatar, 96 wide.
			me.image = server.state.newImage(server.url(), jpeg(30, 30), "jpg", 1);
			// 资料七项填了六项
			me.height = "160";
			me.work = me.income = "1";
			me.listHobby = me.listDisposition = JsonParser.parseString("[1]").getAsJsonArray();
		});
		ImageView header = view(home, R.id.header_view);
		waitUntil(() -> bitmapWidth(header.getDrawable()) == 30);
		// No matching conditions are set, and with six of the seven items filled the profile still
		// counts as incomplete.
		assertEquals("未设置", text(R.id.condition_hint));
		assertEquals("未完善", text(R.id.infomation_hint));
		// 填了第七项，换个标签再回来
		synchronized (server.state) {
			me.careAbout = JsonParser.parseString("{type:1,options:1}").getAsJsonObject();
		}
		// Leaving for another tab and coming back makes My Space show the server's updated record,
		// so the hint clears.
		view(home, R.id.tab_yuanfen).performClick();
		mySpace(home);
		waitUntil(() -> text(R.id.infomation_hint).isEmpty());
	}

	@Test
	public void changingTheAvatarUploadsItAndShowsIt() throws Exception {
		openMySpace(() -> {
		});
		ImageView header = view(home, R.id.header_view);
		// 默认头像（96 像素宽的图片）
		assertEquals(96, bitmapWidth(header.getDrawable()));
		header.performClick();
		// A 64 by 48 pick is cut to a square of the shorter side, so the avatar shown is 48 wide.
		pickFromAlbum(64, 48);
		// 裁成正方形头像，上传，服务器存下并按地址给回来
		waitUntil(() -> bitmapWidth(header.getDrawable()) == 48);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		synchronized (server.state) {
			// The server keeps the upload as the main image, and the device stores its thumbnail
			// address as the head URL.
			assertEquals(1, me.image.isMain);
			assertEquals(me.image.thumbnailUrl, YYPreferences.getInstance().getHeadUrl());
		}
	}

	@Test
	public void uploadedAlbumPhotosAreInTheStripAndOpenThePreviewAtTheTappedOne() throws Exception {
		// 有头像，所以第一张照片也不当头像
		me.image = server.state.newImage(server.url(), jpeg(30, 30), "jpg", 1);
		openMySpace(() -> {
		});
		RecyclerView strip = view(home, R.id.my_space_image_list);
		// The strip starts empty; the avatar set above is not one of its photos.
		assertEquals(0, strip.getAdapter().getItemCount());
		view(home, R.id.uplaod_pic).performClick();
		pickFromAlbum(40, 20);
		// One child, 40 wide, is the upload; the header still being 30 wide below shows it did not
		// replace the avatar.
		waitUntil(() -> strip.getChildCount() == 1 && bitmapWidth(((ImageView) strip.getChildAt(0)).getDrawable()) == 40);
		synchronized (server.state) {
			assertEquals(1, me.listImage.size());
			assertEquals(0, me.listImage.get(0).isMain);
		}
		assertEquals(30, bitmapWidth(((ImageView) view(home, R.id.header_view)).getDrawable()));
		// 新传的排在最前
		view(home, R.id.uplaod_pic).performClick();
		pickFromAlbum(20, 10);
		// The newer photo, 20 wide, takes position 0 and pushes the 40-wide one to position 1.
		waitUntil(() -> strip.getChildCount() == 2 && bitmapWidth(((ImageView) strip.getChildAt(0)).getDrawable()) == 20);

		// 预览从点的那张开始，点图片关掉
		strip.getChildAt(1).performClick();
		// Tapping position 1 opens the preview at the older photo: index 2 of 2, shown 40 wide.
		ImagePreviewActivity preview = next(ImagePreviewActivity.class);
		assertText("2/2", preview, R.id.image_preview_index);
		ImageView image = view(preview, R.id.image_preview);
		waitUntil(() -> bitmapWidth(image.getDrawable()) == 40);
		image.performClick();
		// Tapping the picture closes the preview.
		assertTrue(preview.isFinishing());
	}

	@Test
	public void aFirstPhotoWithoutAnAvatarStaysTheAvatarAfterATabSwitch() throws Exception {
		openMySpace(() -> {
		});
		ImageView header = view(home, R.id.header_view);
		view(home, R.id.uplaod_pic).performClick();
		pickFromAlbum(40, 20);
		// With no avatar, the first photo, 40 wide, becomes the header.
		waitUntil(() -> bitmapWidth(header.getDrawable()) == 40);
		view(home, R.id.tab_yuanfen).performClick();
		mySpace(home);
		// After the tab switch, the server's record still makes that photo the avatar.
		waitUntil(() -> bitmapWidth(header.getDrawable()) == 40);
		synchronized (server.state) {
			// On the server the first album photo equals the main image, and it is marked main.
			assertEquals(me.listImage.get(0), me.image);
			assertEquals(1, me.image.isMain);
		}
	}

	@Test
	public void theAgeAndHeightRangesSetInTheMatchingConditionsAreKeptAndShowInMySpace() {
		openMySpace(() -> {
		});
		MatcherConditionActivity conditions = mySpaceRow(home, R.id.body_item_1, MatcherConditionActivity.class);
		// Both ranges start unset.
		assertText("不限", conditions, R.id.matcher_age_value);
		assertText("不限", conditions, R.id.matcher_height_value);
		// 最小值"不限"往下 8 项是 25；最大值的表随之从 25 起，往下 5 项是 30
		chooseRange(conditions, R.id.matcher_age, 8, 5);
		waitUntil(() -> "25岁-30岁".equals(((TextView) view(conditions, R.id.matcher_age_value)).getText().toString()));
		// 最小值从"不限"往下 11 项是 160；最大值的表随之从 160 起，往下 10 项是 170
		chooseRange(conditions, R.id.matcher_height, 11, 10);
		waitUntil(() -> "160cm-170cm".equals(((TextView) view(conditions, R.id.matcher_height_value)).getText().toString()));
		synchronized (server.state) {
			// The chosen bounds are stored on the server as plain numbers under these keys.
			assertEquals(25, me.matcherInfo.get("minAge").getAsInt());
			assertEquals(30, me.matcherInfo.get("maxAge").getAsInt());
			assertEquals(160, me.matcherInfo.get("minHeight").getAsInt());
			assertEquals(170, me.matcherInfo.get("maxHeight").getAsInt());
		}
		// The app's own copy of the current user is updated too, not only the server.
		assertEquals(30, app.getCurrentUser().getMatcherInfo().getMaxAge());
		// 我的空间不再显示"未设置"；再打开时是存下的条件
		assertEquals("", text(R.id.condition_hint));
		// Going back and opening the row again shows what was saved, not the defaults.
		conditions.onBackPressed();
		MatcherConditionActivity again = mySpaceRow(home, R.id.body_item_1, MatcherConditionActivity.class);
		assertText("25岁-30岁", again, R.id.matcher_age_value);
		assertText("160cm-170cm", again, R.id.matcher_height_value);
	}

	@Test
	public void eachRowOpensItsScreen() {
		openMySpace(() -> {
		});
		// 我的匹配问答一行在 /ugc2/userData 应答后才能点
		waitUntil(() -> view(home, R.id.body_item_3).hasOnClickListeners());
		// Insertion order is the click order, and each row maps to the simple name of the activity
		// it must start.
		Map<Integer, String> rows = new LinkedHashMap<Integer, String>();
		rows.put(R.id.self_space, "MemberSpaceActivity");
		rows.put(R.id.self_introduction, "TranscribeVoiceActivity");
		rows.put(R.id.matching_qa, "QAAskActivity");
		rows.put(R.id.new_thing, "ReleaseThemeActivity");
		rows.put(R.id.body_item_1, "MatcherConditionActivity");
		rows.put(R.id.body_item_2, "IntegrityAuthActivity");
		rows.put(R.id.body_item_3, "MyMatchingQaActivity");
		rows.put(R.id.body_item_4, "PhotoAlbumActivity");
		rows.put(R.id.body_item_5, "TranscribeVoiceActivity");
		rows.put(R.id.body_item_7, "VisitorMeActivity");
		rows.put(R.id.body_item_8, "MemberCenterActivity");
		rows.put(R.id.body_item_6, "SettingActivity");
		rows.put(R.id.body_item_9, "CompleteInfoActivity");
		Map<Integer, Intent> started = new LinkedHashMap<Integer, Intent>();
		for (Map.Entry<Integer, String> row : rows.entrySet()) {
			// Cleared before each click, so the intent read next is the one this row started.
			shadowOf(app).clearNextStartedActivities();
			view(home, row.getKey()).performClick();
			Intent intent = shadowOf(app).getNextStartedActivity();
			// The full name expected is the activity package followed by the simple name.
			assertEquals("com.app.ui.activity." + row.getValue(), intent.getComponent().getClassName());
			started.put(row.getKey(), intent);
		}
		// Own space opens marked from mySpace, with the praise button flag set.
		assertEquals("mySpace", started.get(R.id.self_space).getStringExtra("from"));
		assertTrue(started.get(R.id.self_space).getBooleanExtra("ShowSpacePraiseButton", false));
		// body_item_5 opens the same activity as self_introduction; here it carries from =
		// mySpaceVoice.
		assertEquals("mySpaceVoice", started.get(R.id.body_item_5).getStringExtra("from"));
		assertEquals("mySpace", started.get(R.id.body_item_2).getStringExtra("from"));
	}
}
