/*
 * Read-only set of purchase page addresses for beans, monthly, VIP, message helper, welfare and
 * insurance, plus a simple-info page and a sales promotion page. Any address that was never set
 * stays null, so check it before opening the page.
 */
package com.app.model;

public class PayUrlCfg {
	private String buyBeanUrl;
	private String buyMonthlyUrl;
	private String buyVipUrl;
	private String buyMsgHelp;
	private String buyWelfare;
	private String buyInsuranceUrl;
	private String simpleInfoUrl;
	private String salesPromotionUrl;

	public String getBuyBeanUrl() {
		return buyBeanUrl;
	}

	public String getBuyMonthlyUrl() {
		return buyMonthlyUrl;
	}

	public String getBuyVipUrl() {
		return buyVipUrl;
	}

	public String getBuyMsgHelp() {
		return buyMsgHelp;
	}

	public String getBuyWelfare() {
		return buyWelfare;
	}

	public String getBuyInsuranceUrl() {
		return buyInsuranceUrl;
	}

	public String getSimpleInfoUrl() {
		return simpleInfoUrl;
	}

	public String getSalesPromotionUrl() {
		return salesPromotionUrl;
	}
}
