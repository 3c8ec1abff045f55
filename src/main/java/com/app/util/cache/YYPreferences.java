/*
 * Keeps the app's local settings as key/value entries through the inherited store, with one shared
 * instance that getInstance creates on first use. Each getter reads a fixed key and returns a
 * default when nothing was stored, and each setter writes that key back. Keys for the register
 * time and the specific uid get the account appended, so each account keeps its own value. The
 * message-polling code reads its on/off switch and intervals here, and keeps the last message time
 * and id, the newest thing id and the visitor time and count here as the point the next poll
 * starts from.
 */
package com.app.util.cache;

import com.yy.BasePreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 应用的本地设置
 */
public class YYPreferences extends BasePreferences {
	/**
	 * Created lazily by getInstance and then shared for the life of the process.
	 */
	private static YYPreferences instance;

	/**
	 * Private, so getInstance is the only way to get an instance.
	 */
	private YYPreferences() {
		super();
	}

	/**
	 * Synchronized so two threads calling this the first time can't each build an instance and end
	 * up holding different ones.
	 */
	public static synchronized YYPreferences getInstance() {
		if (instance == null) {
			instance = new YYPreferences();
		}
		return instance;
	}

	/**
	 * 当前用户性别 0 男 1 女
	 */
	public int getGender() {
		// Returns 0 (male) when no gender was ever stored.
		return sp.getInt("gender", 0);
	}

	public void setGender(int gender) {
		sp.edit().putInt("gender", gender).apply();
	}

	public int getPermissionTag() {
		return sp.getInt("permissionTag", 0);
	}

	public void setPermissionTag(int tag) {
		sp.edit().putInt("permissionTag", tag).apply();
	}

	public int getLogoffTag() {
		return sp.getInt("logoffTag", 0);
	}

	public void setLogoffTag(int tag) {
		sp.edit().putInt("logoffTag", tag).apply();
	}

	/**
	 * 清除权限和注销状态
	 */
	public void clearPermissionAndLogoff() {
		// Both keys are removed in one edit, so getPermissionTag and getLogoffTag both fall back
		// to their default of 0 together.
		sp.edit().remove("permissionTag").remove("logoffTag").apply();
	}

	public boolean isShowMsgSetSayhelloDialog() {
		return sp.getBoolean("showMsgSetSayhelloDialog", false);
	}

	public void setShowMsgSetSayhelloDialog(boolean show) {
		sp.edit().putBoolean("showMsgSetSayhelloDialog", show).apply();
	}

	public void setAppCrash(boolean crash) {
		sp.edit().putBoolean("appCrash", crash).apply();
	}

	public void setShowAsk4Info(boolean show) {
		sp.edit().putBoolean("showAsk4Info", show).apply();
	}

	public boolean isShortcutCreated() {
		return sp.getBoolean("shortcutCreated", false);
	}

	public void setShortcutCreated(boolean created) {
		sp.edit().putBoolean("shortcutCreated", created).apply();
	}

	public boolean isShowWelcomeVideoGuide() {
		// Defaults to true, so the guide counts as still to be shown until false is stored.
		return sp.getBoolean("showWelcomeVideoGuide", true);
	}

	public boolean isShowWelcomeGuide() {
		return sp.getBoolean("showWelcomeGuide", true);
	}

	/**
	 * 新安装第一次启动时为 true：先进注册页
	 */
	public boolean isShowWelcomeGuideApp() {
		return sp.getBoolean("showWelcomeGuideApp", true);
	}

	public void setShowWelcomeGuideApp(boolean show) {
		sp.edit().putBoolean("showWelcomeGuideApp", show).apply();
	}

	/**
	 * 闪屏图片的有效期 yyyy-MM-dd，没有时为 ""
	 */
	public String getExpirationTime() {
		// Returns "" when no expiration date has been stored.
		return sp.getString("expirationTime", "");
	}

	/**
	 * 闪屏图片停留秒数
	 */
	public long getStopTime() {
		// Returns 0 when no stay time has been stored.
		return sp.getLong("stopTime", 0);
	}

	public boolean isStartFirst() {
		return sp.getBoolean("startFirst", true);
	}

	public void setStartFirst(boolean first) {
		sp.edit().putBoolean("startFirst", first).apply();
	}

	public boolean isInitClient() {
		return sp.getBoolean("initClient", false);
	}

