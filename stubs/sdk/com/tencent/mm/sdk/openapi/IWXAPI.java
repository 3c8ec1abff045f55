/*
 * Stand-in for the old WeChat SDK's API (com.tencent.mm.sdk), which no registry serves: the calls
 * that WXPay makes.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean sendReq(PayReq req);

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();
}
