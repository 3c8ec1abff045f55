/*
 * Builds the settings screen as a ListView whose rows come from fixed byte-code tables. The table
 * is chosen by the current user's gender, paid state, matchmaker and QQ-verified flags, and the
 * application's permission and logoff states. A click maps a row's code back to a screen, dialog,
 * web page or request. On creation the activity registers for bus events and a close broadcast,
 * then fires version-check and unbind-sign requests. Their answers return through the
 * NewHttpResponeCallBack methods, which store results in the application or swap the list's
 * adapter. The back button, the close broadcast and the finish event all end in onBackPressed,
 * which clears the cached version response before finishing.
 */
package com.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestApiData;
import com.app.event.EventMatchmakerService;
import com.app.event.FinishActivityEvent;
import com.app.model.AboutCfg;
import com.app.model.User;
import com.app.model.response.AlipayUnbindSignResponse;
import com.app.model.response.CancelQQResponse;
import com.app.model.response.CheckVersionResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.service.DownloadService;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.SettingAdapter;
import com.app.util.EventBusHelper;
import com.app.util.Tools;
import com.app.widget.dialog.CommonDiaLog;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.net.NewHttpResponeCallBack;
import com.yy.util.string.StringUtils;
import com.yy.widget.LoadingDialog;

/**
 * 设置界面
 */
public class SettingActivity extends YYBaseActivity implements NewHttpResponeCallBack {

    /**
     * Created in init. The click listener, refreshMenu, the bus handler and the cancel-QQ result
     * all reach the list through this field, so init must run before any of them.
     */
    private ListView settingListView;

    /**
     * Taken from the footer layout in init; its click listener is attached in listener().
     */
    private Button changeUserButton;

    /**
     * Set by init or refreshMenu. onSuccess calls notifyDataSetChanged on it after a version
     * check. The bus handler and the cancel-QQ branch build adapters in local variables of the
     * same name, so they leave this field as it was.
     */
    private SettingAdapter adapter;

    /**
     * SETTING_USER_INFO：用户信息
     */
    public static final byte SETTING_USER_INFO = 0;

    /**
     * SETTING_AVOID_INTERFERENCE：免打扰
     */
    public static final byte SETTING_AVOID_INTERFERENCE = 5;

    /**
     * SETTING_REPLY: 回复客服
     */
    public static final byte SETTING_REPLY = 6;

    /**
     * SETTING_LOVER_WOMEN: 女生想和男同性交友
     */
    public static final byte SETTING_LOVER_WOMEN = 7;

    /**
     * SETTING_CUSTOM_CALL: 定制来电
     */
    public static final byte SETTING_CUSTOM_CALL = 8;

    /**
     * 取消绑定QQ
     */
    public static final byte SETTING_CANCEL_QQ = 9;

    /**
     * SETTING_ABOUT：关于
     */
    public static final byte SETTING_ABOUT = 3;

    /**
     * SETTING_CHECK_UPDATE：检查更新
     */
    public static final byte SETTING_CHECK_UPDATE = 4;

    /**
     * SETTING_DIVIDER_1：分隔线
     */
    public static final byte SETTING_DIVIDER_1 = 19;
    /**
     * SETTING_DIVIDER_2：分隔线
     */
    public static final byte SETTING_DIVIDER_2 = 20;

    /**
     * SETTING_DIVIDER_3：分隔线
     */
    public static final byte SETTING_DIVIDER_3 = 21;

    /**
     * SETTING_GRADE：评分
     */
    public static final byte SETTING_GRADE = 16;

    /**
     * SETTING_SAFETY：安全中心
     */
    public static final byte SETTING_SAFETY = 17;

    /**
     * SETTING_HELP_FEEDBACK: 帮助反馈
     */
    public static final byte SETTING_HELP_FEEDBACK = 18;

    /**
     * SETTING_LOGOFF: 注销账号
     */
    public static final byte SETTING_LOGOFF = 32;

    /**
     * SETTING_PERMISSION: 权限设置
     */
    public static final byte SETTING_PERMISSION = 25;

    /**
     * SETTING_FEEDBACK: 在线客服
     */
    public static final byte SETTING_FEEDBACK = 23;

    /**
     * SETTING_MEMBERS_RECOMMEND: 会员消息推荐
     */
    public static final byte SETTING_MEMBERS_RECOMMEND = 22;

    /**
     * SETTING_ALIPAY_UNBIND_SIGN: 支付宝绑定解绑
     */
    public static final byte SETTING_ALIPAY_UNBIND_SIGN = 24;

    /**
     * 男人-表项
     */
    private static byte[] SETTING_MAN_ITEM_ALL = {SETTING_USER_INFO, SETTING_DIVIDER_2,
            SETTING_PERMISSION, SETTING_LOGOFF, SETTING_SAFETY, SETTING_HELP_FEEDBACK, SETTING_FEEDBACK,
            SETTING_DIVIDER_3, SETTING_GRADE, SETTING_CHECK_UPDATE, SETTING_ABOUT};

    /**
     * Unpaid man when only the permission state is 1: SETTING_MAN_ITEM_ALL without SETTING_LOGOFF,
     * 10 entries.
     */
    private static byte[] SETTING_MAN_ITEM_PERMISSION = {SETTING_USER_INFO, SETTING_DIVIDER_2,
            SETTING_PERMISSION, SETTING_SAFETY, SETTING_HELP_FEEDBACK, SETTING_FEEDBACK,
            SETTING_DIVIDER_3, SETTING_GRADE, SETTING_CHECK_UPDATE, SETTING_ABOUT};

    /**
     * Unpaid man when only the logoff state is 1: SETTING_MAN_ITEM_ALL without SETTING_PERMISSION,
     * 10 entries.
     */
    private static byte[] SETTING_MAN_ITEM_LOGOFF = {SETTING_USER_INFO, SETTING_DIVIDER_2,
            SETTING_LOGOFF, SETTING_SAFETY, SETTING_HELP_FEEDBACK, SETTING_FEEDBACK,
            SETTING_DIVIDER_3, SETTING_GRADE, SETTING_CHECK_UPDATE, SETTING_ABOUT};

