/*
 * Runs the launch screen and decides where the app goes next. onCreate either shows the splash (a
 * cached image or a looping asset video, plus a loading animation) and calls initApp, or skips
 * straight to navigation when the video guide is due. The network callbacks then form a chain:
 * initApp leads to init() (possibly after a permission dialog), init() logs in with stored
 * credentials, login leads to getYuanfen, and getYuanfen or most failures lead to
 * startLoginGuideActivity. That last step waits out the rest of the splash time before opening the
 * next screen. Location runs alongside and is reported once through update().
 */
package com.app.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.business.UserDataGetter;
import com.app.constants.ConfigConstants;
import com.app.db.YYAccountDb;
import com.app.model.AccountInfo;
import com.app.model.LocationInfo;
import com.app.model.User;
import com.app.model.request.GetYuanfenRequest;
import com.app.model.request.LoginRequest;
import com.app.model.response.GetYuanfenResponse;
import com.app.model.response.InitAppResponse;
import com.app.model.response.LoginResponse;
import com.app.push.MyPush;
import com.app.receiver.AlarmReceiver;
import com.app.ui.YYBaseActivity;
import com.app.ui.fragment.YuanFenNewUiTabFragment;
import com.app.util.Tools;
import com.app.util.cache.YYPreferences;
import com.baidu.location.BDLocation;
import com.hysdk.HyUtils;
import com.wbtech.ums.UmsAgent;
import com.yy.listener.LocationUpdate;
import com.yy.util.LogUtils;
import com.yy.util.date.DateUtils;
import com.yy.util.file.FileUtils;
import com.yy.util.image.ImageUtil;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.CannotRecycledImageView;

import java.util.List;

public class WelcomeActivity extends YYBaseActivity implements LocationUpdate, NewHttpResponeCallBack {

    private SurfaceView mSurfaceView;

    private SurfaceHolder mSurfaceHolder;

    private MediaPlayer mMediaPlayer;

    /**
     * Taken from the launch Uri's "id" query parameter, if there is one, and passed on as the "id"
     * extra to every next screen and in the login request.
     */
    private String strategyId;

    /**
     * Minimum splash duration in milliseconds, counted from startTitme. It is replaced by the
     * stored stop time (seconds × 1000) only when a cached splash image is shown.
     */
    private long LOGIN_WAITING_TIME = 2000;

    private FrameLayout welcomeLayout;

    private AnimationDrawable welcomeLoadingAnim;

    private AlertDialog dialog;

    private Handler mHandler;
    private Runnable mRunnable;
    private long delayMillis = 0;
    /**
     * Set only on the splash path; it stays 0 on the direct-to-guide path, so the elapsed time
     * there is huge and the navigation delay becomes 0.
     */
    private long startTitme = 0;
    /**
     * Reported by isTrace(); it is true until the first onResume sets it to false.
     */
    private boolean isTrace = true;

