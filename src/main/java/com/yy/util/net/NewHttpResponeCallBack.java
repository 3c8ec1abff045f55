/*
 * Callback contract for API requests. It has start, progress, success and failure hooks, each told
 * which API they belong to. SimpleImpl gives empty bodies so a caller overrides only the hooks it
 * needs.
 */
package com.yy.util.net;

/**
 * 接口请求回调，都在主线程调用；apiName 是不带域名和后缀的接口路径，如 "/user/login"
 */
public interface NewHttpResponeCallBack {
	void onResponeStart(String apiName);

	/**
	 * count and current are passed straight through from the request layer as total and
	 * transferred progress for apiName.
	 */
	void onLoading(String apiName, long count, long current);

	/**
	 * object is whatever the request layer produced for this API, so receivers must cast it to the
	 * type they expect.
	 */
	void onSuccess(String apiName, Object object);

	/**
	 * @param errorNo 服务器返回的错误码；网络出错时为 10002，解析出错时为 0
	 */
	void onFailure(String apiName, Throwable error, int errorNo, String strMsg);

	/**
	 * 只关心部分回调时继承它
	 */
	class SimpleImpl implements NewHttpResponeCallBack {
		@Override
		public void onResponeStart(String apiName) {
		}

		@Override
		public void onLoading(String apiName, long count, long current) {
		}

		@Override
		public void onSuccess(String apiName, Object object) {
		}

		@Override
		public void onFailure(String apiName, Throwable error, int errorNo, String strMsg) {
		}
	}
}