	public void setRegisterTime(String account, String time) {
		// The key is "registerTime_" plus the account, e.g. account "abc" gives
		// "registerTime_abc"; a null account gives "registerTime_null".
		sp.edit().putString("registerTime_" + account, time).apply();
	}

	/**
	 * 推广策略带来的用户 id，按账号保存
	 */
	public String getSpecificUid(String account) {
		// Uses the same "specificUid_" + account key as setSpecificUid and returns "" when that
		// account has none.
		return sp.getString("specificUid_" + account, "");
	}

	public void setSpecificUid(String account, String uid) {
		sp.edit().putString("specificUid_" + account, uid).apply();
	}

	public void setYuanFenPVDialogShow(boolean show) {
		sp.edit().putBoolean("yuanFenPVDialogShow", show).apply();
	}

	/**
	 * 是否轮询取信：默认开，断网时关，恢复联网时再开
	 */
	public boolean isOpenLoopPush() {
		return sp.getBoolean("openLoopPush", true);
	}

	public void setOpenLoopPush(boolean open) {
		sp.edit().putBoolean("openLoopPush", open).apply();
	}

	/**
	 * 前台轮询取信间隔（秒）
	 */
	public long getLoopTime() {
		// Defaults to 30 seconds when the interval was never stored.
		return sp.getLong("loopTime", 30);
	}

	/**
	 * 后台轮询取信间隔（秒）
	 */
	public long getBgLoopTime() {
		// Defaults to 300 seconds, ten times the foreground default.
		return sp.getLong("bgLoopTime", 300);
	}

	/**
	 * 已取到的最后一封信的时间，轮询从这里往后取
	 */
	public String getMessageTime() {
		// Returns "" before any message has been fetched.
		return sp.getString("messageTime", "");
	}

	public void setMessageTime(String time) {
		sp.edit().putString("messageTime", time).apply();
	}

	/**
	 * 已取到的最后一封信的id
	 */
	public String getMessageBoxId() {
		return sp.getString("messageBoxId", "");
	}

	public void setMessageBoxId(String id) {
		sp.edit().putString("messageBoxId", id).apply();
	}

	/**
	 * 已取到的最新动态id
	 */
	public String getNewestThingId() {
		// Unlike the other ids here, the default is "0", not "".
		return sp.getString("newestThingId", "0");
	}

	public void setNewestThingId(String id) {
		sp.edit().putString("newestThingId", id).apply();
	}

	/**
	 * 看动态的省份，"0" 为不限
	 */
	public String getProvinceId() {
		// Defaults to "0", which means any province.
		return sp.getString("provinceId", "0");
	}

	/**
	 * 动态的筛选条件
	 */
	public int getConditionType() {
		return sp.getInt("conditionType", 0);
	}

	public void setMsgBoxTweetLastId(String id) {
		sp.edit().putString("msgBoxTweetLastId", id).apply();
	}

	/**
	 * 已取到的最后一次来访时间
	 */
	public String getVisitorLastTime() {
		return sp.getString("visitorLastTime", "");
	}

	public void setVisitorLastTime(String time) {
		sp.edit().putString("visitorLastTime", time).apply();
	}

	/**
	 * 最近一次轮询到的来访人数
	 */
	public String getVisitorNum() {
		return sp.getString("visitorNum", "0");
	}

	public void setVisitorNum(String num) {
		sp.edit().putString("visitorNum", num).apply();
	}

	/**
	 * 寄过手写信的会员id
	 */
	public List<String> getHandWritingLetterTargetUserIds() {
		String ids = sp.getString("handWritingLetterTargetUserIds", "");
		// The stored value is a comma-separated string, e.g. "12,34" gives ["12", "34"]. When it
		// holds ids, the list is a fixed-size view of the split array, so adding or removing
		// throws UnsupportedOperationException. When nothing is stored, an empty ArrayList that
		// can be changed is returned.
		return ids.isEmpty() ? new ArrayList<String>() : Arrays.asList(ids.split(","));
	}

	/**
	 * 最近一次上传成功的头像缩略图地址
	 */
	public String getHeadUrl() {
		// The default is null, not "", so callers must check for null before using the URL.
		return sp.getString("headUrl", null);
	}

	public void setHeadUrl(String headUrl) {
		sp.edit().putString("headUrl", headUrl).apply();
	}
}
