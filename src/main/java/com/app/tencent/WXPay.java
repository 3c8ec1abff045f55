/*
 * Lazily creates one shared wrapper around a WeChat SDK API handle, built from the application
 * context and the APP_ID current at that moment. It registers the app with delayed retries, turns
 * an order (as JSON or as separate fields) into a payment request, maps result codes to Chinese
 * text, and reports whether WeChat is usable. The JSON form of pay writes APP_ID and PARTNER_ID
 * into the shared QQConstants before delegating, and the field form reads them back from there.
 */
package com.app.tencent;

import android.content.Context;
import android.os.Handler;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yy.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPay {
	private static final String TAG = "WXPay";
	private IWXAPI api;

	private static WXPay instance = null;

	public static synchronized WXPay getInstance(Context context) {
		if (instance == null) {
			instance = new WXPay(context.getApplicationContext());
		}
		return instance;
	}

	private WXPay(Context context) {
		api = WXAPIFactory.createWXAPI(context, QQConstants.APP_ID);
	}

	public IWXAPI getWXAPI() {
		return api;
	}

	/**
	 * Codes 0 to -5 each get their own text; any other code falls to the default, which is the
	 * same text as -1.
	 */
	public String getErrorDes(int errCode) {
		String des = "";
		switch (errCode) {
		case 0:
			des = "支付成功";
			break;
		case -1:
			des = "支付失败";
			break;
		case -2:
			des = "用户取消";
			break;
		case -3:
			des = "发送失败";
			break;
		case -4:
			des = "认证失败";
			break;
		case -5:
			des = "微信版本不支持";
			break;
		default:
			des = "支付失败";
			break;
		}
		return des;
	}

	private final Handler registerHandler = new Handler();
	private int regsiterTime = 0;
	/**
	 * Runs on the thread whose looper created registerHandler. The counter grows before each try,
	 * so a failing registration is tried at most three times, 30000 ms apart: tries 1 and 2
	 * reschedule, and try 3 stops. The counter is never reset, so a later registerApp call makes a
	 * single try.
	 */
	private Runnable registerThread = new Runnable() {

		@Override
		public void run() {
			regsiterTime++;
			boolean res = api.registerApp(QQConstants.APP_ID);
			if (LogUtils.DEBUG) {
				LogUtils.i("WXPay" + "registerApp" + "= " + res);
			}
			if (!res && regsiterTime < 3) {
				registerHandler.postDelayed(registerThread, 10 * 3000);
			}
		}
	};

	public void registerApp() {
		registerHandler.post(registerThread);
	}

	public void pay(String param) {
		LogUtils.i(param);
		try {
			JSONObject json = new JSONObject(param);
			String orderId = json.optString("orderId");
			// optInt gives 0 for a missing "code", so an order without it also proceeds. A missing
			// required key throws JSONException, which is only logged, and no request is sent.
			if (json.optInt("code") == 0) {
				QQConstants.APP_ID = json.getString("appid");
				QQConstants.PARTNER_ID = json.getString("partnerid");
				pay(json.getString("prepayid"), json.getString("nonceStr"), json.getString("timeStamp"), json.getString("packageValue"), json.getString("sign"), orderId);
			}
		} catch (JSONException e) {
			LogUtils.e(e);
		}
	}

	/**
	 * The order id rides along as extData. The sendReq result is only logged, never returned.
	 */
	public void pay(String prepayId, String nonceStr, String timeStamp, String packageValue, String sign, String orderId) {
		PayReq req = new PayReq();
		req.appId = QQConstants.APP_ID;
		req.partnerId = QQConstants.PARTNER_ID;
		req.prepayId = prepayId;
		req.nonceStr = nonceStr;
		req.timeStamp = timeStamp;
		req.packageValue = packageValue;
		req.sign = sign;
		req.extData = orderId;
		final boolean res = api.sendReq(req);
		if (LogUtils.DEBUG) {
			LogUtils.i("WXPay" + "sendReq" + "= " + res);
		}
	}

	/**
	 * 检查监测：
	 * 
	 * @return： 0 成功；1：未安装；2：不支持
	 */
	public int check() {
		// Not-installed is checked first, so it wins over not-supported.
		if (!api.isWXAppInstalled()) {
			return 1;
		}

		if (!api.isWXAppSupportAPI()) {
			return 2;
		}
		return 0;
	}
}
