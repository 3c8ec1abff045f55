/*
 * Builds a member-center screen that lists paid services from the current user and the app-wide
 * member-center config, and opens a purchase web page when a row is tapped. onCreate inflates the
 * layout and calls initData. initData sets up the action bar, fills each row's text with colored
 * spans, and hides rows by config flags and by the user's gender or insurance flag. It also
 * registers this activity as the click listener of each row. onClick reads the pay-URL config each
 * time it runs, so a tap always uses whatever config the application holds at that moment.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.R;
import com.app.YYApplication;
import com.app.model.MemberCenterCfg;
import com.app.model.PayUrlCfg;
import com.app.model.User;
import com.app.model.response.GetConfigInfoResponse;
import com.app.ui.YYBaseActivity;
import com.wbtech.ums.UmsAgent;
import com.yy.ui.fragment.ActionBarFragment;
import com.yy.util.LogUtils;
import com.yy.util.string.StringUtils;

/**
 * Acts as the single click listener for every service row; onClick dispatches on the view id.
 */
public class MemberCenterActivity extends YYBaseActivity implements
		View.OnClickListener {
	/**
	 * Current user, read once in initData; its gender and love-insurance flag decide which rows
	 * are visible.
	 */
	private User user;
	private YYBaseActivity mContext;
	private ActionBarFragment actionBarFragment;
	/**
	 * 豆币，写信包月，收信宝，恋爱无忧险，vip，福利
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.member_center_layout);
        initData();
	}

	/**
	 * Runs from onCreate after setContentView, because every findViewById here needs the inflated
	 * layout. Without a member-center config, the dates stay empty so their texts keep the layout
	 * defaults, the bean explanation is set to an empty string, and both show flags stay 0, which
	 * hides the message-helper and welfare rows.
	 */
	private void initData() {
		initActionBarView();
		user = YYApplication.getInstance().getCurrentUser();
		int doubiCount = user.getBeanCurrencyCount();
		YYApplication yyApplication = YYApplication.getInstance();
		GetConfigInfoResponse configInfo = yyApplication.getConfigInfo();
		MemberCenterCfg memberCenterCfg = configInfo.getMemberCenterCfg();
		String monthlyValidTime = "";
		String vipValidTime = "";
		String msgHelperValidTime = "";
		int isShowMsgHelper = 0;
		int isShowWelfare = 0;
		String insuranceMsg = "";
		String beanMsg = "";
		if (memberCenterCfg != null) {
			monthlyValidTime = memberCenterCfg.getMonthlyValidTime();
			vipValidTime = memberCenterCfg.getVipValidTime();
			msgHelperValidTime = memberCenterCfg.getMsgHelperValidTime();
			isShowMsgHelper = memberCenterCfg.getIsShowMsgHelper();
			isShowWelfare = memberCenterCfg.getIsShowWelfare();
			insuranceMsg = memberCenterCfg.getInsuranceMsg();
			beanMsg = memberCenterCfg.getBeanMsg();
		}

		// 豆币数量
		int beanColor = getResources().getColor(R.color.color_5dbe6d);
		// The count sits between the two-character prefix and the one-character suffix, so the
		// span runs from 2 to length-1. For 15 beans the text is 豆币15个, length 5, and the span
		// [2,4) colors just the 15.
		String title = "豆币" + doubiCount + "个";
		TextView beanTitleView = (TextView) findViewById(R.id.member_center_bean_title);
		setTextSpannable(beanTitleView, title, beanColor, 2, title.length() - 1);
		RelativeLayout beanLayout = (RelativeLayout) findViewById(R.id.member_center_bean_layout);
		TextView beanView = (TextView) beanLayout
				.findViewById(R.id.member_center_bean_explain);
		// For gender 1 the explanation is hidden, but its text is still set below.
		if (user.getGender() == 1) {
			beanView.setVisibility(View.GONE);
		}
		beanView.setText(beanMsg);
		beanLayout.setOnClickListener(this);
		// 写信包月
		if (monthlyValidTime != null
				&& !"".equals(monthlyValidTime.trim())) {
			// Reached only when the trimmed date is non-empty, so a value of only spaces keeps the
			// layout's default text.
			TextView writeMsgTV = (TextView) findViewById(R.id.member_write_letters_explain);
			String writeMsgTitle = "服务有效期：" + monthlyValidTime;
			setServiceExplainText(writeMsgTV, writeMsgTitle);

		}
		RelativeLayout writeLettersLayout = (RelativeLayout) findViewById(R.id.member_write_letters_layout);
		// Gender 1 hides the whole monthly-letter row; its listener is still attached but cannot
		// fire while the row is gone.
		if (user.getGender() == 1) {
			writeLettersLayout.setVisibility(View.GONE);
		}
		writeLettersLayout.setOnClickListener(this);

		// vip
		RelativeLayout vipLayout = (RelativeLayout) findViewById(R.id.member_center_vip_layout);
		vipLayout.setOnClickListener(this);
		// For gender 1 only the view member_vip_line is hidden; the VIP row itself stays visible
		// for every gender.
		if (user.getGender() == 1) {
			findViewById(R.id.member_vip_line).setVisibility(View.GONE);
		}
		if (vipValidTime != null && !"".equals(vipValidTime.trim())) {
			TextView vipTV = (TextView) findViewById(R.id.member_center_vip_explain);
			String vipTitle = "服务有效期：" + vipValidTime;
			setServiceExplainText(vipTV, vipTitle);
		}

		// 收信宝
		if (isShowMsgHelper == 0) {
			// Hidden when the config flag is 0, and again below for gender 1; either condition is
			// enough, and nothing on this screen shows the row again.
			findViewById(R.id.member_center_receive_letters_layout).setVisibility(View.GONE);
		}
		
		RelativeLayout receiveLettersLayout = (RelativeLayout) findViewById(R.id.member_center_receive_letters_layout);
		if (user.getGender() == 1) {
			receiveLettersLayout.setVisibility(View.GONE);
		}
		// This check does not trim, so a date of only spaces is still written with the colored
		// span.
		if (msgHelperValidTime != null && !"".equals(msgHelperValidTime)) {
			TextView recieveLetterTV = (TextView) findViewById(R.id.member_center_recieve_letter_explain);
			String recieveLetterTitle = "服务有效期："
					+ msgHelperValidTime;
			setServiceExplainText(recieveLetterTV, recieveLetterTitle);
		}
		receiveLettersLayout.setOnClickListener(this);

		
		// Same two-way hiding as the message-helper row: the flag 0 or gender 1.
		if (isShowWelfare == 0) {
			findViewById(R.id.member_center_welfare_layout).setVisibility(View.GONE);
		}
		
		// 福利
		RelativeLayout welfareLettersLayout = (RelativeLayout) findViewById(R.id.member_center_welfare_layout);
		if (user.getGender() == 1) {
			welfareLettersLayout.setVisibility(View.GONE);
		}
		welfareLettersLayout.setOnClickListener(this);

		// 恋爱无忧险
		RelativeLayout insuranceLayout = (RelativeLayout) findViewById(R.id.member_center_insurance_layout);
		// Visibility here follows the user's own insurance flag rather than gender. When the row
		// is shown, the message is parsed as HTML, and an empty message leaves the layout's
		// default text.
		if (user.getIsShowLoveInsurance() == 0) {
			insuranceLayout.setVisibility(View.GONE);
		} else {
			if (!StringUtils.isEmpty(insuranceMsg)) {
				TextView insuranceMsgView = (TextView) findViewById(R.id.member_center_insurance_explain);
				insuranceMsgView.setText(Html.fromHtml(insuranceMsg));
			}
		}
		insuranceLayout.setOnClickListener(this);

	}
	/**
	 * 设置文本在范围的颜色startIndex，endIndex
	 * 
	 * @param textItem
	 *            设置文本的控件对象
	 * @param text
	 *            设置的文本
	 * @param setColor
	 *            该文本在某段范围的颜色
	 * @param startIndex
	 *            颜色开始位置
	 * @param endIndex
	 *            颜色结束位置
	 */
	private void setTextSpannable(TextView textItem, String text,
			int setColor, int startIndex, int endIndex) {
		// The span covers [startIndex, endIndex) of a new builder, so both indices must lie within
		// text or setSpan throws.
		SpannableStringBuilder style = new SpannableStringBuilder(text);
		style.setSpan(new ForegroundColorSpan(setColor), startIndex, endIndex,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		textItem.setText(style);
	}
	
	/**
	 * 初始化标题栏
	 * 
	 */
	private void initActionBarView() {
		// The action bar is a fragment declared in the layout, so it can only be found by id after
		// setContentView; its back button finishes this activity.
		actionBarFragment = (ActionBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.member_center_action_bar_fragment);
		actionBarFragment
				.setTitleName(getResources().getString(R.string.str_member_center_lic));
		actionBarFragment.setLeftBtnImage(R.drawable.btn_back_selector,
				new ActionBarFragment.IActionBarLeftOnClickListener() {

					@Override
					public void onClick(View v) {
						UmsAgent.onCBtn(mContext,"btnBack");
						finish();
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Each branch follows the same steps: log the tap, read the pay-URL config from the
		// application, and open the matching purchase page with a fixed title. If the config or
		// its pay-URL part is null, the tap does nothing.
		int id = v.getId();
		if(id == R.id.member_center_bean_layout){// 豆币
			UmsAgent.onCBtn(mContext,"doubiRechargeClick");
			  YYApplication application = YYApplication.getInstance();
              GetConfigInfoResponse configInfo = application.getConfigInfo();
              if(configInfo != null){
  	            PayUrlCfg otherConfig = configInfo.getPayUrlCfg();
  	            if(otherConfig != null){
  	            	showWebViewActivity(otherConfig.getBuyBeanUrl(), "购买豆币");
  	            }
              }
		}else if(id == R.id.member_write_letters_layout){// 写信包月
			UmsAgent.onCBtn(mContext,"writeLettersRechargeClick");
			 YYApplication application = YYApplication.getInstance();
	            GetConfigInfoResponse configInfo = application.getConfigInfo();
	            if(configInfo != null){
	            	PayUrlCfg otherConfig = configInfo.getPayUrlCfg();
	            	if(otherConfig != null){
	            		showWebViewActivity(otherConfig.getBuyMonthlyUrl(), "写信包月");
	            	}
	            }
		}else if(id == R.id.member_center_vip_layout){// vip会员
			LogUtils.i("xwt", "vip会员被点击了1");
			UmsAgent.onCBtn(mContext,"vipRechargeClick");
			YYApplication application = YYApplication.getInstance();
			GetConfigInfoResponse configInfo = application.getConfigInfo();
			LogUtils.i("xwt", "configInfo = " + configInfo);
			if (configInfo != null) {
				PayUrlCfg otherConfig = configInfo.getPayUrlCfg();
				LogUtils.i("xwt", "otherConfig = " + otherConfig);
				if (otherConfig != null) {
					LogUtils.i("xwt", "otherConfig.getBuyVipUrl() = " + otherConfig.getBuyVipUrl());
					showWebViewActivity(otherConfig.getBuyVipUrl(), "购买vip会员");
				}
			}
		}else if(id == R.id.member_center_receive_letters_layout){// 收信宝
			UmsAgent.onCBtn(mContext,"receiveLettersRechargeClick");
			 YYApplication application = YYApplication.getInstance();
	            GetConfigInfoResponse configInfo = application.getConfigInfo();
	            if(configInfo != null){
	            	PayUrlCfg otherConfig = configInfo.getPayUrlCfg();
	            	if(otherConfig != null){
	            		showWebViewActivity(otherConfig.getBuyMsgHelp(), "购买收信宝");
	            	}
	            }
		}else if(id == R.id.member_center_welfare_layout){// 福利
			UmsAgent.onCBtn(mContext,"vipRechargeClick");
			 YYApplication application = YYApplication.getInstance();
	            GetConfigInfoResponse configInfo = application.getConfigInfo();
	            if(configInfo != null){
	            	PayUrlCfg otherConfig = configInfo.getPayUrlCfg();
	            	if(otherConfig != null){
	            		showWebViewActivity(otherConfig.getBuyWelfare(), "福利");
	            	}
	            }
		}else if(id == R.id.member_center_insurance_layout){// 恋爱无忧险
			UmsAgent.onCBtn(mContext,"vipRechargeClick");
			 YYApplication application = YYApplication.getInstance();
	            GetConfigInfoResponse configInfo = application.getConfigInfo();
	            if(configInfo != null){
	            	PayUrlCfg otherConfig = configInfo.getPayUrlCfg();
	            	if(otherConfig != null){
	            		showWebViewActivity(otherConfig.getBuyInsuranceUrl(), "恋爱无忧险");
	            	}
	            }
		}
	}
	
	/**
	 * The prefix 服务有效期： is six characters long, so a span from 6 to the text length colors exactly
	 * the date that follows it.
	 */
	private void setServiceExplainText(TextView tv, String title) {
		int serviceTimeColor = getResources().getColor(R.color.color_f58773);
		setTextSpannable(tv, title, serviceTimeColor, 6, title.length());
	}
}