    /**
     * True only when login uses credentials from UserDataGetter rather than the account database,
     * so a successful login then saves them to the database.
     */
    private boolean isGetOld = false;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 防止卸载的监听开启多处
        if (YYApplication.processGuarder == null) {
            YYApplication.processGuarder = new Object();
            startUninstallObserver();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_layout);
        Uri uri = getIntent().getData();
        if (null != uri) {
            strategyId = uri.getQueryParameter("id");
            LogUtils.i("Test", "strategyId:" + strategyId);
        }
        AlarmReceiver.startNotificationAlarm();
        {
            // ums
            UmsAgent.onEvent(getApplication(), "startApp");
            try {
                UmsAgent.postActivation(mContext);
            } catch (Exception e) {
            }
        }
        // location
        YYApplication application = YYApplication.getInstance();
        application.attachLocationUpdate(this);
        startLocation();
        YYPreferences pref = YYPreferences.getInstance();
        pref.setAppCrash(false);
        pref.setShowAsk4Info(false);
        if (!pref.isShortcutCreated()) {
            Tools.addShortCut(this);
            pref.setShortcutCreated(true);
        }
        welcomeLayout = (FrameLayout) findViewById(R.id.welcome_layout);
        // 初始化文件夹
        FileUtils.initCacheFile(mContext);
        // 判断是否显示视频引导页
        if (!ConfigConstants.IS_OPEN_VOIDE_GUIDE || !pref.isShowWelcomeVideoGuide() || !pref.isShowWelcomeGuide()) {
            startTitme = System.currentTimeMillis();
            if (LogUtils.DEBUG) {
                LogUtils.e("开始时间：" + startTitme);
            }
            // 启动页背景
            CannotRecycledImageView welcomeBg = (CannotRecycledImageView) findViewById(R.id.welcome_bg);
            try {
                String defDate = pref.getExpirationTime();
                String oldDate = DateUtils.getNowDateFormat("yyyy-MM-dd");
                // A cached welcomeImg.jpg is used only when this date check passes and the file
                // decodes. Otherwise, and on any exception, the asset video is shown instead.
                if (DateUtils.compareToDate(oldDate, defDate)) {
                    Bitmap bitmap = ImageUtil.getBitmapFromFile(FileUtils.getDiskCacheDir(mContext) + "/welcomeImg.jpg", 480, 800);
                    if (bitmap != null) {
                        // For example, a stored stop time of 3 gives a 3000 ms minimum splash.
                        LOGIN_WAITING_TIME = pref.getStopTime() * 1000;
                        if (LogUtils.DEBUG) {
                            LogUtils.e("获取停留时间：" + LOGIN_WAITING_TIME);
                        }
                        welcomeBg.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    } else {
                        showWelcomeVideoView();
                    }
                } else {
                    showWelcomeVideoView();
                }
            } catch (Exception e) {
                if (LogUtils.DEBUG) {
                    e.printStackTrace();
                }
                showWelcomeVideoView();
            }
            // 启动页加载动画
            CannotRecycledImageView welcomeLoading = (CannotRecycledImageView) findViewById(R.id.welcome_loading);
            welcomeLoadingAnim = (AnimationDrawable) getResources().getDrawable(R.anim.welcome_loading_anim_list);
            welcomeLoading.setBackgroundDrawable(welcomeLoadingAnim);
            // Starting is posted to the view so the animation begins after the view is attached,
            // not during onCreate.
            welcomeLoading.post(new Runnable() {
                @Override
                public void run() {
                    welcomeLoadingAnim.start();
                }
            });
            // First request in the chain; both its success and its failure end up calling init().
            RequestApiData.getInstance().initApp(InitAppResponse.class, this);
        } else {
            startLoginGuideActivity();
        }
    }

    /**
     * 显示背景视频
     */
    private void showWelcomeVideoView() {
        // Reveals the video layout and plays a looping asset clip once the surface exists. The
        // player is created in surfaceCreated and released in surfaceDestroyed or on error, so it
        // lives only while the surface does.
        View view = findViewById(R.id.welcome_video_layout);
        view.setVisibility(View.VISIBLE);
        mSurfaceView = (SurfaceView) view.findViewById(R.id.surface_view);
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
            /**
             * SurfaceView创建时调用
             */
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // The display must be set before prepare(), and the holder only has a valid
                // surface from this callback on, which is why the player is built here rather than
                // in showWelcomeVideoView.
                mMediaPlayer.setDisplay(mSurfaceHolder);
                mMediaPlayer.setLooping(true);
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                    }
                });
                mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Returning false makes MediaPlayer call the completion listener next,
                        // which does nothing here.
                        release();
                        return false;
                    }
                });
                AssetManager assetManager = getAssets();
                if (assetManager != null) {
                    try {
                        AssetFileDescriptor fileDescriptor = assetManager.openFd("yuehuiba.mp4");
                        if (fileDescriptor != null) {
                            try {
                                // The asset is read by offset and length within the shared file
                                // descriptor. The descriptor is closed right after setDataSource,
                                // before prepare.
                                mMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
                                        fileDescriptor.getLength());
                            } finally {
                                fileDescriptor.close();
                            }
                            mMediaPlayer.prepare();
                            mMediaPlayer.start();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            /**
             * SurfaceView大小发生改变时会调用
             */
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            /**
             * SurfaceView销毁时会调用
             */
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                release();
            }
        });
    }

    /**
     * 销毁视频播放器
     */
    private void release() {
        // Stops only if playing, releases, and nulls the field, so a second call from the other
        // callback does nothing. Exceptions from a player in a bad state are swallowed.
        try {
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(BDLocation location) {
        // 停止定位,移除回调
        stopLocation();
        YYApplication application = YYApplication.getInstance();
        application.detachLocationUpdate(this);
        if (location != null) {
            LocationInfo uploadLocation = new LocationInfo(location.getAddrStr(), location.getProvince(), location.getCity(),
                    location.getCityCode(), location.getDistrict(), location.getStreet(), location.getStreetNumber(),
                    location.getLatitude(), location.getLongitude(), location.getRadius(), location.getOperators(),
                    location.getLocType(), location.getNetworkLocationType());
            application.setUploadLocation(uploadLocation);
        }

    }

    /**
     * Chooses the credentials for auto-login. The first record from the account database wins; the
     * app's UserDataGetter data is the fallback; with neither, the user goes to navigation without
     * logging in.
     */
    private void init() {
        // 本地获取以前登录账号自动登录
        isGetOld = false;
        YYAccountDb accountDb = YYAccountDb.getInstance(mContext);
        accountDb.getAccountList(new YYAccountDb.IGetDBCallBack<List<AccountInfo>>() {

            @Override
            public void callBack(List<AccountInfo> result) {
                // The database record counts only if the list is non-empty and its first entry has
                // both an account and a password. An empty or partial record falls through to
                // UserDataGetter.
                if (result == null || result.size() <= 0 || result.get(0) == null || StringUtils.isEmpty(result.get(0).getAccount())
                        || StringUtils.isEmpty(result.get(0).getPassword())) {
                    UserDataGetter.UserData data = UserDataGetter.getUserData(mContext);
                    if (data != null && !StringUtils.isEmpty(data.userName) && !StringUtils.isEmpty(data.password)) {
                        isGetOld = true;
                        int type = getIntent().getIntExtra("type", 0);
						// Device id comes from the "<package>_dna" preferences and is an empty
						// string when no id was stored.
						SharedPreferences spDna = getSharedPreferences(getPackageName() + "_dna", MODE_PRIVATE);
						String did = spDna.getString("device_id", "");
                        RequestApiData.getInstance().login(new LoginRequest(data.userName, data.password, type, strategyId, did), LoginResponse.class,
                                WelcomeActivity.this);
                    } else {
                        startLoginGuideActivity();
                    }
                } else {
                    String account = result.get(0).getAccount();
                    String password = result.get(0).getPassword();
                    // 清空旧会话
                    YYPreferences.getInstance().setSessionId("");
                    int type = getIntent().getIntExtra("type", 0);
					SharedPreferences spDna = getSharedPreferences(getPackageName() + "_dna", MODE_PRIVATE);
					String did = spDna.getString("device_id", "");
                    RequestApiData.getInstance().login(new LoginRequest(account, password, type, strategyId, did), LoginResponse.class,
                            WelcomeActivity.this);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MyPush.onActivityResume(this);
        isTrace = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        MyPush.onActivityPause(this);
    }

    @Override
    protected boolean isTrace() {
        return isTrace;
    }

    /**
     * Holds navigation until LOGIN_WAITING_TIME has passed since startTitme. For example, a 2000
     * ms wait with 700 ms elapsed posts the runnable with a 1300 ms delay; 2500 ms elapsed gives
     * 0. Each call replaces mRunnable, and onDestroy removes only the last one posted.
     */
    private void startLoginGuideActivity() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        long endTime = System.currentTimeMillis();
        long time = endTime - startTitme;
        if (LogUtils.DEBUG) {
            LogUtils.e("结束时间：" + endTime + ", 所用时间：" + time + "，闪屏停留时间：" + LOGIN_WAITING_TIME);
        }
        if (time >= LOGIN_WAITING_TIME) {
            delayMillis = 0;
        } else {
            delayMillis = LOGIN_WAITING_TIME - time;
        }
        if (LogUtils.DEBUG) {
            LogUtils.e("跳转延迟====" + delayMillis);
        }
        mRunnable = new Runnable() {

            @Override
            public void run() {
                YYPreferences pref = YYPreferences.getInstance();
                // 设备ID上传
				if (!pref.getBoolean("uploadDid", false)) {
					HyUtils.uploadHyDeviceId(YYApplication.getInstance());
				}
                // Checked in order: video guide first, then the registration guide, then login
                // state, so the earlier flags take priority.
                if (ConfigConstants.IS_OPEN_VOIDE_GUIDE && pref.isShowWelcomeVideoGuide() && pref.isShowWelcomeGuide()) {
                    // 跳转到新人引导视频页面
                    Intent intent = new Intent(mContext, WelcomeVideoActivity.class);
                    intent.putExtras(getIntent());
                    intent.putExtra("id", strategyId);
                    startActivity(intent);
                } else if (!ConfigConstants.IS_OPEN_VOIDE_GUIDE && pref.isShowWelcomeGuideApp()
                        || (pref.isShowWelcomeGuideApp() && !pref.isShowWelcomeGuide())) {
                    // 跳转到新人引导页面
                    Intent intent = new Intent(mContext, RegisterActivity.class);
                    intent.putExtra("id", strategyId);
                    intent.putExtras(getIntent());
                    startActivity(intent);
                    if (pref.isStartFirst()) {
                        pref.setStartFirst(false);
                    }
                    // Clearing the app guide flag keeps this branch from being taken on later
                    // launches.
                    pref.setShowWelcomeGuideApp(false);
                } else {
                    // 判断是否登录
                    boolean checkCurrentMember = isCheckCurrentMember();
                    if (!checkCurrentMember) {
                        // This branch finishes and returns on its own, so it skips the shared
                        // isStartFirst reset and the finish() below.
                        if (pref.isInitClient()) {
                            Intent intent = new Intent(WelcomeActivity.this, RegisterActivity.class);
                            intent.putExtra("id", strategyId);
                            startActivity(intent);
                            if (pref.isStartFirst()) {
                                pref.setStartFirst(false);
                            }
                            finish();
                            return;
                        } else {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            intent.putExtras(getIntent());
                            intent.putExtra("id", strategyId);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(mContext, HomeActivity.class);
                        intent.putExtras(getIntent());
                        intent.putExtra("id", strategyId);
                        startActivity(intent);
                    }
                    if (pref.isStartFirst()) {
                        pref.setStartFirst(false);
                    }
                }
                finish();
            }
        };
        mHandler.postDelayed(mRunnable, delayMillis);
    }

    @Override
    public void onDestroy() {
        // Pending API callbacks are cancelled first so none of them continue the launch chain
        // after the activity is gone.
        RequestApiData.getInstance().cancelAllTask(this);
        super.onDestroy();
        if (mHandler != null) {
            if (mRunnable != null) {
                // Removing the posted runnable keeps navigation from starting a new screen after
                // this one is destroyed.
                mHandler.removeCallbacks(mRunnable);
                mRunnable = null;
            }
            mHandler = null;
        }
        if (welcomeLoadingAnim != null && welcomeLoadingAnim.isRunning()) {
            welcomeLoadingAnim.stop();
        }
        setContentView(R.layout.view_null);
        destroyViewGroupAndGC(welcomeLayout);
        YYApplication application = YYApplication.getInstance();
        // Detaching again covers the case where no location callback ever arrived to detach
        // itself.
        application.detachLocationUpdate(this);
    }

    @Override
    public void onResponeStart(String apiName) {

    }

    @Override
    public void onLoading(String apiName, long count, long current) {

    }

    @Override
    public void onSuccess(String apiName, Object object) {
        // Responses arriving while the activity is finishing are ignored, so a late reply cannot
        // start navigation twice.
        if (!isFinishing()) {
            if ("/user/login".equals(apiName)) {
                if (object instanceof LoginResponse) {
                    LoginResponse apiLogin = (LoginResponse) object;
                    if (apiLogin.getThirdAdConfig() != null) {
                        YYApplication.getInstance().setThirdAdConfig(apiLogin.getThirdAdConfig());
                    }
                    // Credentials from UserDataGetter are saved to the account database here, so
                    // the next launch finds them in the first lookup.
                    if (isGetOld) {
                        saveUserInfo(apiLogin.getUser());
                    }
                    YYApplication.getInstance().setShowButlerDialog(apiLogin.getIsShowSayHelloButlerDialog());
                    // Login success continues to getYuanfen, whose response is what finally
                    // triggers navigation.
                    initYuanFenData();
                    isCheckVersion();
                }

            } else if ("/search/getYuanfen".equals(apiName)) {
                if (object instanceof GetYuanfenResponse) {
                    GetYuanfenResponse apiGetYuanfen = (GetYuanfenResponse) object;
                    YYApplication application = YYApplication.getInstance();
                    application.setApiGetYuanfen(apiGetYuanfen);
                }
                // Navigation proceeds even if the response is not a GetYuanfenResponse.
                startLoginGuideActivity();
            } else if ("/sys/initApp".equals(apiName)) {
                if (object instanceof InitAppResponse) {
                    InitAppResponse initAppResponse = (InitAppResponse) object;
                    // The two registration settings are stored only when the response reports
                    // success; otherwise earlier values stay.
                    if (initAppResponse.getIsSucceed() == 1) {
                        YYPreferences.getInstance().setSpInt("Mobilephoneregistered", initAppResponse.getIsMobileReg());
                        YYPreferences.getInstance().setSpInt("Mobilephoneregistered_2", initAppResponse.getRealnameScope());
                    }
                    // The permission dialog appears only when there is a message, it has not been
                    // acknowledged before ("permission_dialog" still 0), and the target SDK is M
                    // or higher. Every other case goes straight to init().
                    if(StringUtils.isEmpty(initAppResponse.getPermissionMsg())){
                        init();
                    } else if(YYPreferences.getInstance().getSpInt("permission_dialog") == 0){
                        if (getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
                            init();
                        } else {
                            showPermissionDialog(initAppResponse.getPermissionMsg());
                        }
                    }else{
                        init();
                    }
                }
            }
        }
    }

    /**
     * Shows a non-cancelable dialog with the HTML message. Any dismissal calls init(), so the
     * login chain resumes after the dialog closes, and the button also records that the dialog was
     * seen.
     */
    private void showPermissionDialog(String content){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.permission_dialog, null);
        TextView content_tv = (TextView) view.findViewById(R.id.content_tv);
        content_tv.setMovementMethod(ScrollingMovementMethod.getInstance());
        content_tv.setScrollbarFadingEnabled(false);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            content_tv.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
        }else{
            content_tv.setText(Html.fromHtml(content));
        }
        Button next_btn = (Button) view.findViewById(R.id.next_btn);
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    // The acknowledgement is saved only when the dialog is actually showing, so a
                    // repeated tap has no effect.
                    YYPreferences.getInstance().setSpInt("permission_dialog", 1);
                    dialog.dismiss();
                }
            }
        });
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                init();
            }
        });
        dialog.show();
        // The width and custom layout are applied after show(), once the dialog window exists.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = Tools.dp2px(300.0F);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_round_white2);
        dialog.getWindow().setContentView(view);
    }

    @Override
    public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
        Tools.showToast(strMsg);
        if ("/sys/initApp".equals(apiName)) {
            init();
        } else if ("/user/login".equals(apiName)) {
            Intent intent = new Intent(mContext, RegisterActivity.class);
            intent.putExtra("id", strategyId);
            intent.putExtras(getIntent());
            startActivity(intent);
            finish();
        } else {
            startLoginGuideActivity();
        }
    }

    private void initYuanFenData() {
        // Fetches the data stored by onSuccess, using the area from
        // YuanFenNewUiTabFragment.getYFArea() and fixed paging arguments.
        RequestApiData.getInstance().getYuanfen(new GetYuanfenRequest(YuanFenNewUiTabFragment.getYFArea(), 1, 100), GetYuanfenResponse.class,
                true, this);
    }

    /**
     * 保存登录账号数据
     * @param member 登录返回的用户
     */
    private void saveUserInfo(final User member) {
        // Nothing is saved for a null user or one with an empty account. The record is stamped
        // with the current local time in "yyyy-MM-dd HH:mm:ss" format.
        if (member != null) {
            AccountInfo accountInfo = new AccountInfo();
            accountInfo.setPassword(member.getPassword());
            accountInfo.setAccount(member.getAccount());
            if (!StringUtils.isEmpty(accountInfo.getAccount())) {
                accountInfo.setMemberId(member.getId());
                accountInfo.setTime(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss"));
                YYAccountDb accountDb = YYAccountDb.getInstance(mContext);
                accountDb.saveAccountInfo(accountInfo);
            }
        }
    }

}
