/*
 * About screen: shows the version and a dialable service number, and places a product-specific
 * image above the logo once layout is known. It also shows agreement, privacy and license links
 * whose presence depends on the server config. Taps on the info area and the logo share one
 * counter, so quick bursts on either one add up toward both. The counter resets one second after
 * the first tap of a burst. showConfigDialog builds a diagnostics dialog and clears isShowConfig
 * when it closes.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.model.OtherCfg;
import com.app.model.User;
import com.app.model.response.GetConfigInfoResponse;
import com.app.ui.YYBaseActivity;
import com.app.util.Tools;
import com.wbtech.ums.UmsAgent;
import com.yy.model.YYNotification;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.ui.fragment.ActionBarFragment.IActionBarLeftOnClickListener;
import com.yy.util.string.StringUtils;
import com.yy.widget.NotificationDialog;

import java.util.ArrayList;

/**
 * 说明：关于页面
 * 
 */
public class AboutActivity extends YYBaseActivity {
    /**
     * Zeroed by a runnable posted 1000 ms after the first tap of each burst.
     */
    private int onClickCount = 0;//点击次数
    /**
     * Set after the third quick tap on the info area, then cleared in that same click together
     * with the counter.
     */
    private boolean isShowConfig = false;
    /**
     * Set after the third quick tap on the logo, and cleared only by the one-second reset.
     */
    private boolean isShowWe = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
		ActionBarFragment actionBarFragment = (ActionBarFragment) getSupportFragmentManager().findFragmentById(R.id.action_bar_fragment);

		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector, new IActionBarLeftOnClickListener() {
			@Override
			public void onClick(View v) {
				UmsAgent.onCBtn(mContext, "btnBack");
				finish();
			}
		});
		actionBarFragment.setTitleName(R.string.setting_about);

		TextView aboutVersion = (TextView) findViewById(R.id.about_version);
		aboutVersion.setText("版本号 v"+YYApplication.getInstance().getVersionName());

		final TextView numberTextView = (TextView) findViewById(R.id.about_phone_number);
		// If the config or its other-config part is missing or the number is empty, the number
		// text from the layout stays.
		GetConfigInfoResponse configInfo = YYApplication.getInstance().getConfigInfo();
		if (null != configInfo) {
			OtherCfg otherCfg = configInfo.getOtherCfg();
			if (null != otherCfg) {
				String servicePhoneNumber = otherCfg.getServicePhoneNumber();
				if (!TextUtils.isEmpty(servicePhoneNumber)) {
					numberTextView.setText(servicePhoneNumber);
				}
				
			}
		}
		numberTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dials whatever number is shown at click time. ACTION_DIAL opens the dialer
				// without placing the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ numberTextView.getText().toString()));
				startActivity(intent);
			}
		});

        LinearLayout ll_info = (LinearLayout) findViewById(R.id.ll_info);
        ll_info.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: three taps within a second give counts 1, 2 and 3; at 3 the flag is
				// set, and here the flag and count are cleared at once.
				if(onClickCount==0){
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
                            isShowConfig = false;
							onClickCount = 0;
						}
					}, 1000);
				}
				onClickCount ++;
				if(onClickCount >2){
                    isShowConfig = true;
				}
                if(isShowConfig){
                    onClickCount = 0;
                    isShowConfig = false;
                }
			}
		});
        
        final ImageView aboutIcon = (ImageView) findViewById(R.id.iv_about_logo);
        aboutIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same one-second window as the info area. Example: a third tap within it sets
				// isShowWe until the delayed reset clears it.
				if(onClickCount==0){
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
                            isShowWe = false;
							onClickCount = 0;
						}
					}, 1000);
				}
				onClickCount ++;
				if(onClickCount >2){
                    isShowWe = true;
				}
			}
		});
		// A non-numeric or null product value throws NumberFormatException and leaves 0, which
		// falls to the branch that hides the image.
		int prodcut = 0;
		try {
			prodcut = Integer.parseInt(YYApplication.getInstance().getProdcut());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		final ImageView desc = (ImageView) findViewById(R.id.desc);
		// Two groups of product codes pick one of two images; any other code hides the view.
		if (prodcut == 10700
				|| prodcut == 11600 || prodcut == 11602
				|| prodcut == 10500
				|| prodcut == 10800
				|| prodcut == 10900) {
			desc.setImageResource(R.drawable.youyuan);
		} else if (prodcut == 11300 || prodcut == 10600
				|| prodcut == 11800 || prodcut == 10100
				|| prodcut == 12000 ||prodcut == 11900) {
			desc.setImageResource(R.drawable.yuehuiba);
		} else {
			desc.setVisibility(View.GONE);
		}
		// Runs after layout so the measured sizes are real, and removes itself after the first
		// pass. The cast needs desc's parent to be a FrameLayout. Example: a 1080 px screen, a 200
		// px icon and a 100 px image give a leftMargin of 440 - 50 = 390. An 80 px image height
		// gives a bottomMargin of 200 + 40 = 240.
		desc.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) desc.getLayoutParams();
				int screenwidth = getResources().getDisplayMetrics().widthPixels;
				params.leftMargin = (screenwidth - aboutIcon.getMeasuredWidth()) / 2 - desc.getMeasuredWidth() / 2;
				params.bottomMargin = aboutIcon.getMeasuredHeight() + desc.getMeasuredHeight() / 2;
				desc.setLayoutParams(params);
				desc.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
			}
		});
        //隐私条款
        final LinearLayout ll_about_reg_priv= (LinearLayout) findViewById(R.id.ll_about_reg_priv);
        final TextView tv_about_reg = (TextView) findViewById(R.id.tv_about_reg);
        final TextView tv_about_private=(TextView) findViewById(R.id.tv_about_private);
	    tv_about_reg.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_about_reg.getPaint().setAntiAlias(true);
		tv_about_private.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_about_private.getPaint().setAntiAlias(true);
		// The agreement and privacy row is shown only for a non-empty privacy URL. Without config,
		// its visibility stays as set in the layout.
		if (null != configInfo) {
			OtherCfg otherCfg = configInfo.getOtherCfg();
			if (null != otherCfg) {
				final String privacyPolicyUrl=otherCfg.getPrivacyPolicyUrl();
				if (!StringUtils.isEmpty(privacyPolicyUrl)) {
					ll_about_reg_priv.setVisibility(View.VISIBLE);
					tv_about_reg.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							String appName=YYApplication.getInstance().getAppName();
							// The app name is appended as the protocol query value as-is.
							String protocalUrl="http://hd.example/html/protocol/index.html?protocol="+appName;
							showWebViewActivity(protocalUrl,"使用协议");
						}
					});
					tv_about_private.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							showWebViewActivity(privacyPolicyUrl,"隐私政策");
						}
					});
				}else{
					ll_about_reg_priv.setVisibility(View.GONE);
				}
			}
		}
		//营业资质
		final TextView tv_about_license=(TextView) findViewById(R.id.tv_about_license);
		tv_about_license.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_about_license.getPaint().setAntiAlias(true);
		// The license link follows the same rule: it is shown only for a non-empty URL and left as
		// in the layout when config is absent.
		if (null != configInfo) {
			OtherCfg otherCfg = configInfo.getOtherCfg();
			if (null != otherCfg) {
				final String licenseUrl=otherCfg.getLicenseUrl();
				if (!StringUtils.isEmpty(licenseUrl)) {
					tv_about_license.setVisibility(View.VISIBLE);
					tv_about_license.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							showWebViewActivity(licenseUrl,"营业资质");
						}
					});
				}else{
					tv_about_license.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 是否显示头部菜单
	 */
	@Override
	protected boolean canShowHeadMenu(){
		final User user = YYApplication.getInstance().getCurrentUser();
		// Shows the menu when no user is logged in or the user's gender is anything but 1.
		return (null == user || (user.getGender() != 1)) ? true : false;
	}

    /**
     * Joins channel, release date, version, package version name and code, version colour,
     * product, package name, log flag and server host into one <br>-separated message. A failed
     * package lookup leaves "" and 0. Both the OK button and cancelling clear isShowConfig.
     */
    private void showConfigDialog(){
        String versionName="";
        int versioncode=0;
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            versionName=pi.versionName;
            versioncode=pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        YYNotification notification = new YYNotification();
        notification.setNotifTitle(getString(R.string.app_new_name));
        notification.setNotifMessage("渠道号："+ YYApplication.getInstance().getFid()
                +"<br>"+"发布日期："+ YYApplication.getInstance().getReleaseDate()
                +"<br>"+"版本号："+ YYApplication.getInstance().getVersion()
                +"<br>"+"versionName："+versionName+" versionCode： "+versioncode
                +"<br>"+"红蓝版："+(Tools.getVerType() == 1?"蓝版":"红版")
                +"<br>"+"max_click："+ YYApplication.getInstance().getProdcut()
                +"<br>"+"包名："+ getPackageName()
                +"<br>"+"是否开启日志："+ YYApplication.getInstance().isLogDebug()
                +"<br>"+"服务器地址："+ YYApplication.getInstance().getInterfaceUrlHost());
        notification.setNotifType(1);
        ArrayList<String> listButtonText = new ArrayList<String>();
        listButtonText.add(getString(R.string.str_ok));
        notification.setListButtonText(listButtonText);
        showNotificationDialog(notification, new NotificationDialog.IOnClikDialogButtonListener() {

            @Override
            public void OnClick(NotificationDialog dialog, YYNotification notification, View view,	int buttonPosition) {
                isShowConfig = false;
                dialog.dismiss();
            }
            @Override
            public void onCancel(NotificationDialog dialog) {
                isShowConfig = false;
            }
        });
    }
    
}