    /**
     * Unpaid man with neither state at 1, 9 entries. The field is not final because refreshMenu
     * replaces it with a copy that puts SETTING_ALIPAY_UNBIND_SIGN after SETTING_HELP_FEEDBACK.
     * Being static, that copy stays in place for later instances in the same process.
     */
    private static byte[] SETTING_MAN_ITEM_NONE = {SETTING_USER_INFO, SETTING_DIVIDER_2,
            SETTING_SAFETY, SETTING_HELP_FEEDBACK, SETTING_FEEDBACK,
            SETTING_DIVIDER_3, SETTING_GRADE, SETTING_CHECK_UPDATE, SETTING_ABOUT};

    /**
     * Paid man with both states at 1, 13 entries. The custom-call and members-recommend rows
     * follow the user info row, and SETTING_DIVIDER_2 moves after them.
     */
    private static byte[] SETTING_MAN_ITEM_PAY_ALL = {SETTING_USER_INFO,
            SETTING_PERMISSION, SETTING_LOGOFF, SETTING_CUSTOM_CALL, SETTING_MEMBERS_RECOMMEND,
            SETTING_DIVIDER_2, SETTING_SAFETY, SETTING_HELP_FEEDBACK, SETTING_FEEDBACK,
            SETTING_DIVIDER_3, SETTING_GRADE, SETTING_CHECK_UPDATE, SETTING_ABOUT};

    /**
     * Paid man with only the permission state at 1: SETTING_MAN_ITEM_PAY_ALL without
     * SETTING_LOGOFF, 12 entries.
     */
    private static byte[] SETTING_MAN_ITEM_PAY_PERMISSION = {SETTING_USER_INFO, SETTING_PERMISSION,
            SETTING_CUSTOM_CALL, SETTING_MEMBERS_RECOMMEND, SETTING_DIVIDER_2, SETTING_SAFETY,
            SETTING_HELP_FEEDBACK, SETTING_FEEDBACK, SETTING_DIVIDER_3,
            SETTING_GRADE, SETTING_CHECK_UPDATE, SETTING_ABOUT};

    /**
     * Paid man with only the logoff state at 1: SETTING_MAN_ITEM_PAY_ALL without
     * SETTING_PERMISSION, 12 entries.
     */
    private static byte[] SETTING_MAN_ITEM_PAY_LOGOFF = {SETTING_USER_INFO, SETTING_LOGOFF,
            SETTING_CUSTOM_CALL, SETTING_MEMBERS_RECOMMEND, SETTING_DIVIDER_2, SETTING_SAFETY,
            SETTING_HELP_FEEDBACK, SETTING_FEEDBACK, SETTING_DIVIDER_3,
            SETTING_GRADE, SETTING_CHECK_UPDATE, SETTING_ABOUT};

    /**
     * Paid man with neither state at 1, 11 entries. Like SETTING_MAN_ITEM_NONE, refreshMenu can
     * replace this static table with one that holds SETTING_ALIPAY_UNBIND_SIGN.
     */
    private static byte[] SETTING_MAN_ITEM_PAY_NONE = {SETTING_USER_INFO,
            SETTING_CUSTOM_CALL, SETTING_MEMBERS_RECOMMEND, SETTING_DIVIDER_2, SETTING_SAFETY,
            SETTING_HELP_FEEDBACK, SETTING_FEEDBACK, SETTING_DIVIDER_3,
            SETTING_GRADE, SETTING_CHECK_UPDATE, SETTING_ABOUT};


    /**
     * 女人-表项
     */
    private static final byte[] SETTING_WOMAN_ITEM_ALL = {SETTING_USER_INFO, SETTING_PERMISSION,
            SETTING_LOGOFF, SETTING_AVOID_INTERFERENCE, SETTING_REPLY, SETTING_DIVIDER_2,
            SETTING_SAFETY, SETTING_HELP_FEEDBACK, SETTING_FEEDBACK, SETTING_DIVIDER_3,
            SETTING_GRADE, SETTING_CHECK_UPDATE, SETTING_ABOUT};

    /**
     * Woman table with only the permission row, 12 entries.
     */
    private static final byte[] SETTING_WOMAN_ITEM_PERMISSION = {SETTING_USER_INFO, SETTING_PERMISSION,
            SETTING_AVOID_INTERFERENCE, SETTING_REPLY, SETTING_DIVIDER_2, SETTING_SAFETY,
            SETTING_HELP_FEEDBACK, SETTING_FEEDBACK, SETTING_DIVIDER_3,
            SETTING_GRADE, SETTING_CHECK_UPDATE, SETTING_ABOUT};

    /**
     * Woman table with only the logoff row, 12 entries.
     */
    private static final byte[] SETTING_WOMAN_ITEM_LOGOFF = {SETTING_USER_INFO, SETTING_LOGOFF,
            SETTING_AVOID_INTERFERENCE, SETTING_REPLY, SETTING_DIVIDER_2, SETTING_SAFETY,
            SETTING_HELP_FEEDBACK, SETTING_FEEDBACK, SETTING_DIVIDER_3,
            SETTING_GRADE, SETTING_CHECK_UPDATE, SETTING_ABOUT};

    /**
     * Woman table with neither row, 11 entries. The bus handler and a successful cancel-QQ answer
     * also fall back to this table for non-matchmaker users.
     */
    private static final byte[] SETTING_WOMAN_ITEM_NONE = {SETTING_USER_INFO,
            SETTING_AVOID_INTERFERENCE, SETTING_REPLY, SETTING_DIVIDER_2, SETTING_SAFETY,
            SETTING_HELP_FEEDBACK, SETTING_FEEDBACK, SETTING_DIVIDER_3,
            SETTING_GRADE, SETTING_CHECK_UPDATE, SETTING_ABOUT};

