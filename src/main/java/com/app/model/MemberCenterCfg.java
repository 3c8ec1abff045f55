/*
 * Member-centre display settings: validity texts for the monthly, VIP and message-helper services,
 * show switches for the message-helper and welfare entries, and the insurance and bean messages.
 */
package com.app.model;

public class MemberCenterCfg {
	private String monthlyValidTime;
	private String vipValidTime;
	private String msgHelperValidTime;
	private int isShowMsgHelper;
	private int isShowWelfare;
	private String insuranceMsg;
	private String beanMsg;

	public String getMonthlyValidTime() {
		return monthlyValidTime;
	}

	public String getVipValidTime() {
		return vipValidTime;
	}

	public String getMsgHelperValidTime() {
		return msgHelperValidTime;
	}

	public int getIsShowMsgHelper() {
		return isShowMsgHelper;
	}

	public int getIsShowWelfare() {
		return isShowWelfare;
	}

	public String getInsuranceMsg() {
		return insuranceMsg;
	}

	public String getBeanMsg() {
		return beanMsg;
	}
}
