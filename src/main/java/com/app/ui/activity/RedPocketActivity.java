/*
 * Shows a red-pocket offer screen. The amount is a fixed 20 when the config switch is 1, and
 * otherwise a per-user value stored in private preferences. A grid shows avatar thumbnails
 * gathered from the local message list, skipping default pictures and the user with id "1". "Use
 * now" opens the promotion URL from the pay config in a web view, and both that button and close
 * end the activity.
 */
package com.app.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.db.YouYuanDb;
import com.app.model.Image;
import com.app.model.MsgBox;
import com.app.model.OtherCfg;
import com.app.model.PayUrlCfg;
import com.app.model.User;
import com.app.model.UserBase;
import com.app.model.response.GetConfigInfoResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.adapter.RedPocketShowGirlsAdapter;
import com.wbtech.ums.UmsAgent;
import com.yy.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class RedPocketActivity extends YYBaseActivity {
    /**
     * Alias of the activity used inside the database callback, where this refers to the anonymous
     * callback.
     */
    private Context context = this;

    private GridView gv_redpocket_showgirls;
    private TextView tv_redpocket_amount;
    private TextView redpocket_bg_apart_text2;
    private ImageView redpocket_iv_use_now;  // 立即使用按钮
    private TextView redpocket_tv_close;

    /**
     * 1 selects the fixed amount; any other value makes initView read the user's stored amount.
     */
    private int redPocketSwitch = 0;
    /**
     * Stays 0 when the config or its other section is missing, so the screen then shows 0.
     */
    private int amount = 0;

    /**
     * Filled only by the showGirls callback; duplicate URLs are kept.
     */
    private List<String> listOfImageUrl = new ArrayList<>();
    private RedPocketShowGirlsAdapter adapter = null;
    /**
     * Thumbnails equal to either default URL are left out of the grid.
     */
    private String defaultImageUrl1 = "http://app.example /resources/skin/images/girl122.png";//默认的图
    private String defaultImageUrl2 = "http://app.example /resources/skin/images/head_cir.png";//默认的图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_pocket);
        initView();
        showGirls();
    }

    @Override
    public void onStart() {
        super.onStart();
        UmsAgent.onCBtn(mContext, "redPocketActivity");
    }

    private void showGirls() {
        YouYuanDb db = YouYuanDb.getInstance();
        // The adapter is created only when the result is non-null, so a null result leaves the
        // grid without an adapter. Entries are skipped when the message, its user or its image is
        // missing, when the user id is "1", or when the thumbnail is null or a default picture.
        db.getBoyAllOrdinaryMsgList(0, 10, new YouYuanDb.IGetDBCallBack<List<MsgBox>>() {
            @Override
            public void callBack(List<MsgBox> result) {
                if (result != null) {
                    for (int i = 0; i < result.size(); i++) {
                        MsgBox msgBox = result.get(i);
                        if (msgBox != null) {
                            UserBase userBase = msgBox.getUserBase();
                            if (userBase != null && !"1".equals(userBase.getId())) {
                                Image image = userBase.getImage();
                                if (image != null) {
                                    String thumbnails = image.getThumbnailUrl();
                                    if (thumbnails != null && !thumbnails.equals(defaultImageUrl1) && !thumbnails.equals(defaultImageUrl2)) {
                                        LogUtils.i("xwt", "图片地址：" + thumbnails);
                                        listOfImageUrl.add(thumbnails);
                                    }
                                }
                            }
                        }
                    }
                    adapter = new RedPocketShowGirlsAdapter(context, listOfImageUrl);
                    gv_redpocket_showgirls.setAdapter(adapter);
                }
            }
        });

    }

    private void initView() {
        GetConfigInfoResponse response = YYApplication.getInstance().getConfigInfo();
        if (response != null) {
            OtherCfg otherCfg = response.getOtherCfg();
            if (otherCfg != null) {
                redPocketSwitch = otherCfg.getRedPocketSwitch();
                Log.i("xwt","redPocketSwitch = "+redPocketSwitch);
                // For example, switch 1 shows "20元". With another value, a user id "123" reads the
                // key "123amount" from the preferences.
                if (redPocketSwitch == 1) {
                    amount = 20;
                } else {
                    User user = YYApplication.getInstance().getCurrentUser();
                    String user_id = user.getId();
                    amount = getUserRedPocketCfg((user_id + "amount"));
                    Log.i("xwt", "小红包金额是：" + amount);
                }
            }
        }

        // The amount texts are set here, after the amount is computed above, so the views show the
        // final value.
        tv_redpocket_amount = (TextView) findViewById(R.id.tv_redpocket_amount);
        tv_redpocket_amount.setText(amount + "元");
        redpocket_bg_apart_text2 = (TextView) findViewById(R.id.redpocket_bg_apart_text2);
        redpocket_bg_apart_text2.setText("现在使用红包立减" + amount + "元");
        redpocket_tv_close = (TextView) findViewById(R.id.redpocket_tv_close);
        gv_redpocket_showgirls = (GridView) findViewById(R.id.gv_redpocket_showgirls);

        redpocket_iv_use_now = (ImageView) findViewById(R.id.redpocket_iv_use_now);
        redpocket_iv_use_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmsAgent.onCBtn(mContext, "redPocketUseNow");
                YYApplication application = YYApplication.getInstance();
                GetConfigInfoResponse configInfo = application.getConfigInfo();
                PayUrlCfg otherConfig;
                // The promotion page opens only when both the config and its pay section exist;
                // the activity finishes either way.
                if (configInfo != null) {
                    otherConfig = configInfo.getPayUrlCfg();
                    if (otherConfig != null) {
                        showWebViewActivity(otherConfig.getSalesPromotionUrl(), "");
                    }
                }
                finish();
            }
        });

        redpocket_tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The parameter is used whole as the preference key (callers pass the id plus "amount"); an
     * absent key yields 0.
     */
    public int getUserRedPocketCfg(String user_id) {
        SharedPreferences sharedPreferences = getSharedPreferences("redpocket_cfg", Context.MODE_PRIVATE);
        int amount = sharedPreferences.getInt(user_id, 0);
        return amount;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Only the first back press finishes the activity; repeated events and other keys go to
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