    /**
     * 女人-表项-男同性
     */
    private static final byte[] SETTING_WOMAN_ITEM_LOVER_ALL = {SETTING_USER_INFO, SETTING_PERMISSION,
            SETTING_LOGOFF, SETTING_AVOID_INTERFERENCE, SETTING_REPLY, SETTING_LOVER_WOMEN, SETTING_DIVIDER_2,
            SETTING_SAFETY, SETTING_HELP_FEEDBACK, SETTING_FEEDBACK, SETTING_DIVIDER_3,
            SETTING_GRADE, SETTING_CHECK_UPDATE, SETTING_ABOUT};

    /**
     * SETTING_WOMAN_ITEM_PERMISSION plus SETTING_LOVER_WOMEN after SETTING_REPLY, 13 entries.
     */
    private static final byte[] SETTING_WOMAN_ITEM_LOVER_PERMISSION = {SETTING_USER_INFO, SETTING_PERMISSION,
            SETTING_AVOID_INTERFERENCE, SETTING_REPLY, SETTING_LOVER_WOMEN, SETTING_DIVIDER_2, SETTING_SAFETY,
            SETTING_HELP_FEEDBACK, SETTING_FEEDBACK, SETTING_DIVIDER_3,
            SETTING_GRADE, SETTING_CHECK_UPDATE, SETTING_ABOUT};

    /**
     * SETTING_WOMAN_ITEM_LOGOFF plus SETTING_LOVER_WOMEN, 13 entries.
     */
    private static final byte[] SETTING_WOMAN_ITEM_LOVER_LOGOFF = {SETTING_USER_INFO, SETTING_LOGOFF,
            SETTING_AVOID_INTERFERENCE, SETTING_REPLY, SETTING_LOVER_WOMEN, SETTING_DIVIDER_2, SETTING_SAFETY,
            SETTING_HELP_FEEDBACK, SETTING_FEEDBACK, SETTING_DIVIDER_3,
            SETTING_GRADE, SETTING_CHECK_UPDATE, SETTING_ABOUT};

    /**
     * Matchmaker table with no permission or logoff row, 12 entries. The bus handler and the
     * cancel-QQ success path also use it.
     */
    private static final byte[] SETTING_WOMAN_ITEM_LOVER_NONE = {SETTING_USER_INFO,
            SETTING_AVOID_INTERFERENCE, SETTING_REPLY, SETTING_LOVER_WOMEN, SETTING_DIVIDER_2,
            SETTING_SAFETY, SETTING_HELP_FEEDBACK, SETTING_FEEDBACK, SETTING_DIVIDER_3,
            SETTING_GRADE, SETTING_CHECK_UPDATE, SETTING_ABOUT};

    /**
     * 女人-表项-QQ
     */
    private static final byte[] SETTING_WOMAN_ITEM_QQ_ALL = {SETTING_USER_INFO, SETTING_PERMISSION,
            SETTING_LOGOFF, SETTING_AVOID_INTERFERENCE, SETTING_REPLY, SETTING_CANCEL_QQ, SETTING_DIVIDER_2,
            SETTING_SAFETY, SETTING_HELP_FEEDBACK, SETTING_FEEDBACK, SETTING_DIVIDER_3,
            SETTING_GRADE, SETTING_CHECK_UPDATE, SETTING_ABOUT};

    /**
     * Permission variant for QQ-verified users; SETTING_CANCEL_QQ follows SETTING_REPLY, 13
     * entries.
     */
    private static final byte[] SETTING_WOMAN_ITEM_QQ_PERMISSION = {SETTING_USER_INFO, SETTING_PERMISSION,
            SETTING_AVOID_INTERFERENCE, SETTING_REPLY, SETTING_CANCEL_QQ, SETTING_DIVIDER_2, SETTING_SAFETY,
            SETTING_HELP_FEEDBACK, SETTING_FEEDBACK, SETTING_DIVIDER_3,
            SETTING_GRADE, SETTING_CHECK_UPDATE, SETTING_ABOUT};

    /**
     * Logoff variant for QQ-verified users, 13 entries.
     */
    private static final byte[] SETTING_WOMAN_ITEM_QQ_LOGOFF = {SETTING_USER_INFO, SETTING_LOGOFF,
            SETTING_AVOID_INTERFERENCE, SETTING_REPLY, SETTING_CANCEL_QQ, SETTING_DIVIDER_2, SETTING_SAFETY,
            SETTING_HELP_FEEDBACK, SETTING_FEEDBACK, SETTING_DIVIDER_3,
            SETTING_GRADE, SETTING_CHECK_UPDATE, SETTING_ABOUT};

    /**
     * QQ-verified table with neither optional row, 12 entries.
     */
    private static final byte[] SETTING_WOMAN_ITEM_QQ_NONE = {SETTING_USER_INFO,
            SETTING_AVOID_INTERFERENCE, SETTING_REPLY, SETTING_CANCEL_QQ, SETTING_DIVIDER_2,
            SETTING_SAFETY, SETTING_HELP_FEEDBACK, SETTING_FEEDBACK, SETTING_DIVIDER_3,
            SETTING_GRADE, SETTING_CHECK_UPDATE, SETTING_ABOUT};

    /**
     * 女人-表项-男同性-QQ
     */
    private static final byte[] SETTING_WOMAN_ITEM_LOVER_QQ_ALL = {SETTING_USER_INFO, SETTING_PERMISSION,
            SETTING_LOGOFF, SETTING_AVOID_INTERFERENCE, SETTING_REPLY, SETTING_LOVER_WOMEN, SETTING_CANCEL_QQ, SETTING_DIVIDER_2,
            SETTING_SAFETY, SETTING_HELP_FEEDBACK, SETTING_FEEDBACK, SETTING_DIVIDER_3,
            SETTING_GRADE, SETTING_CHECK_UPDATE, SETTING_ABOUT};

