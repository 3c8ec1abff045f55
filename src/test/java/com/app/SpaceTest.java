package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.app.server.State;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.MemberCenterActivity;
import com.app.ui.activity.RedPocketActivity;
import com.app.ui.activity.RegisterActivity;
import com.app.ui.activity.WebViewActivity;
import com.app.util.Tools;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class SpaceTest extends AppTest {

	/** The web page the app opened last: "title url". */
	private String openedPage() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		return intent.getStringExtra(WebViewActivity.KEY_TITLE) + " " + intent.getStringExtra(WebViewActivity.KEY_URL);
	}

	private MemberCenterActivity memberCentre(int gender) {
		State.Account me = storedAccount(gender, 30);
		me.isShowLoveInsurance = 1;
		settle();
		launch();
		next(HomeActivity.class);
		waitUntil(() -> app.getConfigInfo().getPayUrlCfg() != null);
		return (MemberCenterActivity) start(new Intent(app, MemberCenterActivity.class));
	}

	@Test
	public void memberCentreShowsTheUnpaidStateAndEachRowOpensItsPurchasePage() {
		MemberCenterActivity centre = memberCentre(0);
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
			assertEquals(pages[i].replace(" ", " " + server.url() + "/pay/"), openedPage());
		}
		assertFalse(Tools.isPay());
	}

	@Test
	public void aWomansMemberCentreHasNoLetterHelperOrWelfareRows() {
		server.state.settings.isShowWelfare = 1;
		MemberCenterActivity centre = memberCentre(1);
		for (int id : new int[] { R.id.member_center_bean_explain, R.id.member_write_letters_layout, R.id.member_vip_line,
				R.id.member_center_receive_letters_layout, R.id.member_center_welfare_layout }) {
			assertFalse(view(centre, id).isShown());
		}
		assertTrue(view(centre, R.id.member_center_vip_layout).isShown());
	}

	@Test
	public void redPacketShowsTheAmountStoredAtRegistrationAndWhoWroteToMe() {
		State.Account woman = server.state.newAccount(1, 22);
		woman.image = new State.Image();
		woman.image.thumbnailUrl = server.url() + "/img/1.jpg";
		launch();
		RegisterActivity register = next(RegisterActivity.class);
		view(register, R.id.btn_men_layout).performClick();
		view(register, R.id.btn_register).performClick();
		HomeActivity home = next(HomeActivity.class);
		State.Account me = server.state.accounts.get(1);
		waitUntil(() -> app.getSharedPreferences("redpocket_cfg", Context.MODE_PRIVATE).getInt(me.id + "amount", 0) == 10);
		server.state.send(woman, me, State.Message.GREETING, "你好");
		// 轮询把来信存进本地库
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			if ("com.yy.LOOP_NOTIFICATION".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
				alarms.fireAlarm(alarm);
			}
		}
		settle();

		RedPocketActivity redPocket = (RedPocketActivity) start(new Intent(app, RedPocketActivity.class));
		assertText("10元", redPocket, R.id.tv_redpocket_amount);
		assertText("现在使用红包立减10元", redPocket, R.id.redpocket_bg_apart_text2);
		GridView girls = view(redPocket, R.id.gv_redpocket_showgirls);
		waitUntil(() -> girls.getAdapter() != null && girls.getAdapter().getCount() == 1);
		assertEquals(woman.image.thumbnailUrl, girls.getAdapter().getItem(0));

		view(redPocket, R.id.redpocket_iv_use_now).performClick();
		assertEquals(" " + server.url() + "/pay/salesPromotionUrl", openedPage());
		assertTrue(redPocket.isFinishing());
	}

	@Test
	public void theRedPacketSwitchMakesEveryPacketTwentyAndCloseLeaves() {
		server.state.settings.redPocketSwitch = 1;
		loggedIn(0, 30);
		waitUntil(() -> app.getConfigInfo().getOtherCfg() != null);
		RedPocketActivity redPocket = (RedPocketActivity) start(new Intent(app, RedPocketActivity.class));
		assertText("20元", redPocket, R.id.tv_redpocket_amount);
		view(redPocket, R.id.redpocket_tv_close).performClick();
		assertTrue(redPocket.isFinishing());
	}
}
