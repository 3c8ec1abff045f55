/*
 * Sets up the app process and then serves as the process-wide holder of shared state.
 * attachBaseContext installs multidex and the oaid SDK, and onCreate then configures WebView
 * storage, analytics, push, the payment app ids and the PlatformInfo device snapshot. PlatformInfo
 * is built in setPlatformInfoVoid and read back by getPlatformInfoRequest and getUrlPlatformInfo,
 * which add device and channel parameters to server calls and page URLs. Most other members are
 * plain getters and setters for cached server responses, user data and display flags. A few of
 * them write through to preferences, post an event, or notify the registered login-time observers.
 */
package com.app;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.app.api.RequestApiData;
import com.app.constants.ConfigConstants;
import com.app.db.YouYuanDb;
import com.app.event.UpdateLinkmanMsgCountEvent;
import com.app.model.AdapterModeMember;
import com.app.model.LocationInfo;
import com.app.model.PlatformInfo;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.db.DBTask;
import com.app.model.response.CheckVersionResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetQaTemplateResponse;
import com.app.model.response.GetQaTemplateV2Response;
import com.app.model.response.GetRegisterQAResponse;
import com.app.model.response.GetTagListResponse;
import com.app.model.response.GetYuanfenResponse;
import com.app.push.MyPush;
import com.app.tencent.QQConstants;
import com.app.tencent.WXPay;
import com.app.util.ChannelRandom;
import com.app.util.EventBusHelper;
import com.app.util.MiitHelper;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.bun.miitmdid.core.JLibrary;
import com.hysdk.HyUtils;
import com.sp.model.AdInfo;
import com.sp.model.ThirdAdConfig;
import com.sp.util.ToolSP;
import com.sp.util.YYPreferenceSP;
import com.wbtech.ums.UmsAgent;
import com.yy.BaseApplication;
import com.yy.BasePreferences;
import com.yy.core.AsyncTask;
import com.yy.util.AuthUtils;
import com.yy.util.BaseTools;
import com.yy.util.LogUtils;
import com.yy.util.SystemServiceManager;
import com.yy.util.date.DateUtils;
import com.yy.util.net.NetworkUtils;
import com.yy.util.string.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Application subclass used as a singleton through getInstance; its fields live as long as the
 * process, so cached lists and responses persist across screens until they are replaced or
 * cleared.
 */
public class YYApplication extends BaseApplication {
	/**
	 * Assigned in onCreate through setInstance; getInstance returns null if it is called before
	 * that.
	 */
	private static YYApplication instance;

	private GetYuanfenResponse apiGetYuanfen = null;
	public int MsgCount;
	public static int count = 1;
	public static boolean startdialog = false;
	public MediaPlayer mMediaPlayer = null;
	private CheckVersionResponse checkVersionResponse = null;
	private boolean isNewVersion = false;

	private String loginTime = "";
	private long lastRefreshMsgTime = 0;
	private long lastCloseHeadMenu = 0;
	/**
	 * Starts at -1, meaning no index has been stored yet by setLastSayHelloDialogUserIndex.
	 */
	private int lastSayHelloDialogUserIndex = -1;
	/**
	 * 享受免费服务可打招呼的问题数组
	 */
	private int[] defaultQuestionArray = null;
	/**
	 *登录后实际显示默认打招呼人数
	 */
	private int showSayHelloUserCount = 0;
	private GetRegisterQAResponse registerQA = null;
	private boolean isChangeLocationCancal = false;
	private boolean isNewTweet = false;
	private int userSpaceSayHelloNum=0;
	private int currentSayHelloNum=0;
	private int isShowTweetMsg;
	private boolean isFirstRegistUser=false;
	private int permissionState;
	/**
	 * Plain flag with no logic in this class; callers set and read it through getAppDirectFlag and
	 * setAppDirectFlag.
	 */
	private int appDirectFlag;


	public ArrayList<UserBase> getListRecommendRegMember() {
		return listRecommendRegMember;
	}

	public void setListRecommendRegMember(ArrayList<UserBase> listRecommendRegMember) {
		this.listRecommendRegMember = listRecommendRegMember;
	}

	public int getShowButlerDialog() {
		return showButlerDialog;
	}

	public void setShowButlerDialog(int showButlerDialog) {
		this.showButlerDialog = showButlerDialog;
	}

	private ArrayList<UserBase> listRecommendMember;
	/**
	 * 搭讪 推荐的用户
	 */
	private ArrayList<UserBase> listRecommendRegMember;
	private int showButlerDialog;
	private int isShowUploadImg;
	private ArrayList<String> recallTags;
	private GetTagListResponse mGetTagListResponse;
	private int logoffState;
	private String recommendUrl;

	public GetQaTemplateV2Response getmGetQaTemplateV2Response() {
		return mGetQaTemplateV2Response;
	}

	public void setmGetQaTemplateV2Response(GetQaTemplateV2Response mGetQaTemplateV2Response) {
		this.mGetQaTemplateV2Response = mGetQaTemplateV2Response;
	}

	private GetQaTemplateV2Response mGetQaTemplateV2Response;
	private GetQaTemplateResponse mGetQaTemplateResponse;
	private int isShowOneYuanDialog;
	private int isShowPraiseDialog;
	private ArrayList<String> listName;

	public ThirdAdConfig getThirdAdConfig() {
		return thirdAdConfig;
	}