    /**
     * Matchmaker and QQ-verified with the permission row: SETTING_LOVER_WOMEN, then
     * SETTING_CANCEL_QQ, 14 entries.
     */
    private static final byte[] SETTING_WOMAN_ITEM_LOVER_QQ_PERMISSION = {SETTING_USER_INFO, SETTING_PERMISSION,
            SETTING_AVOID_INTERFERENCE, SETTING_REPLY, SETTING_LOVER_WOMEN, SETTING_CANCEL_QQ, SETTING_DIVIDER_2, SETTING_SAFETY,
            SETTING_HELP_FEEDBACK, SETTING_FEEDBACK, SETTING_DIVIDER_3,
            SETTING_GRADE, SETTING_CHECK_UPDATE, SETTING_ABOUT};

    /**
     * Matchmaker and QQ-verified with the logoff row, 14 entries.
     */
    private static final byte[] SETTING_WOMAN_ITEM_LOVER_QQ_LOGOFF = {SETTING_USER_INFO, SETTING_LOGOFF,
            SETTING_AVOID_INTERFERENCE, SETTING_REPLY, SETTING_LOVER_WOMEN, SETTING_CANCEL_QQ, SETTING_DIVIDER_2, SETTING_SAFETY,
            SETTING_HELP_FEEDBACK, SETTING_FEEDBACK, SETTING_DIVIDER_3,
            SETTING_GRADE, SETTING_CHECK_UPDATE, SETTING_ABOUT};

    /**
     * Matchmaker and QQ-verified with neither optional row, 13 entries.
     */
    private static final byte[] SETTING_WOMAN_ITEM_LOVER_QQ_NONE = {SETTING_USER_INFO,
            SETTING_AVOID_INTERFERENCE, SETTING_REPLY, SETTING_LOVER_WOMEN, SETTING_CANCEL_QQ, SETTING_DIVIDER_2,
            SETTING_SAFETY, SETTING_HELP_FEEDBACK, SETTING_FEEDBACK, SETTING_DIVIDER_3,
            SETTING_GRADE, SETTING_CHECK_UPDATE, SETTING_ABOUT};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called ahead of super.onCreate, so the value is already set when YYBaseActivity.onCreate
        // runs.
        setIsInitViewShowMenu(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
        // Registration lets the two onEventMainThread methods receive events; onDestroy
        // unregisters.
        EventBusHelper.getDefault().register(this);

        // The action bar fragment is declared in setting_layout, so it can only be found after
        // setContentView.
        final ActionBarFragment fragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);
        fragment.setLeftBtnImage(R.drawable.btn_back_selector, new ActionBarFragment.IActionBarLeftOnClickListener() {

            @Override
            public void onClick(View v) {
                // Reports the tap, then goes through onBackPressed so the cached version response
                // is cleared, the same as with the back key.
                UmsAgent.onCBtn(mContext, "btnBack");
                onBackPressed();
            }
        });
        fragment.setTitleName(R.string.str_setting);

        // Any broadcast with this action closes the screen; onDestroy unregisters the receiver.
        IntentFilter intentFilter = new IntentFilter("com.youyuan.CLOSE_ACTIVITY");
        registerReceiver(closeActivityReceiver, intentFilter);

        // init must come before listener(), which attaches to views created in init. Both must
        // come before the requests below, whose answers can swap the list's adapter.
        init();
        listener();

