/*
 * Holds two public static strings that other code assigns and reads at runtime.
 */
package com.app.tencent;

/**
 * 微信支付的应用号和商户号；YYApplication 按包名设置，支付下单时换成服务器给的值
 */
public class QQConstants {
	public static String APP_ID = "";
	public static String PARTNER_ID = "";
}