	public void setThirdAdConfig(ThirdAdConfig thirdAdConfig) {
		this.thirdAdConfig = thirdAdConfig;
	}

	private ThirdAdConfig thirdAdConfig;
	private PlatformInfo platformInfo;
	private User currentUser;
	private int isInterceptSteps2;

	public int getAppDirectFlag() {
		return appDirectFlag;
	}

	public void setAppDirectFlag(int appDirectFlag) {
		this.appDirectFlag = appDirectFlag;
	}

	/**
	 * 用户配置信息
	 */
	private GetConfigInfoResponse configInfo;

	/**
	 * 默认 ***黄页  的会员ID
	 */
	public static final String ADMIN_MEMBER_ID = "1";

	/**
	 * -1 is a sentinel: setFriendMsgUnreadNum only posts an update event for values other than -1,
	 * so the initial state stays silent.
	 */
	private int friendMsgUnreadNum = -1;

	private String onlineUrl;

	@Override
	protected void attachBaseContext(Context base) {
		// The base context must be attached before MultiDex.install, which has to run here so
		// classes in secondary dex files can load before onCreate and the SDK setup it performs.
		super.attachBaseContext(base);
		//解决方法数超过64K错误
		MultiDex.install(base);
		//初始化获取 oaid 的 sdk
		JLibrary.InitEntry(base);
	}

	private ArrayList<UserBase> listMemberBase;
	private int tweetMsgUnreadNum = 0;


	private boolean hasPk = false;

	public boolean isHasPk() {
		return hasPk;
	}

	public void setHasPk(boolean hasPk) {
		this.hasPk = hasPk;
	}

	@Override
	public void onCreate() {
		// The order below matters: the WebView directory suffix must be set before any WebView is
		// created in this process, and setInstance must run before any code that calls
		// getInstance.
		super.onCreate();
		webviewSetPath(this);
		setInstance(this);
		// Applies a VM policy built from an empty builder; the builder is configured only after
		// build() has already produced the policy.
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		builder.detectFileUriExposure();
		// //////////////// ums //////////////////////
		UmsAgent.init(this, getUmsUploadUrl(), getUmsAppName(),
				getVersion(), getFid(), getBaseType(), isLogDebug(),
				getReleaseDate());
		// /////////////////////// 推送 ////////////////////////////////
		MyPush.init(isLogDebug());
		//微信支付
		initAppId();
		WXPay api = WXPay.getInstance(this);
		api.registerApp();
		// /////////////////////// 数字联盟 ////////////////////////////////
		try {
			String fid = getFid();
			HyUtils.initShuzilm(getApplicationContext(),fid);
		} catch (Exception e) {
		}
		// Runs last, after the oaid SDK was loaded in attachBaseContext, because it requests the
		// oaid and builds the first PlatformInfo snapshot.
		setPlatformInfoVoid();

	}