        //检查版本是否更新
        RequestApiData.getInstance().checkVersion(CheckVersionResponse.class, this);
        // Its answer fills alipayTitle and alipayUrl and, for men, may add the unbind-sign row
        // through refreshMenu.
        RequestApiData.getInstance().alipayUnbindSign(AlipayUnbindSignResponse.class, this);
    }


    /**
     * 功能: 关闭当前Activity
     */
    private final BroadcastReceiver closeActivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-checks the action before closing, so only this action ends the screen.
            if ("com.youyuan.CLOSE_ACTIVITY".equals(intent.getAction())) {
                onBackPressed();
            }
        }
    };

    /**
     * 初始化
     */
    private void init() {
        // Builds the list in three steps: the footer, then the adapter for the current user, then
        // the top divider header.
        settingListView = (ListView) this.findViewById(R.id.setting_listview);
        // 添加底部换号码按钮
        View footerview = View.inflate(this.getApplicationContext(),
                R.layout.setting_layout_footerview, null);
        // The button is in the footer layout, so it is looked up through footerview rather than
        // the activity.
        changeUserButton = (Button) footerview.findViewById(R.id.setting_change_user_button);
        // The footer row has no data object, so a click on it gives a null item, which the click
        // listener skips.
        settingListView.addFooterView(footerview);

        // 加载适配器
        User user = YYApplication.getInstance().getCurrentUser();
        // With no current user, no adapter is set and the field stays null; onSuccess checks for
        // null before notifying.
        if (null != user) {
            // Gender 0 selects the man tables and any other value the woman tables. Each branch
            // then picks one of four tables from the permission and logoff states; a value of 1
            // includes the SETTING_PERMISSION or SETTING_LOGOFF row.
            if (user.getGender() == 0) {
                if (Tools.isPay()) {
                    // 更新权限处理
                    if (YYApplication.getInstance().getPermissionState() == 1 &&
                            YYApplication.getInstance().getLogoffState() == 1) {
                        // Example: a paid man with both states at 1 gets SETTING_MAN_ITEM_PAY_ALL,
                        // 13 rows. With permission 1 and logoff 0 the first test fails, the second
                        // passes, and he gets SETTING_MAN_ITEM_PAY_PERMISSION, 12 rows.
                        adapter = new SettingAdapter(this.getApplicationContext(),
                                SETTING_MAN_ITEM_PAY_ALL);
                    } else if (YYApplication.getInstance().getPermissionState() == 1) {
                        adapter = new SettingAdapter(this.getApplicationContext(),
                                SETTING_MAN_ITEM_PAY_PERMISSION);
                    } else if (YYApplication.getInstance().getLogoffState() == 1) {
                        adapter = new SettingAdapter(this.getApplicationContext(),
                                SETTING_MAN_ITEM_PAY_LOGOFF);
                    } else {
                        adapter = new SettingAdapter(this.getApplicationContext(),
                                SETTING_MAN_ITEM_PAY_NONE);
                    }
                    settingListView.setAdapter(adapter);
                } else {
                    // 更新权限处理
                    if (YYApplication.getInstance().getPermissionState() == 1 &&
                            YYApplication.getInstance().getLogoffState() == 1) {
                        adapter = new SettingAdapter(this.getApplicationContext(),
                                SETTING_MAN_ITEM_ALL);
                    } else if (YYApplication.getInstance().getPermissionState() == 1) {
                        adapter = new SettingAdapter(this.getApplicationContext(),
                                SETTING_MAN_ITEM_PERMISSION);
                    } else if (YYApplication.getInstance().getLogoffState() == 1) {
                        adapter = new SettingAdapter(this.getApplicationContext(),
                                SETTING_MAN_ITEM_LOGOFF);
                    } else {
                        adapter = new SettingAdapter(this.getApplicationContext(),
                                SETTING_MAN_ITEM_NONE);
                    }
                    settingListView.setAdapter(adapter);
                }
            } else {
                // A matchmaker flag of 1 selects the LOVER tables, which add SETTING_LOVER_WOMEN.
                // A QQ-verified flag of 1 then also adds SETTING_CANCEL_QQ.
                if (user.getIsMatchmakerUser() == 1) {
                    //男同性
                    if (user.getIsVerifyQQ() == 1) {
                        // 更新权限处理
                        if (YYApplication.getInstance().getPermissionState() == 1 &&
                                YYApplication.getInstance().getLogoffState() == 1) {
                            // Example: matchmaker, QQ-verified, and both states at 1 gives 15
                            // rows, the largest table.
                            adapter = new SettingAdapter(this.getApplicationContext(),
                                    SETTING_WOMAN_ITEM_LOVER_QQ_ALL);
                        } else if (YYApplication.getInstance().getPermissionState() == 1) {
                            adapter = new SettingAdapter(this.getApplicationContext(),
                                    SETTING_WOMAN_ITEM_LOVER_QQ_PERMISSION);
                        } else if (YYApplication.getInstance().getLogoffState() == 1) {
                            adapter = new SettingAdapter(this.getApplicationContext(),
                                    SETTING_WOMAN_ITEM_LOVER_QQ_LOGOFF);
                        } else {
                            adapter = new SettingAdapter(this.getApplicationContext(),
                                    SETTING_WOMAN_ITEM_LOVER_QQ_NONE);
                        }
                    } else {
                        // 更新权限处理
                        if (YYApplication.getInstance().getPermissionState() == 1 &&
                                YYApplication.getInstance().getLogoffState() == 1) {
                            adapter = new SettingAdapter(this.getApplicationContext(),
                                    SETTING_WOMAN_ITEM_LOVER_ALL);
                        } else if (YYApplication.getInstance().getPermissionState() == 1) {
                            adapter = new SettingAdapter(this.getApplicationContext(),
                                    SETTING_WOMAN_ITEM_LOVER_PERMISSION);
                        } else if (YYApplication.getInstance().getLogoffState() == 1) {
                            adapter = new SettingAdapter(this.getApplicationContext(),
                                    SETTING_WOMAN_ITEM_LOVER_LOGOFF);
                        } else {
                            adapter = new SettingAdapter(this.getApplicationContext(),
                                    SETTING_WOMAN_ITEM_LOVER_NONE);
                        }
                    }
                    settingListView.setAdapter(adapter);
                } else {
                    // 异性
                    if (user.getIsVerifyQQ() == 1) {
                        // 更新权限处理
                        if (YYApplication.getInstance().getPermissionState() == 1 &&
                                YYApplication.getInstance().getLogoffState() == 1) {
                            adapter = new SettingAdapter(this.getApplicationContext(),
                                    SETTING_WOMAN_ITEM_QQ_ALL);
                        } else if (YYApplication.getInstance().getPermissionState() == 1) {
                            adapter = new SettingAdapter(this.getApplicationContext(),
                                    SETTING_WOMAN_ITEM_QQ_PERMISSION);
                        } else if (YYApplication.getInstance().getLogoffState() == 1) {
                            adapter = new SettingAdapter(this.getApplicationContext(),
                                    SETTING_WOMAN_ITEM_QQ_LOGOFF);
                        } else {
                            adapter = new SettingAdapter(this.getApplicationContext(),
                                    SETTING_WOMAN_ITEM_QQ_NONE);
                        }
                    } else {
                        // 更新权限处理
                        adapter = new SettingAdapter(this.getApplicationContext(),
                                SETTING_WOMAN_ITEM_ALL);
                        // Whatever the states, one of the four branches below replaces the adapter
                        // built just above.
                        if (YYApplication.getInstance().getPermissionState() == 1 &&
                                YYApplication.getInstance().getLogoffState() == 1) {
                            adapter = new SettingAdapter(this.getApplicationContext(),
                                    SETTING_WOMAN_ITEM_ALL);
                        } else if (YYApplication.getInstance().getPermissionState() == 1) {
                            adapter = new SettingAdapter(this.getApplicationContext(),
                                    SETTING_WOMAN_ITEM_PERMISSION);
                        } else if (YYApplication.getInstance().getLogoffState() == 1) {
                            adapter = new SettingAdapter(this.getApplicationContext(),
                                    SETTING_WOMAN_ITEM_LOGOFF);
                        } else {
                            adapter = new SettingAdapter(this.getApplicationContext(),
                                    SETTING_WOMAN_ITEM_NONE);
                        }
                    }
                    // For the woman branches the adapter is set once after the nested choice, not
                    // inside each case.
                    settingListView.setAdapter(adapter);
                }
            }
        }

        // 添加顶部分隔线
        View headerview = View.inflate(this.getApplicationContext(),
                R.layout.setting_list_item_divider, null);
        // Added after setAdapter, so ListView positions shift by one: position 0 is this divider,
        // and its item is null.
        settingListView.addHeaderView(headerview);
    }

    /**
     * 设置监听器
     */
    private void listener() {
        // Each click dispatches on the row code, then reports a target label through
        // UmsAgent.onCBtn.
        settingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stays empty for branches that log on their own or not at all; the fallback label
                // is applied below.
                String target = "";
                // parent.getAdapter() is the list's header/footer wrapper, so positions count the
                // header. The cast expects each content row to return its code as a decimal
                // String, for example "17" for SETTING_SAFETY.
                String item = (String) parent.getAdapter().getItem(position);
                // Header and footer rows return null, so they are ignored without logging.
                if (null != item) {
                    // Each test compares the item with the code's decimal string. Codes with no
                    // branch, such as the dividers, go straight to the shared logging below.
                    if (String.valueOf(SETTING_USER_INFO).equals(item)) {
                        // 用户信息
                        target = "settingUserInfoClick";
                        Intent intent = new Intent(SettingActivity.this.getApplicationContext(),
                                SettingUserInfoActivity.class);
                        SettingActivity.this.startActivity(intent);
                    } else if (String.valueOf(SETTING_ABOUT).equals(item)) {
                        // 关于
                        target = "settingAboutClick";
                        Intent intent = new Intent(SettingActivity.this.getApplicationContext(),
                                AboutActivity.class);
                        SettingActivity.this.startActivity(intent);
                    } else if (String.valueOf(SETTING_CHECK_UPDATE).equals(item)) {
                        // 检查更新
                        target = "settingCheckUpdateClick";
                        YYApplication application = YYApplication.getInstance();
                        // Cached by onSuccess only when the server reported isUpdate 1;
                        // onBackPressed clears it.
                        final CheckVersionResponse response = application.getCheckVersionResponse();
                        // With no cached response or no new-version flag, the tap only logs
                        // settingCheckUpdateClick.
                        if (null != response &&
                                YYApplication.getInstance().isNewVersion() &&
                                YYApplication.getInstance().getCheckVersionResponse() != null) {
                            // Dialog type 2 receives two strings: a title and the server's update
                            // text.
                            DialogFragment dFragment = CommonDiaLog.newInstance(2,
                                    new String[]{getResources().getString(R.string.str_youyuan_dialog_title),
                                            response.getUpdateInfo()}, new CommonDiaLog.DialogListener() {

                                        @Override
                                        public void onClickOk() {
                                            String url = response.getUrl();
                                            // An empty URL makes OK do nothing. Otherwise
                                            // DownloadService gets the trimmed URL under the extra
                                            // key url.
                                            if (!StringUtils.isEmpty(url)) {
                                                Intent intent = new Intent(SettingActivity.this, DownloadService.class);
                                                intent.putExtra("url", url.trim());
                                                startService(intent);
                                            }
                                        }

                                        @Override
                                        public void onClickCancal() {

                                        }
                                    });
                            // Cancel has an empty handler, so closing the dialog leaves everything
                            // unchanged.
                            dFragment.show(SettingActivity.this.getSupportFragmentManager(), "dialog");
                        }
                    } else if (String.valueOf(SETTING_AVOID_INTERFERENCE).equals(item)) {
                        // 免打扰
                        target = "settingAvoidInterferenceClick";
                        Intent intent = new Intent(SettingActivity.this.getApplicationContext(),
                                AvoidInterferenceActivity.class);
                        SettingActivity.this.startActivity(intent);
                    } else if (String.valueOf(SETTING_REPLY).equals(item)) {
                        // 回复客服
                        target = "settingReplyClick";
                        Intent intent = new Intent(SettingActivity.this.getApplicationContext(),
                                TranscribeVoiceActivity.class);
                        SettingActivity.this.startActivity(intent);
                    } else if (String.valueOf(SETTING_LOVER_WOMEN).equals(item)) {
                        // 女生想和男同性交友
                        target = "settingLoverWomenClick";
                        Intent intent = new Intent(SettingActivity.this.getApplicationContext(),
                                SettingLoverWomanActivity.class);
                        SettingActivity.this.startActivity(intent);
                    } else if (String.valueOf(SETTING_CUSTOM_CALL).equals(item)) {
                        // 定制来电
                        target = "settingCustomCallClick";
                        Intent intent = new Intent(SettingActivity.this.getApplicationContext(),
                                CustomCallActivity.class);
                        SettingActivity.this.startActivity(intent);
                    } else if (String.valueOf(SETTING_CANCEL_QQ).equals(item)) {
                        // 取消绑定QQ
                        target = "settingCancelQQClick";
                        // Only sends the request. onResponeStart shows the loading dialog, and
                        // onSuccess rebuilds the list when the server reports success.
                        RequestApiData.getInstance()
                                .cancelQQ(CancelQQResponse.class, SettingActivity.this);
                    } else if (String.valueOf(SETTING_GRADE).equals(item)) {
                        // 评分
                        Tools.startMarket();
                    } else if (String.valueOf(SETTING_SAFETY).equals(item)) {
                        // 安全中心
                        UmsAgent.onCBtn(mContext, "securityCenterClick");
                        // The page opens only if both the config info and its AboutCfg exist;
                        // otherwise the tap just logs its events.
                        YYApplication application = YYApplication.getInstance();
                        GetConfigInfoResponse configInfo = application.getConfigInfo();
                        if (null != configInfo) {
                            AboutCfg otherConfig = configInfo.getAboutCfg();
                            if (null != otherConfig) {
                                showWebViewActivity(otherConfig.getSecurityCenter(), "安全中心");
                            }
                        }
                    } else if (String.valueOf(SETTING_HELP_FEEDBACK).equals(item)) {
                        // 帮助反馈
                        UmsAgent.onCBtn(mContext, "helpAnswerClick");
                        // Same lookup as the safety branch, but it opens the help page instead.
                        YYApplication application = YYApplication.getInstance();
                        GetConfigInfoResponse configInfo = application.getConfigInfo();
                        if (null != configInfo) {
                            AboutCfg otherConfig = configInfo.getAboutCfg();
                            if (null != otherConfig) {
                                showWebViewActivity(otherConfig.getHelpAnswer(), "帮助答疑");
                            }
                        }
                    } else if (String.valueOf(SETTING_ALIPAY_UNBIND_SIGN).equals(item)) {
                        // 支付宝解绑或签约
                        if (!StringUtils.isEmpty(alipayUrl) && !StringUtils.isEmpty(alipayTitle)) {
                            // Title and URL come from the unbind-sign response. If either is
                            // empty, a toast is shown instead of a page.
                            showWebViewActivity(alipayUrl, alipayTitle);
                        } else {
                            Tools.showToast("url为空");
                        }
                    } else if (String.valueOf(SETTING_MEMBERS_RECOMMEND).equals(item)) {
                        // 会员消息推荐
                        Intent intent = new Intent(SettingActivity.this, VipMsgRecommendActivity.class);
                        // Starts the screen from the activity context, unlike most branches, which
                        // use the application context.
                        SettingActivity.this.startActivity(intent);
                    } else if (String.valueOf(SETTING_FEEDBACK).equals(item)) {
                        // 在线客服
                        target = "feedbackClick";
                        YYApplication application = YYApplication.getInstance();
                        // A server-provided online URL takes priority. If it is empty, a built-in
                        // page is used, and when a user exists the user's id, mobile and a fixed s
                        // value are appended as query parameters, giving ?u=<id>&m=<mobile>&s=4.
                        String url = application.getOnlineUrl();
                        if (StringUtils.isEmpty(url)) {
                            url = "http://kf.service.example/chat/api/robot.html";
                            User newUser = application.getCurrentUser();
                            if (null != newUser) {
                                url = new StringBuilder(url).append("?u=").append(newUser.getId())
                                        .append("&m=").append(newUser.getMobile())
                                        .append("&s=").append("4")
                                        .toString();
                            }
                        }
                        showWebViewActivity(url, "在线客服");
                    } else if (String.valueOf(SETTING_PERMISSION).equals(item)) {
                        // PERMISSION and LOGOFF open through their own static helpers and set no
                        // target.
                        PermissionSettingActivity.openActivity(SettingActivity.this);
                    } else if (String.valueOf(SETTING_LOGOFF).equals(item)) {
                        LogoffActivity.openActivity(SettingActivity.this);
                    }

                    // Branches that set no target log listItemClick: grade, safety, help,
                    // unbind-sign, members recommend, permission and logoff. Safety and help
                    // therefore report two events, their own label and this one.
                    if (StringUtils.isEmpty(target)) {
                        target = "listItemClick";
                    }
                    UmsAgent.onCBtn(mContext, target);
                }
            }
        });

        // 换号码按钮-下一步
        changeUserButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The five strings fill dialog type 5 in order: title, message, extra description,
                // OK label, cancel label.
                String title = getString(R.string.str_logout_describe);
                String message = getString(R.string.str_notification_message);
                String sure = getString(R.string.str_notification_desc);
                String ok = getString(R.string.str_ok);
                String cancel = getString(R.string.str_cancel);
                DialogFragment newInstance = CommonDiaLog.newInstance(5,
                        new String[]{title, message, sure, ok, cancel}, new CommonDiaLog.DialogListener() {

                            @Override
                            public void onClickOk() {
                                UmsAgent.onCBtn(mContext, "changeUserBtnClick");
                                // Logs the confirmation, then hands over to restartLogin from the
                                // base activity; cancel does nothing.
                                restartLogin();
                            }

                            @Override
                            public void onClickCancal() {

                            }
                        });
                newInstance.show(SettingActivity.this.getSupportFragmentManager(), "dialog");
            }
        });
    }

    /**
     * onEventMainThread
     * 功能：事件回调
     *
     * @param event void return type
     */
    public void onEventMainThread(EventMatchmakerService event) {
        // The table depends only on event.isMatchmakerUser. Both choices are NONE tables, so any
        // QQ, permission or logoff rows disappear.
        if (null != event) {
            //判断是否需要刷新菜单
            if (event.isMatchmakerUser) {
                //男同性
                SettingAdapter adapter = new SettingAdapter(
                        SettingActivity.this.getApplicationContext(),
                        SETTING_WOMAN_ITEM_LOVER_NONE);
                settingListView.setAdapter(adapter);
            } else {
                //女生
                SettingAdapter adapter = new SettingAdapter(
                        SettingActivity.this.getApplicationContext(),
                        SETTING_WOMAN_ITEM_NONE);
                settingListView.setAdapter(adapter);
            }
        }
    }

    /**
     * onEventMainThread
     * 功能：全局Activity关闭事件
     *
     * @param  event   void return type
     */
    public void onEventMainThread(FinishActivityEvent event) {
        // Goes through onBackPressed, so this path also clears the version cache.
        onBackPressed();
    }

    /**
     * 按back键触发的事件
     */
    @Override
    public void onBackPressed() {
        // Once the cached response is cleared, a later check-update tap shows no dialog until
        // checkVersion answers again. The isNewVersion flag is not reset here.
        YYApplication.getInstance().setCheckVersionResponse(null);
        this.finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a finished activity no longer receives bus
        // events.
        EventBusHelper.getDefault().unregister(this);
        try {
            // unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered; the catch only prints the trace, so onDestroy always completes.
            unregisterReceiver(closeActivityReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String apiName, Object obj) {
        // Every answer first closes any loading dialog, whether or not this request showed one.
        dismissLoadingDialog();
        // The version answer is matched by type and the other two by API path, so the order of
        // these tests matters only for a CheckVersionResponse.
        if (obj instanceof CheckVersionResponse) {
            CheckVersionResponse baseBeanRespones = (CheckVersionResponse) obj;
            // Only isUpdate 1 is kept. Any other value leaves both the cache and the new-version
            // flag untouched.
            if (null != baseBeanRespones && baseBeanRespones.getIsUpdate() == 1) {
                YYApplication application = YYApplication.getInstance();
                application.setCheckVersionResponse(baseBeanRespones);
                if (baseBeanRespones.getIsUpdate() == 1) {
                    application.setNewVersion(true);
                    // The field is null when init found no user, so the null check is needed.
                    if (null != adapter)
                        adapter.notifyDataSetChanged();
                }
            }
        } else if ("/setting/cancelQQ".equals(apiName)) {
            if (obj instanceof CancelQQResponse) {
                CancelQQResponse response = (CancelQQResponse) obj;
                // On success, the user's QQ flag is set to 0 and the list falls back to a NONE
                // table. Permission and logoff rows are dropped here even when their states are 1.
                if (response.getIsSucceed() == 1) {
                    User user = YYApplication.getInstance().getCurrentUser();
                    if (null != user) {
                        user.setIsVerifyQQ(0);
                        if (user.getIsMatchmakerUser() == 1) {
                            //男同性
                            SettingAdapter adapter = new SettingAdapter(
                                    SettingActivity.this.getApplicationContext(),
                                    SETTING_WOMAN_ITEM_LOVER_NONE);
                            settingListView.setAdapter(adapter);
                        } else {
                            //女生
                            SettingAdapter adapter = new SettingAdapter(
                                    SettingActivity.this.getApplicationContext(),
                                    SETTING_WOMAN_ITEM_NONE);
                            settingListView.setAdapter(adapter);
                        }
                    }
                }
                // The server's message is shown whether or not isSucceed was 1.
                Tools.showToast(response.getMsg());
            }
        } else if ("/setting/alipayUnbindSign".equals(apiName)) {
            //支付宝解绑签约
            if (obj instanceof AlipayUnbindSignResponse) {
                AlipayUnbindSignResponse response =
                        (AlipayUnbindSignResponse) obj;
                // The fields are stored even when empty; the click branch checks them again before
                // opening anything.
                if (response != null) {
                    alipayTitle = response.getTitle();
                    alipayUrl = response.getUrl();
                    // The menu changes only when both title and URL are non-empty.
                    if (!StringUtils.isEmpty(alipayTitle) && !StringUtils.isEmpty(alipayUrl)) {
                        refreshMenu(alipayTitle);
                    }
                }
            }
        }
    }

    /**
     * 功能: 更新菜单
     *
     * @param title 菜单名称
     */
    private void refreshMenu(String title) {
        // 加载适配器
        User user = YYApplication.getInstance().getCurrentUser();
        // Only men are handled. For any other gender the stored title and URL are kept, but no row
        // shows them.
        if (null != user) {
            if (user.getGender() == 0) {
                if (!Tools.isPay()) {
                    // Writes the static table, so the unbind-sign row also appears in later
                    // instances whose init picks this table. The NONE table is installed whatever
                    // the permission and logoff states are.
                    SETTING_MAN_ITEM_NONE =
                            new byte[]{SETTING_USER_INFO, SETTING_DIVIDER_2,
                                    SETTING_SAFETY, SETTING_HELP_FEEDBACK, SETTING_ALIPAY_UNBIND_SIGN, SETTING_FEEDBACK,
                                    SETTING_DIVIDER_3, SETTING_GRADE, SETTING_CHECK_UPDATE, SETTING_ABOUT};
                    // The three-argument constructor passes the server's title to the adapter
                    // along with the table.
                    adapter = new SettingAdapter(this.getApplicationContext(),
                            SETTING_MAN_ITEM_NONE, title);
                    settingListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    // Paid variant: the unbind-sign row goes after SETTING_HELP_FEEDBACK, giving
                    // 12 entries.
                    SETTING_MAN_ITEM_PAY_NONE =
                            new byte[]{SETTING_USER_INFO,
                                    SETTING_CUSTOM_CALL, SETTING_MEMBERS_RECOMMEND, SETTING_DIVIDER_2, SETTING_SAFETY,
                                    SETTING_HELP_FEEDBACK, SETTING_ALIPAY_UNBIND_SIGN, SETTING_FEEDBACK, SETTING_DIVIDER_3,
                                    SETTING_GRADE, SETTING_CHECK_UPDATE, SETTING_ABOUT};
                    adapter = new SettingAdapter(this.getApplicationContext(),
                            SETTING_MAN_ITEM_PAY_NONE, title);
                    settingListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

            }
        }
    }

    /**
     * Set only by the unbind-sign answer in onSuccess and read by the click listener; both stay
     * null until that answer arrives.
     */
    private String alipayTitle;
    private String alipayUrl;

    @Override
    public void onFailure(String apiName, Throwable e, int errorNo, String strMsg) {
        // Any failed request closes the loading dialog and shows the server or library message as
        // a toast.
        dismissLoadingDialog();
        Tools.showToast(strMsg);
    }

    @Override
    protected boolean canShowHeadMenu() {
        User user = YYApplication.getInstance().getCurrentUser();
        // Example: gender 1 gives false; gender 0, any other value, or no user gives true.
        return user == null || user.getGender() != 1;
    }

    @Override
    public void onResponeStart(final String apiName) {
        // Only cancelQQ shows a loading dialog; the version check and unbind-sign requests run
        // without one.
        if ("/setting/cancelQQ".equals(apiName)) {
            showLoadingDialog("正在取消...");
        }
        // getLoadingDialog can return null when nothing has been shown yet, hence the check before
        // attaching the back listener.
        LoadingDialog dialog = getLoadingDialog();
        if (null != dialog) {
            dialog.setOnBackCancelListener(new LoadingDialog.IOnBackCancelListener() {

                @Override
                public void onBackCancel(DialogInterface dialog) {
                    dismissLoadingDialog();
                    // On back, only the version-check task is removed from the pending requests.
                    // Other requests are only hidden by closing the dialog.
                    if ("/setting/checkVersion".equals(apiName)) {
                        RequestApiData.getInstance().removeAsyncTask(SettingActivity.this, apiName);
                    }
                }
            });
        }
    }

    /**
     * Progress updates are not used by this screen.
     */
    @Override
    public void onLoading(String apiName, long count, long current) {

    }
}