	/**
	 * 非主进程中为 WebView 设置单独的数据目录
	 */
	@RequiresApi(api = Build.VERSION_CODES.P)
	public void webviewSetPath(Context context){
		// WebView.setDataDirectorySuffix exists only from Android P on, and Android requires each
		// process that uses WebView to have its own data directory there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

			String processName = getProcessName(context);

			// The main process keeps the default directory; any other process, for example a push
			// process named after the package with a suffix, gets its process name as the suffix.
			if (!getPackageName().equals(processName)) {//判断不等于默认进程名称
				WebView.setDataDirectorySuffix(processName);
			}
		}
	}
	/**
	 * 获取当前进程名
	 * @param context
	 * @return 进程名
	 */
	public  String getProcessName(Context context) {
		// Finds this process's name by matching the current pid against the running app processes;
		// returns null for a null context or when no entry matches.
		if (context == null) return null;
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
			if (processInfo.pid == android.os.Process.myPid()) {
				return processInfo.processName;
			}
		}
		return null;
	}

	/**
	 * Builds PlatformInfo twice: once right away with whatever oaid is stored now, which is the
	 * empty initial value on first launch, and again inside the MiitHelper callback once the oaid
	 * arrives. Readers therefore see the fuller snapshot only after that callback.
	 */
	public void setPlatformInfoVoid() {
		BasePreferences basePreferences = BasePreferences.getInstance();
		int width = basePreferences.getScreenWidth();
		int height = basePreferences.getScreenHeight();
		// The device id and subscriber id are read only when the phone-state permission is
		// granted; otherwise they stay null and become "" in PlatformInfo.
		TelephonyManager mTelephonyManager = SystemServiceManager.getTelephonyManager(YYApplication.this);
		if (null != mTelephonyManager){
			if (BaseTools.checkPermission(BaseApplication.getInstance(), Manifest.permission.READ_PHONE_STATE)){
				deviceid = mTelephonyManager.getDeviceId();
				subscriberId = mTelephonyManager.getSubscriberId();
			}
		}else {
			// The toast appears only when no TelephonyManager is available and the permission is
			// also missing.
			if (!BaseTools.checkPermission(BaseApplication.getInstance(), Manifest.permission.READ_PHONE_STATE)){
				Tools.showToast("获取手机信息权限被禁用");
			}
		}
		// The callback fires after getDeviceIds below; it stores the oaid in the field and
		// replaces the snapshot with one that carries it.
		MiitHelper miitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
			@Override
			public void OnIdsAvalid(@NonNull String s) {
				//在此回调中获取oaid
				oaid = s;
				LogUtils.i("Test","oaid:"+s);
				setPlatformInfo(new PlatformInfo(getVersion(),
						getFid(), getPlatform(),
						getProdcut(), getPhoneType(),
						StringUtils.isEmpty(deviceid) ? "" : deviceid,
						width, height,
						android.os.Build.VERSION.RELEASE,
						NetworkUtils.getNetworkTypeId(getApplicationContext()),
						StringUtils.isEmpty(subscriberId) ? ""
								: subscriberId, NetworkUtils
						.getLocalIpAddress(), getReleaseDate(),
						getPackageName(), getBaseType(),oaid));
			}
		});
		// Starts the oaid lookup; the synchronous setPlatformInfo that follows makes sure a
		// PlatformInfo exists even if the callback comes later or never.
		miitHelper.getDeviceIds(this);
		setPlatformInfo(new PlatformInfo(getVersion(),
				getFid(), getPlatform(),
				getProdcut(), getPhoneType(),
				StringUtils.isEmpty(deviceid) ? "" : deviceid,
				width, height,
				android.os.Build.VERSION.RELEASE,
				NetworkUtils
						.getNetworkTypeId(getApplicationContext()),
				StringUtils.isEmpty(subscriberId) ? ""
						: subscriberId, NetworkUtils
				.getLocalIpAddress(), getReleaseDate(),
				getPackageName(), getBaseType(),oaid));

	}

	/**
	 * Set by setPlatformInfoVoid when permission allows; it can stay null, which is why every use
	 * maps an empty value to "".
	 */
	String deviceid = null;
	//获取的oaid
	private String oaid = "";
	String subscriberId = null;
	/**
	 * Maps the installed package name to one payment app id and partner id pair in QQConstants; a
	 * package not in the list leaves those static fields unchanged.
	 */
	private void initAppId() {
		String packageName = getApplicationContext().getPackageName();

		if ("com.huizheng.tcyyhz".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_01";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_01";
		} else if ("com.huizheng.lasq".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_02";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_02";

		} else if ("com.youyuan.lrxq".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_03";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_03";

		} else if ("com.hzsj.kya".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_04";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_04";

		} else if ("com.hzsj.dsjy".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_05";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_05";

		} else if ("com.huizheng.tcrl".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_06";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_06";

		} else if ("com.youyuan.yhb".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_07";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_07";

		} else if ("com.hzsj.zxzdxz".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_08";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_08";

		} else if ("com.yobolove.tcyyh2".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_09";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_09";

		} else if ("com.dlgy.cp3".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_10";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_10";

		} else if ("com.youyuan.yyhl".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_11";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_11";

		} else if ("com.huizheng.pp".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_12";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_12";

		} else if ("com.hzsj.qmrl".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_13";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_13";

		} else if ("com.huizheng.dsyyh".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_14";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_14";

		} else if ("com.huizheng.yasq".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_15";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_15";

		} else if ("com.hzsj.kyh".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_16";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_16";

		} else if ("com.hzsj.fjxa".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_17";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_17";

		} else if ("com.dlgy.cp1".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_18";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_18";

		} else if ("com.wanjiang.wj".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_19";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_19";

		} else if ("com.hzsj.dsyya".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_20";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_20";

		} else if ("com.huizheng.xunlian".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_21";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_21";

		} else if ("com.youyuan.yyjy1".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_22";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_22";

		} else if ("com.yobolove.tcyyh1".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_23";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_23";

		} else if ("com.huizheng.miaoyuan".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_24";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_24";

		} else if ("com.dlgy.cp2".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_25";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_25";

		} else if ("com.yobolove.yyh".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_26";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_26";

		} else if ("com.youyuan.jqyh".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_27";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_27";

		} else if ("com.hzsz.bdtta".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_28";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_28";

		} else if ("com.milian.fjky".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_29";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_29";

		} else if ("com.hzsz.tcmya".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_30";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_30";

		} else if ("com.huizheng.lrxq".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_31";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_31";

		} else if ("com.dljh.fjlxy".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_32";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_32";

		} else if ("com.dljh.fjxa".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_33";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_33";

		} else if ("com.huizheng.kya".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_34";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_34";

		} else if ("com.huizheng.jrtt".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_35";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_35";

		} else if ("com.lingshang.ls".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_36";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_36";

		} else if ("com.huizheng.xianglian".equals(packageName)) {
			QQConstants.APP_ID = "WX_APP_ID_37";
			QQConstants.PARTNER_ID = "WX_PARTNER_ID_37";

		}
	}

	/**
	 * Returns the instance stored in onCreate; it is null before onCreate has run.
	 */
	public static YYApplication getInstance() {
		return instance;
	}
	public static void setInstance(YYApplication app) {
		instance = app;
	}

	//手机型号
	private String phoneType="";

	public String getPhoneType(){
		// Built once as Build.BRAND + "_" + Build.DEVICE, for example brand "acme" and device "x1"
		// give "acme_x1"; later calls return the cached string.
		if(StringUtils.isEmpty(phoneType)){
			phoneType=Build.BRAND + "_" + Build.DEVICE;
		}
		return phoneType;
	}

	/**
	 * 根据包名获取应用名称
	 * @return
	 */
	public String getAppName(){
		// Returns the launcher label of this package, or "" if the package lookup fails.
		String appName = "";
		try {
			PackageManager packageManager = this.getApplicationContext().getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.getPackageName(), 0);
			appName = (String) packageManager.getApplicationLabel(applicationInfo);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appName;
	}

	/**
	 * 获取渠道号  fid
	 * @return
	 */
	public String getFid(){
		// Reads the "fid" entry from the application meta-data; the value is then passed through
		// ChannelRandom.getFid, which produces the returned channel id.
		String fid = "";
		try {
			ApplicationInfo ai = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			fid = ai.metaData.get("fid").toString();
			if(fid==null){
				fid = "";
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return ChannelRandom.getFid(this,fid);
	}

	public String getBaseType(){
		// Reads the "baseType" meta-data entry the same way getFid reads "fid", and returns ""
		// only when the package lookup throws NameNotFoundException.
		String baseType = "";
		try {
			ApplicationInfo ai = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			baseType = ai.metaData.get("baseType").toString();
			if(baseType==null){
				baseType = "";
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return baseType;
	}
	/**
	 * 获取版本号
	 * @return
	 */
	public String getVersion() {
		// Version comes from the "version" meta-data entry, not from the package versionName;
		// getVersionName gives the latter.
		try {
			ApplicationInfo ai = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			return ai.metaData.get("version").toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * PRODUCT_RELEASE
	 * @return
	 */
	public String getReleaseDate() {
		return Tools.getMeta("release");
	}

	/**
	 * 获取版本名称
	 *
	 * @return 当前应用的版本名称
	 */
	public String getVersionName() {
		try {
			PackageManager manager = getApplicationContext()
					.getPackageManager();
			PackageInfo info = manager.getPackageInfo(getApplicationContext()
					.getPackageName(), 0);
			return info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	public String getProdcut() {
		// Reads the "max_click" meta-data entry and falls back to "32" when it is empty;
		// PlatformInfo uses the result as its product value.
		String max_click = Tools.getMeta("max_click");
		if (StringUtils.isEmpty(max_click)) {
			max_click = "32";
		}
		return max_click;
	}

	@Override
	public String getUmsAppName() {
		return ConfigConstants.umsAppName;
	}

	@Override
	public String getUmsUploadUrl() {
		return ConfigConstants.umsUploadUrl;
	}

	/**
	 * 3 是android 终端
	 *
	 * @return
	 */
	private String getPlatform() {
		// Fixed platform code sent in PlatformInfo and in the platform URL parameter.
		return "3";
	}

	public PlatformInfo getPlatformInfo() {
		return platformInfo;
	}

	public void setPlatformInfo(PlatformInfo platformInfo) {
		this.platformInfo = platformInfo;
	}

	public User getCurrentUser() {
		return currentUser;
	}

	/**
	 * A non-null user's gender is also written to preferences before the field is set; a null user
	 * only clears the field and leaves the stored gender as it was.
	 */
	public void setCurrentUser(User currentUser) {
		if(currentUser!=null){
			YYPreferences.getInstance().setGender(currentUser.getGender());
		}
		this.currentUser = currentUser;
	}

	public GetConfigInfoResponse getConfigInfo() {
		// Creates an empty response on first access, so callers never receive null even before a
		// server config has been stored.
		if (configInfo == null) {
			configInfo = new GetConfigInfoResponse();
		}
		return configInfo;
	}

	public void setConfigInfo(GetConfigInfoResponse configInfo) {
		this.configInfo = configInfo;
	}

	public GetYuanfenResponse getApiGetYuanfen() {
		return apiGetYuanfen;
	}

	public void setApiGetYuanfen(GetYuanfenResponse apiGetYuanfen) {
		this.apiGetYuanfen = apiGetYuanfen;
	}

	/**
	 * Empties the list returned by getListGroup and then drops the cached response, so getYuanfen
	 * does nothing until a new response is set.
	 */
	public void clearApiGetYuanfenCache() {
		if (apiGetYuanfen != null) {
			ArrayList<AdapterModeMember> list = apiGetYuanfen
					.getListGroup();
			if (list != null) {
				list.clear();
			}
			apiGetYuanfen = null;
		}
	}

	/**
	 * Appends a further batch to the cached member list; this does nothing when no response is
	 * cached, when the batch is null, or when the response has no list.
	 */
	public void addApiGetYuanfen(
			ArrayList<AdapterModeMember> listMembers) {

		if (apiGetYuanfen != null) {
			if (listMembers == null) {
				return;
			}
			ArrayList<AdapterModeMember> list = apiGetYuanfen
					.getListGroup();
			if (list != null) {
				list.addAll(listMembers);
			}
		}
	}

	public boolean isFirstRegistUser() {
		return isFirstRegistUser;
	}

	public void setFirstRegistUser(boolean isFirstRegistUser) {
		this.isFirstRegistUser = isFirstRegistUser;
	}

	/**
	 * Reads from preferences rather than the permissionState field, so the value survives
	 * restarts; the setter writes both.
	 */
	public int getPermissionState() {
		return YYPreferences.getInstance().getPermissionTag();
	}

	public void setPermissionState(int state) {
		permissionState=state;
		YYPreferences.getInstance().setPermissionTag(state);
	}
	public int getLogoffState() {
		return YYPreferences.getInstance().getLogoffTag();
	}

	/**
	 * Keeps the field and the preference tag in step; getLogoffState reads only the preference.
	 */
	public void setLogoffState(int state) {
		logoffState=state;
		YYPreferences.getInstance().setLogoffTag(state);
	}

	/**
	 * 从本地缓存 附近 注册用户的数据中 取出 数据 进行显示
	 * 支持分页功能
	 * @param page
	 * @param listener
	 */
	public void getYuanfen(  final int page, final ILocalData<ArrayList<AdapterModeMember>> listener) {
		// Serves pages of the cached member list in the background. If nothing is cached, no task
		// starts and the listener is never called.
		if (apiGetYuanfen != null) {
			new AsyncTask<Void, Void, ArrayList<AdapterModeMember>>() {
				private int index;
				private int nowpage;
				// Fixed page size: page n covers the indices from (n-1)*5 up to n*5-1.
				private int pagesize =5;

				final ArrayList<AdapterModeMember> allMembers = apiGetYuanfen.getListGroup();
				
				@Override
				protected ArrayList<AdapterModeMember> doInBackground(
						Void... params) {
					if(LogUtils.DEBUG){
						LogUtils.e("allMembers === " + (allMembers != null ? allMembers.size() : 0)  + ", page " + page );
					}
					if (allMembers != null) {
						int size = allMembers.size();
						if (size > 0) {
							// A negative page is treated as page 1.
							if (page < 0) {
								nowpage = 1;
							} else {
								nowpage = page;
							}
							// Example: with 12 cached members, page 3 gives index 10 and returns
							// the items at 10 and 11, a short last page; page 4 gives index 15,
							// which is not below 12, so the result is null.
							index = (nowpage - 1) * pagesize;
							if(LogUtils.DEBUG){
								LogUtils.e("index === " + index + ", pagesize === " + pagesize);
							}
							if (index != -1 && index< size) {
								ArrayList<AdapterModeMember> list = new ArrayList<AdapterModeMember>();
								for (int i = index; i < size; i++) {
									// Only indices below nowpage*pagesize are added; the loop
									// still runs on to size but skips the rest.
									if (i < nowpage * pagesize) {
										try{
											AdapterModeMember adapterModeMember = allMembers.get(i);
											if(LogUtils.DEBUG){
												LogUtils.e(nowpage * pagesize + "===================>"+i);
												LogUtils.e("======getItemMap============>"+adapterModeMember.getItemMap());
												LogUtils.e("<========end===========>" );
											}
											list.add(adapterModeMember);
										}catch(Exception e){
											e.printStackTrace();
										}
									}
								}
								
								return list;
							}
						}
					}
					// null is returned for a missing or empty list or for an index past the end;
					// the listener receives null in those cases and must handle it.
					return null;
				}
				@Override
				protected void onPostExecute(
						ArrayList<AdapterModeMember> result) {
					// The result goes to the listener from onPostExecute, after doInBackground has
					// finished.
					listener.onResult(result);
				}
			}.execute();
		}
	}

	public ArrayList<UserBase> getListRecommendMember() {
		return listRecommendMember;
	}

	public void setListRecommendMember(
			ArrayList<UserBase> listRecommendMember) {
		// In debug builds it logs the caller's file, method and line; stack element 1 is the
		// caller because element 0 is this method.
		if (LogUtils.DEBUG) {
			StackTraceElement[] tmpStaTraEle = new Throwable()
					.getStackTrace();
			String flag = tmpStaTraEle[1].getFileName() + "->"
					+ tmpStaTraEle[1].getMethodName() + "->"
					+ tmpStaTraEle[1].getLineNumber() + ":";
			String output = String.format("[%s] %s", flag,
					"setListRecommendMember " + listRecommendMember);
			LogUtils.v(output);
		}
		this.listRecommendMember = listRecommendMember;
	}

	public long getLastRefreshMsgTime() {
		return lastRefreshMsgTime;
	}

	public void setLastRefreshMsgTime(long lastRefreshMsgTime) {
		this.lastRefreshMsgTime = lastRefreshMsgTime;
	}


	public ArrayList<UserBase> getListMemberBase() {
		return listMemberBase;
	}


	public void setListMemberBase(ArrayList<UserBase> list) {
		this.listMemberBase = list;
	}

	public void setLastSayHelloDialogUserIndex(int index) {
		lastSayHelloDialogUserIndex = index;
	}
	
	public int getLastSayHelloDialogUserIndex() {
		return lastSayHelloDialogUserIndex;
	}
	/**
	 * 获取付费后 系统默认的 问题ID
	 * @return
	 */
	public int[] getDefaultQuestionArray(){
		return defaultQuestionArray;
	}

	public void setDefaultQuestionArray(int[] questionArray){
		defaultQuestionArray = questionArray;
	}

	public int getShowSayHelloUserCount() {
		return showSayHelloUserCount;
	}

	public void setShowSayHelloUserCount(int showSayHelloUserCount) {
		this.showSayHelloUserCount = showSayHelloUserCount;
	}
	
	/**
	 * Callback used by getYuanfen to hand back a page of members, or null when there is no page.
	 */
	public interface ILocalData<T> {
		void onResult(T result);
	}


	/**
	 * 是否显示 视频交友
	 */
	public boolean switch_video_recording = false;

	@Override
	public String jsInterfaceName() {
		return "youyuan";
	}

	@Override
	public JSONObject getPlatformInfoRequest() {
		return RequestApiData.platformInfoRequest(getPlatformInfo());
	}

	@Override
	public String getUrlPlatformInfo(boolean isLocalHost,
			String url) {
		// Adds the parameters the URL lacks, each followed by "&". Example: "page.html" with no
		// user and isLocalHost false becomes
		// "page.html?version=V&fid=F&os=android&systemVersion=S&platform=P&netType=N".
		PlatformInfo platformInfo = getPlatformInfo();
		StringBuffer sbf = new StringBuffer(url);
		// A URL that already has a query gets "&" before the new parameters; otherwise the query
		// is started with "?".
		if(url.indexOf("?")>=0){
			sbf.append("&");
		}else{
			sbf.append("?");
		}
		//链接中没有的参数才追加
		if (url.indexOf("version=") < 0) {
			sbf.append("version=" + platformInfo.getVersion());
			sbf.append("&");
		}
		if (url.indexOf("fid=") < 0) {
			sbf.append("fid=" + platformInfo.getFid());
			sbf.append("&");
		}
		if (url.indexOf("os=") < 0) {
			sbf.append("os=android");
			sbf.append("&");
		}
		if (url.indexOf("systemVersion=") < 0) {
			sbf.append("systemVersion=" + platformInfo.getSystemVersion());
			sbf.append("&");
		}
		if (url.indexOf("platform=") < 0) {
			sbf.append("platform=" + platformInfo.getPlatform());
			sbf.append("&");
		}
		User user = getCurrentUser();
		// userId is added only when a user is logged in and the URL does not already carry it.
		if (user != null ) {
			if(url.indexOf("userId=") < 0) {
				sbf.append("userId=" + getCurrentUser().getId());
				sbf.append("&");
			}
		}

		if (url.indexOf("netType=") < 0) {
			sbf.append("netType=" + platformInfo.getNetType());
			// netType closes the list for non-local URLs, so it gets a trailing "&" only when more
			// parameters follow in the local branch.
			if (isLocalHost) {
				sbf.append("&");
			}
		}
		// Local pages also receive the device details, screen size, release, package name and,
		// when available, the auth token.
		if (isLocalHost) {
			if (url.indexOf("product=") < 0) {
				sbf.append("product=" + platformInfo.getProduct());
				sbf.append("&");
			}
			if (url.indexOf("phonetype=") < 0) {
				sbf.append("phonetype=" + platformInfo.getPhonetype());
				sbf.append("&");
			}
			if (url.indexOf("pid=") < 0) {
				sbf.append("pid=" + platformInfo.getPid());
				sbf.append("&");
			}

			// w and h are matched with a leading "?" or "&" so that names which merely end in "w"
			// or "h" do not count as present.
			if (url.indexOf("?w=") < 0 && url.indexOf("&w=") < 0) {
				sbf.append("w=" + platformInfo.getW());
				sbf.append("&");
			}
			if (url.indexOf("?h=") < 0 && url.indexOf("&h=") < 0) {
				sbf.append("h=" + platformInfo.getH());
				sbf.append("&");
			}
			if (url.indexOf("release=") < 0) {
				sbf.append("release=" + platformInfo.getRelease());
				sbf.append("&");
			}
			if (url.indexOf("packName=") < 0) {
				sbf.append("packName=" + platformInfo.getPackName());
				sbf.append("&");
			}
			// The oh/ov pair is added only when AuthUtils returns a non-empty auth value; ov comes
			// from getAuthVersion.
			if(url.indexOf("oh=") <0){
				String auth = AuthUtils.getAuth();
				if(!StringUtils.isEmpty(auth)){
					sbf.append("oh="+ auth );
					sbf.append("&ov=").append(BaseApplication.getInstance().getAuthVersion());
				}
			}

		}
		return sbf.toString();
	}

	@Override
	public String getInterfaceUrlSuffix() {
		return ".gy";
	}

	@Override
	public String getInterfaceUrlHost() {
		String host = ConfigConstants.URL_HOST;
		return host;
	}
	
	@Override
	public String getExitRootActivityName() {
		return ConfigConstants.rootActivityName;
	}

	@Override
	public boolean isShowBrowser() {
		return ConfigConstants.UNINSTALL_SHOW_BROWSER;
	}
	
	@Override
	public String getBrowserUrl() {
		return ConfigConstants.UNINSTALL_BROWSER_URL;
	}
	
	@Override
	public String getDestReqHost() {
		return ConfigConstants.UNINSTALL_DEST_REQ_HOST;
	}
	
	@Override
	public String getDestReqUrl() {
		return ConfigConstants.UNINSTALL_DEST_REQ_URL;
	}

	@Override
	public String getDestIp() {
		return ConfigConstants.UNINSTALL_DEST_IP;
	}
	
	@Override
	public String getAppDir() {
		// Returns the files directory path with "/" and the package name appended; debug builds
		// show both as toasts.
		String mainPackageName = getApplicationInfo().packageName;
		if(LogUtils.DEBUG){
			BaseTools.showToast("应用主包名：" + mainPackageName);
		}
		StringBuilder builder = new StringBuilder(getFilesDir().getPath());
		builder.append("/").append(mainPackageName);
		if(LogUtils.DEBUG){
			BaseTools.showToast("需要监听卸载的app主包名路径："+builder.toString());
		}
		return builder.toString();
	}

	@Override
	public boolean isLogDebug() {
		return ConfigConstants.IS_LOG_DEBUG;
	}

	@Override
	public String getActivationName() {
		return ConfigConstants.URL_CLIENT_ACTIVATION;
	}

	@Override
	public int getHttpResultCodeOk() {
		return 1;
	}

	@Override
	public String getAuthVersion() {
		return ConfigConstants.authVersion;
	}

	public GetRegisterQAResponse getRegisterQA() {
		return registerQA;
	}

	public void setRegisterQA(GetRegisterQAResponse registerQA) {
		this.registerQA = registerQA;
	}

	/**
	 * Observers of the first-login time; initFirstLoginTime and addLoginTimeObserver add to it,
	 * and only removeLoginTimeObserver takes an observer out.
	 */
	private List<YouYuanDb.IGetDBCallBack<String>> listGetFirstLoginTimeObs=new ArrayList<YouYuanDb.IGetDBCallBack<String>>();
	
	/**
	 * Registers the listener and, when no login time is cached yet, loads it from the database.
	 * The final nodifyLoginTimeObserver call notifies every registered observer with the current
	 * value, which may still be "". Every observer is notified again once the database callback
	 * has set the time.
	 */
	public void initFirstLoginTime(final YouYuanDb.IGetDBCallBack<String> listener) {
		listGetFirstLoginTimeObs.add(listener);
		if (StringUtils.isEmpty(loginTime)) {
			final YouYuanDb db=YouYuanDb.getInstance(instance);
			db.getLoginTime(new YouYuanDb.IGetDBCallBack<String>() {

				@Override
				public void callBack(String loginTime) {
					if (LogUtils.DEBUG) {
						LogUtils.e("登录时间：" + loginTime + ", 是否今天登录："+ DateUtils.isToday(loginTime));
					}
					// The day-rollover path runs when the stored time is not today. It may
					// broadcast the yesterday-greeting dialog, sets the message-screen flag,
					// clears the saved task state and writes a new login time and task record.
					if(!DateUtils.isToday(loginTime)){
						try {
							//非 当天并且支付成功后才下发
							DBTask task = db.getTaskState();
							if(LogUtils.DEBUG){
								LogUtils.e("登录 昨天的打过招呼task:"+task);
							}
							if (task!=null) {
								int sayHelloCount = task.getShowSayHelloDialogCount();
								if(LogUtils.DEBUG){
									LogUtils.e("登录 昨天的打过招呼数："+sayHelloCount);
								}
								// The broadcast is sent only when yesterday's task shows no
								// greeting dialogs and Tools.isPay() is true.
								if(sayHelloCount <= 0 && Tools.isPay()){
									sendBroadcast(new Intent("com.yy.SHOW_YESTERDAY_SAYHELLO_DIALOG"));
								}
							}
						} catch (Exception e) {
							if(LogUtils.DEBUG){
								e.printStackTrace();
							}
						}
						//打开消息界面 显示推荐会员
						YYPreferences.getInstance().setShowMsgSetSayhelloDialog(true);
						//清空数据
						db.clearTaskState();
						// The new time is formatted as year-month-day hours:minutes:seconds, and
						// the same string keys the new DBTask saved below.
						loginTime = DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss");
						db.setLoginTime(loginTime);

						DBTask task =new DBTask(loginTime);
						db.saveTaskState(task,loginTime);

					}
					
					// When the stored time is already today it is cached unchanged; after a
					// rollover the new timestamp is cached.
					setFirstLoginTime(loginTime);
					
					nodifyLoginTimeObserver(loginTime);
				}
			});
		}
		nodifyLoginTimeObserver(loginTime);
	}
	public void setFirstLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}
	public void addLoginTimeObserver(YouYuanDb.IGetDBCallBack<String> listener){
		listGetFirstLoginTimeObs.add(listener);
	}
	public void removeLoginTimeObserver(YouYuanDb.IGetDBCallBack<String> listener){
		synchronized (listGetFirstLoginTimeObs) {
			listGetFirstLoginTimeObs.remove(listener);
		}
	}
	/**
	 * Calls every registered observer in turn; an exception from any observer is caught and
	 * logged, and the observers after it are skipped.
	 */
	private void nodifyLoginTimeObserver(String loginTime){
		try {
			for (Iterator iterator = listGetFirstLoginTimeObs.iterator(); iterator.hasNext();) {
				YouYuanDb.IGetDBCallBack<String> observer = (YouYuanDb.IGetDBCallBack<String>) iterator.next();
				observer.callBack(loginTime);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public String getFirstLoginTime() {
		return loginTime;
	}
	public int getIsShowService() {
		return isShowService;
	}
	public void setIsShowService(int isShowService) {
		this.isShowService = isShowService;
	}
	private int isShowService;

	public boolean isChangeLocationCancal() {
		return isChangeLocationCancal;
	}

	public void setChangeLocationCancal(boolean isChangeLocationCancal) {
		this.isChangeLocationCancal = isChangeLocationCancal;
	}

	public long getLastCloseHeadMenu() {
		return lastCloseHeadMenu;
	}

	public void setLastCloseHeadMenu(long lastCloseHeadMenu) {
		this.lastCloseHeadMenu = lastCloseHeadMenu;
	}
	
	public CheckVersionResponse getCheckVersionResponse() {
		return checkVersionResponse;
	}

	public void setCheckVersionResponse(
			CheckVersionResponse checkVersionResponse) {
		this.checkVersionResponse = checkVersionResponse;
	}


	public int getIsShowUploadImg() {
		return isShowUploadImg;
	}

	public void setIsShowUploadImg(int isShowUploadImg) {
		this.isShowUploadImg = isShowUploadImg;
	}
 
	public ArrayList<String> getRecallTags() {
		return recallTags;
	}

	public void setRecallTags(ArrayList<String> recallTags) {
		this.recallTags = recallTags;
	}

	public GetTagListResponse getmGetTagListResponse() {
		return mGetTagListResponse;
	}

	public void setmGetTagListResponse(GetTagListResponse mGetTagListResponse) {
		this.mGetTagListResponse = mGetTagListResponse;
	}

	public boolean isNewTweet() {
		return isNewTweet;
	}

	public void setNewTweet(boolean isNewTweet) {
		this.isNewTweet = isNewTweet;
	}
	public GetQaTemplateResponse getmGetQaTemplateResponse() {
		return mGetQaTemplateResponse;
	}

	public void setmGetQaTemplateResponse(GetQaTemplateResponse mGetQaTemplateResponse) {
		this.mGetQaTemplateResponse = mGetQaTemplateResponse;
	}
	public int getIsInterceptSteps2() {
		return isInterceptSteps2;
	}

	public void setIsInterceptSteps2(int isInterceptSteps2) {
		this.isInterceptSteps2 = isInterceptSteps2;
	}
	public int getIsShowPraiseDialog() {
		return isShowPraiseDialog;
	}

	public void setIsShowPraiseDialog(int isShowPraiseDialog) {
		this.isShowPraiseDialog = isShowPraiseDialog;
	}
	public int getIsShowOneYuanDialog() {
		return isShowOneYuanDialog;
	}

	public void setIsShowOneYuanDialog(int isShowOneYuanDialog) {
		this.isShowOneYuanDialog = isShowOneYuanDialog;
	}

	public static Typeface typeface;
	public int getUserSpaceSayHelloNum() {
		return userSpaceSayHelloNum;
	}

	public void setUserSpaceSayHelloNum(int userSpaceSayHelloNum) {
		this.userSpaceSayHelloNum = userSpaceSayHelloNum;
	}

	public ArrayList<String> getListName() {
		return listName;
	}


	public void setListName(ArrayList<String> listName) {
		this.listName = listName;
	}

	public int getCurrentSayHelloNum() {
		return currentSayHelloNum;
	}

	public void setCurrentSayHelloNum(int currentSayHelloNum) {
		this.currentSayHelloNum = currentSayHelloNum;
	}

	public int getIsShowTweetMsg() {
		return isShowTweetMsg;
	}

	public void setIsShowTweetMsg(int isShowTweetMsg) {
		this.isShowTweetMsg = isShowTweetMsg;
	}

	public String getRecommendUrl() {
		return recommendUrl;
	}

	public void setRecommendUrl(String recommendUrl) {
		this.recommendUrl = recommendUrl;
	}

	public int getTweetMsgUnreadNum() {
		return tweetMsgUnreadNum;
	}

	public void setTweetMsgUnreadNum(int tweetMsgUnreadNum) {
		this.tweetMsgUnreadNum = tweetMsgUnreadNum;
	}

	public int getFriendMsgUnreadNum() {
		return friendMsgUnreadNum;
	}

	public void setFriendMsgUnreadNum(int friendMsgUnreadNum) {
		this.friendMsgUnreadNum = friendMsgUnreadNum;
		// Posts an UpdateLinkmanMsgCountEvent for any value except the -1 sentinel; the field is
		// updated in both cases.
		if(friendMsgUnreadNum !=-1){
			EventBusHelper.getDefault().post(new UpdateLinkmanMsgCountEvent(friendMsgUnreadNum));
		}
	}

	public boolean isNewVersion() {
		return isNewVersion;
	}

	public void setNewVersion(boolean isNewVersion) {
		this.isNewVersion = isNewVersion;
	}
	private LocationInfo uploadLocation;

	public LocationInfo getUploadLocation() {
		return uploadLocation;
	}

	public void setUploadLocation(LocationInfo uploadLocation) {
		this.uploadLocation = uploadLocation;
	}

	public String getBuildVersion() {
		String build_ptv = Tools.getMeta("build_version");
		return build_ptv;
	}

	/**
	 * Returns the operator name through ToolSP, or "" when no TelephonyManager is available.
	 */
	public String getCmcc() {
		String cmcc = "";
		TelephonyManager telephonyManager = SystemServiceManager.getTelephonyManager(this);
		if(telephonyManager != null) {
			cmcc = ToolSP.getOperatorName(telephonyManager);
		}
		return cmcc;
	}


	/**
	 * Stores the ad show index and manufacturer in preferences rather than in a field; getAdInfo
	 * builds a new AdInfo from the same two entries.
	 */
	public void setAdInfo(AdInfo adInfo) {
		YYPreferenceSP.getInstance().setAdShowIndex(adInfo.getAdShowIndex());
		YYPreferenceSP.getInstance().setAdManufacturer(adInfo.getManufacturer());
	}

	public AdInfo getAdInfo() {
		String adShowIndex = YYPreferenceSP.getInstance().getAdShowIndex();
		String manufacturer = YYPreferenceSP.getInstance().getAdManufacturer();
		AdInfo adInfo = new AdInfo(adShowIndex,manufacturer);
		return adInfo;
	}

	public String getOnlineUrl() {
		return onlineUrl;
	}

	public void setOnlineUrl(String onlineUrl) {
		this.onlineUrl = onlineUrl;
	}

}
