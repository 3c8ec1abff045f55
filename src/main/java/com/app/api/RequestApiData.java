/*
 * Exposes one public method per server endpoint; each passes an endpoint path, an optional request
 * object and the expected response class to a shared private request method. That method
 * serializes the request with Gson and adds the platform info. It posts the result with Volley to
 * host + path + suffix, sending the stored session id as a header. When the reply arrives it
 * checks the result code, parses the data object into the given class and reports to the callback.
 * Some endpoints add a hook that stores login, registration or config results in YYApplication and
 * BasePreferences before the callback runs. Every request is tagged with its callback and path, so
 * it can later be cancelled by owner. Uploads first read a stream into a Base64 body field.
 */
package com.app.api;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.app.YYApplication;
import com.app.model.PlatformInfo;
import com.app.model.request.BatchSayHelloRequest;
import com.app.model.request.DeleteImgRequest;
import com.app.model.request.FindBindNumRequest;
import com.app.model.request.GetFriendMsgRequest;
import com.app.model.request.GetLoopMsgRequest;
import com.app.model.request.GetLoopVisitorRequest;
import com.app.model.request.GetMsgBoxListRequest;
import com.app.model.request.GetMsgListRequest;
import com.app.model.request.GetRecentContactRequest;
import com.app.model.request.GetRegVerifyCodeRequest;
import com.app.model.request.GetSeeMeListRequest;
import com.app.model.request.GetTweetListRequest;
import com.app.model.request.GetVerifyCodeRequest;
import com.app.model.request.GetYuanfenRequest;
import com.app.model.request.LoginRequest;
import com.app.model.request.MobileRegRequest;
import com.app.model.request.ModifyPwdRequest;
import com.app.model.request.RegisterRequest;
import com.app.model.request.SayHelloRequest;
import com.app.model.request.SendMsgRequest;
import com.app.model.request.SetDisturbStateRequest;
import com.app.model.request.SendTweetRequest;
import com.app.model.request.SetReplyRequest;
import com.app.model.request.UploadImgRequest;
import com.app.model.request.UploadMyInfoRequest;
import com.app.model.request.UserDataRequest;
import com.app.model.request.VerifyPhoneRequest;
import com.app.model.response.AlipayUnbindSignResponse;
import com.app.model.response.CancelQQResponse;
import com.app.model.response.BatchSayHelloResponse;
import com.app.model.response.CheckUserRelationshipResponse;
import com.app.model.response.CheckVersionResponse;
import com.app.model.response.DeleteImgResponse;
import com.app.model.response.FindBindNumResponse;
import com.app.model.response.FindPasswordResponse;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.GetLoopMsgResponse;
import com.app.model.response.GetLoopVisitorResponse;
import com.app.model.response.GetMsgBoxListResponse;
import com.app.model.response.GetMsgListResponse;
import com.app.model.response.GetPwdResponse;
import com.app.model.response.GetRecentContactResponse;
import com.app.model.response.GetRegisterQAResponse;
import com.app.model.response.GetSeeMeListResponse;
import com.app.model.response.GetTweetListResponse;
import com.app.model.response.GetVerifyCodeResponse;
import com.app.model.response.GetYuanfenResponse;
import com.app.model.response.InitAppResponse;
import com.app.model.response.LogOffResponse;
import com.app.model.response.LoginResponse;
import com.app.model.response.ModifyPwdResponse;
import com.app.model.response.MyInfoResponse;
import com.app.model.response.RedPocketCfgResponse;
import com.app.model.response.RegOptConfigResponse;
import com.app.model.response.RegisterResponse;
import com.app.model.response.SayHelloResponse;
import com.app.model.response.SetDisturbStateResponse;
import com.app.model.response.SendTweetResponse;
import com.app.model.response.SetReplyResponse;
import com.app.model.response.UploadImgResponse;
import com.app.model.response.UploadMyInfoResponse;
import com.app.model.response.UserDataResponse;
import com.app.model.response.UserInfoResponse;
import com.app.model.response.VerifyPhoneResponse;
import com.google.gson.Gson;
import com.sp.model.AdInfo;
import com.yy.BaseApplication;
import com.yy.BasePreferences;
import com.yy.util.LogUtils;
import com.yy.util.net.NewHttpResponeCallBack;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.app.model.response.GetAdvertResponse;
import com.app.model.request.GetMyQAListRequest;
import com.app.model.request.QaDetailRequest;
import com.app.model.request.SendRegQaAnswerRequest;
import com.app.model.request.SetQARequest;
import com.app.model.response.GetExitRecommendResponse;
import com.app.model.response.GetMsgRecUserResponse;
import com.app.model.response.GetMyQAListResponse;
import com.app.model.response.GetQaTemplateResponse;
import com.app.model.response.QaDetailResponse;
import com.app.model.response.SendRegQaAnswerResponse;

/**
 * 接口请求：每个接口一个方法。请求对象转成 JSON 发给 域名 + 路径 + 后缀，应答
 * {"code":..,"msg":..,"data":{..}} 的 data 解析成调用方给的类，在主线程回调
 */
public class RequestApiData {
	/**
	 * Lazily created single instance; getInstance is synchronized, so two threads calling it at
	 * once cannot each create one.
	 */
	private static RequestApiData instance;
	/**
	 * Shared Gson used both to turn request objects into JSON bodies and to parse the data object
	 * of replies into the caller's class.
	 */
	private final Gson gson = new Gson();

	public static synchronized RequestApiData getInstance() {
		if (instance == null) {
			instance = new RequestApiData();
		}
		return instance;
	}

	/**
	 * 平台信息，随每个请求发送
	 */
	public static JSONObject platformInfoRequest(PlatformInfo platformInfo) {
		try {
			// The object goes through Gson and then org.json. A null platformInfo serializes to
			// the text null, which JSONObject rejects, so the result is an empty object rather
			// than an exception.
			return new JSONObject(new Gson().toJson(platformInfo));
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	/**
	 * 应答成功后、回调调用方之前要做的事
	 */
	private interface IResultHook<T> {
		/**
		 * Runs on the same thread as the Volley listener, after parsing succeeded and before
		 * onSuccess. Anything it stores is therefore already in place when the caller's callback
		 * reads it.
		 */
		void onResult(T result);
	}

	/**
	 * 请求的标记：发起方和接口路径，用来取消
	 */
	private static class Tag {
		/**
		 * This holds the callback passed to request, and cancel filters compare it by identity. To
		 * cancel a request, the same callback instance must be passed to removeAsyncTask or
		 * cancelAllTask.
		 */
		final Object owner;
		final String apiName;

		Tag(Object owner, String apiName) {
			this.owner = owner;
			this.apiName = apiName;
		}
	}

	/**
	 * Overload for endpoints that have nothing to do between parsing and the caller's callback.
	 */
	private <T> void request(String apiName, Object request, Class<T> clazz, NewHttpResponeCallBack callBack) {
		request(apiName, request, clazz, callBack, null);
	}

	/**
	 * Builds, tags and queues one POST. Every kind of failure reaches callBack.onFailure with the
	 * path, so one callback can serve several endpoints. callBack may be null, as
	 * getConfigInfo(clazz) passes; then only the hook sees the result and failures go unreported.
	 */
	private <T> void request(final String apiName, Object request, final Class<T> clazz,
			final NewHttpResponeCallBack callBack, final IResultHook<T> hook) {
		final BaseApplication app = BaseApplication.getInstance();
		// The path is placed between host and suffix with no separator added, so each path must
		// carry its own leading slash, as the literal /ugcQa/ paths do.
		String url = app.getInterfaceUrlHost() + apiName + app.getInterfaceUrlSuffix();
		JSONObject body;
		try {
			// A null request sends an object holding only platformInfo. The maps built by upload
			// serialize to an object with their keys as fields.
			body = request == null ? new JSONObject() : new JSONObject(gson.toJson(request));
			// Overwrites any platformInfo field the request object itself carries.
			body.put("platformInfo", app.getPlatformInfoRequest());
		} catch (JSONException e) {
			// A JSONException here means the serialized request was not a JSON object. It is
			// reported with code 0 and nothing is queued, so onResponeStart is not called either.
			if (callBack != null) {
				callBack.onFailure(apiName, e, 0, "请求数据有误");
			}
			return;
		}
		JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url, body,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// optInt gives 0 when code is missing or not numeric. A reply without a
						// code therefore counts as success only if the configured OK code is 0.
						int code = response.optInt("code");
						String msg = response.optString("msg");
						// A non-OK code is passed on with the server's msg and a null exception,
						// which lets callers tell server refusals from transport errors.
						if (code != app.getHttpResultCodeOk()) {
							if (callBack != null) {
								callBack.onFailure(apiName, null, code, msg);
							}
							return;
						}
						T result;
						try {
							JSONObject data = response.optJSONObject("data");
							// optJSONObject returns null for a missing or non-object data field.
							// That case is parsed as {}, so callers get an instance with default
							// field values, never null.
							result = gson.fromJson(data == null ? "{}" : data.toString(), clazz);
						} catch (RuntimeException e) {
							if (LogUtils.DEBUG) {
								LogUtils.e(e);
							}
							if (callBack != null) {
								callBack.onFailure(apiName, e, 0, "数据解析失败");
							}
							return;
						}
						// The hook runs first so that saved session or config is ready for
						// onSuccess. An exception thrown by the hook leaves this listener, so
						// onSuccess is then not called.
						if (hook != null) {
							hook.onResult(result);
						}
						if (callBack != null) {
							callBack.onSuccess(apiName, result);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (callBack != null) {
							// Every Volley error, timeouts and HTTP error statuses alike, is
							// reported with the same code 10002 and message, whatever its cause.
							callBack.onFailure(apiName, error, 10002, "网络连接失败，请稍后再试");
						}
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("sessionId", BasePreferences.getInstance().getSessionId());
				return headers;
			}
		};
		// 提交类请求不能重发，否则会重复注册、重复打招呼
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
		// Keeps Volley from storing or serving a cached reply for this request, so every call
		// reaches the server.
		jsonRequest.setShouldCache(false);
		// This tag is the only thing removeAsyncTask and cancelAllTask match on.
		jsonRequest.setTag(new Tag(callBack, apiName));
		if (callBack != null) {
			// Fires just before queuing so the caller can show progress. It is skipped on the
			// early body failure above.
			callBack.onResponeStart(apiName);
		}
		app.getRequestQueue().add(jsonRequest);
	}

	/**
	 * 取消 owner 发起的、路径为 apiName 的请求
	 */
	public void removeAsyncTask(final Object owner, final String apiName) {
		// Volley does not deliver results for cancelled requests, so neither onSuccess nor
		// onFailure follows a cancel. The hook does not run either, so a cancelled login stores no
		// session.
		BaseApplication.getInstance().getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				Object tag = request.getTag();
				// The owner is compared by identity and the path by equals. Requests without a
				// Tag, such as those from getUrl, never match.
				return tag instanceof Tag && ((Tag) tag).owner == owner && ((Tag) tag).apiName.equals(apiName);
			}
		});
	}

	/**
	 * 取消 owner 发起的全部请求
	 */
	public void cancelAllTask(final Object owner) {
		BaseApplication.getInstance().getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				Object tag = request.getTag();
				// Same filter as removeAsyncTask without the path check, so it matches every
				// endpoint this owner started.
				return tag instanceof Tag && ((Tag) tag).owner == owner;
			}
		});
	}

	public void initApp(Class<InitAppResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_INITAPP, null, clazz, callBack);
	}

	/**
	 * 登录成功后保存会话和当前用户，以及服务器下发的开关
	 */
	public void login(LoginRequest request, Class<LoginResponse> clazz, NewHttpResponeCallBack callBack) {
		// The hook replaces the saved session id before onSuccess. Requests made from the callback
		// therefore already send the new session header.
		request(InterfaceUrlConstants.URL_LOGIN, request, clazz, callBack, new IResultHook<LoginResponse>() {
			@Override
			public void onResult(LoginResponse result) {
				BasePreferences.getInstance().setSessionId(result.getSessionId());
				YYApplication app = YYApplication.getInstance();
				app.setCurrentUser(result.getUser());
				app.setIsShowService(result.getIsShowService());
				app.setListRecommendMember(result.getListUser());
				app.setIsShowUploadImg(result.getIsShowUploadImg());
				app.setRecallTags(result.getRecallTags());
				app.setIsShowPraiseDialog(result.getIsShowPraiseDialog());
				app.setIsShowOneYuanDialog(result.getIsShowOneYuanDialog());
				app.setIsShowTweetMsg(result.getIsShowTweetMsg());
				app.setPermissionState(result.getPermissionState());
				app.setLogoffState(result.getLogoffState());
				// AdInfo is built from two separate response fields, the show index and the
				// manufacturer.
				app.setAdInfo(new AdInfo(result.getAdShowIndex(), result.getManufacturer()));
				app.setOnlineUrl(result.getOnlineUrl());
				app.setRecommendUrl(result.getRecommendUrl());
				app.setTweetMsgUnreadNum(result.getTweetMsgUnreadNum());
				app.setFriendMsgUnreadNum(result.getFriendMsgUnreadNum());
			}
		});
	}

	public void getPwd(Class<GetPwdResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_GETPWD, null, clazz, callBack);
	}

	public void regOptConfig(Class<RegOptConfigResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_REGOPTCONFIG, null, clazz, callBack);
	}

	public void register(RegisterRequest request, Class<RegisterResponse> clazz, NewHttpResponeCallBack callBack) {
		// register and mobileReg send different request types to different paths, but both parse
		// into RegisterResponse and share onRegistered, so success leaves the same state.
		request(InterfaceUrlConstants.URL_REGISTER, request, clazz, callBack, new IResultHook<RegisterResponse>() {
			@Override
			public void onResult(RegisterResponse result) {
				onRegistered(result);
			}
		});
	}

	public void mobileReg(MobileRegRequest request, Class<RegisterResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_MOBILEREG, request, clazz, callBack, new IResultHook<RegisterResponse>() {
			@Override
			public void onResult(RegisterResponse result) {
				onRegistered(result);
			}
		});
	}

	/**
	 * 注册成功后保存会话和当前用户，以及服务器下发的开关
	 */
	private void onRegistered(RegisterResponse result) {
		// Stores a different set of fields than the login hook. The list name and the steps flag
		// are set only here. The service, upload-image and praise-dialog flags, the recommend list
		// and the tweet unread count are set only at login.
		BasePreferences.getInstance().setSessionId(result.getSessionId());
		YYApplication app = YYApplication.getInstance();
		app.setCurrentUser(result.getUser());
		app.setListName(result.getListName());
		app.setIsShowOneYuanDialog(result.getIsShowOneYuanDialog());
		app.setIsShowTweetMsg(result.getIsShowTweetMsg());
		app.setRecommendUrl(result.getRecommendUrl());
		app.setPermissionState(result.getPermissionState());
		app.setLogoffState(result.getLogoffState());
		app.setAdInfo(new AdInfo(result.getAdShowIndex(), result.getManufacturer()));
		app.setRecallTags(result.getRecallTags());
		app.setIsInterceptSteps2(result.getIsInterceptSteps2());
		app.setOnlineUrl(result.getOnlineUrl());
		app.setFriendMsgUnreadNum(result.getFriendMsgUnreadNum());
	}

	/**
	 * 注册问答（男用户注册后回答）
	 */
	public void getYuehuiRegisterQA(Object request, Class<GetRegisterQAResponse> clazz, NewHttpResponeCallBack callBack) {
		// The request is typed Object, so any Gson-serializable value or null is accepted as the
		// body.
		request(InterfaceUrlConstants.URL_GETYUEHUIREGISTERQA, request, clazz, callBack);
	}

	/**
	 * 取配置信息，存到 YYApplication
	 */
	public void getConfigInfo(Class<GetConfigInfoResponse> clazz) {
		// No callback is given, so the result is only stored by the hook and failures are silently
		// dropped.
		getConfigInfo(clazz, null);
	}

	public void getConfigInfo(Class<GetConfigInfoResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_GETCONFIGINFO, null, clazz, callBack, new IResultHook<GetConfigInfoResponse>() {
			@Override
			public void onResult(GetConfigInfoResponse result) {
				// Replaces the stored config wholesale with the newly parsed response.
				YYApplication.getInstance().setConfigInfo(result);
			}
		});
	}

	public void redPocketCfg(Class<RedPocketCfgResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_REDPOCKETCFG, null, clazz, callBack);
	}

	/**
	 * getRegVerifyCode and getVerifyCode hit different paths with different request types but
	 * parse into the same GetVerifyCodeResponse.
	 */
	public void getRegVerifyCode(GetRegVerifyCodeRequest request, Class<GetVerifyCodeResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_REGVERIFYCODE, request, clazz, callBack);
	}

	public void getVerifyCode(GetVerifyCodeRequest request, Class<GetVerifyCodeResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_GETVERIFYCODE, request, clazz, callBack);
	}

	public void verifyPhone(VerifyPhoneRequest request, Class<VerifyPhoneResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_VERIFYPHONE, request, clazz, callBack);
	}

	public void findBindNum(FindBindNumRequest request, Class<FindBindNumResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_FINDBINDNUM, request, clazz, callBack);
	}

	public void modifyPwd(ModifyPwdRequest request, Class<ModifyPwdResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_MODIFYPWD, request, clazz, callBack);
	}

	public void checkVersion(Class<CheckVersionResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_CHECKVERSION, null, clazz, callBack);
	}

	/**
	 * @param isCache 是否存到 YYApplication 供缘分页分页显示
	 */
	public void getYuanfen(GetYuanfenRequest request, Class<GetYuanfenResponse> clazz, final boolean isCache, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_GETYUANFEN, request, clazz, callBack, new IResultHook<GetYuanfenResponse>() {
			@Override
			public void onResult(GetYuanfenResponse result) {
				// With isCache false the result only reaches the callback, and the stored value in
				// YYApplication is left as it was.
				if (isCache) {
					YYApplication.getInstance().setApiGetYuanfen(result);
				}
			}
		});
	}

	/**
	 * 缘分页的广告
	 */
	public void getAdvert(Class<GetAdvertResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_GETADVERT, null, clazz, callBack);
	}

	/**
	 * 轮询新信
	 */
	public void getLoopMsg(GetLoopMsgRequest request, Class<GetLoopMsgResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_GETLOOPMSG, request, clazz, callBack);
	}

	/**
	 * 轮询新访客
	 */
	public void getLoopVisitor(GetLoopVisitorRequest request, Class<GetLoopVisitorResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_GETLOOPVISITOR, request, clazz, callBack);
	}

	/**
	 * 轮询新动态
	 */
	public void getTweetList(GetTweetListRequest request, Class<GetTweetListResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_GETTWEETLIST, request, clazz, callBack);
	}

	public void getMsgBoxList(GetMsgBoxListRequest request, Class<GetMsgBoxListResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_GETMSGBOXLIST, request, clazz, callBack);
	}

	public void getRecentContact(GetRecentContactRequest request, Class<GetRecentContactResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_GETRECENTCONTACT, request, clazz, callBack);
	}

	/**
	 * Parses into GetRecentContactResponse, the same class getRecentContact uses, so both lists
	 * can be handled by the same code.
	 */
	public void getFriendMsg(GetFriendMsgRequest request, Class<GetRecentContactResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_GETFRIENDMSG, request, clazz, callBack);
	}

	public void sayHello(SayHelloRequest request, Class<SayHelloResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_SAYHELLO, request, clazz, callBack);
	}

	/**
	 * 与一个会员的会话，服务器把对方发来的标为已读
	 */
	public void getMsgList(GetMsgListRequest request, Class<GetMsgListResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_GETMSGLIST, request, clazz, callBack);
	}

	/**
	 * The reply to sending a message is parsed as GetMsgListResponse, the same class getMsgList
	 * returns.
	 */
	public void sendMsg(SendMsgRequest request, Class<GetMsgListResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_SENDMSG, request, clazz, callBack);
	}

	/**
	 * 聊天关系检测：被拦截时给出付费页、按钮文字和提示
	 */
	public void checkUserRelationship(UserDataRequest request, Class<CheckUserRelationshipResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_CHECKUSERRELATIONSHIP, request, clazz, callBack);
	}

	/**
	 * 找回密码：新密码以短信发到认证过的手机
	 */
	public void findPassword(GetVerifyCodeRequest request, Class<FindPasswordResponse> clazz, NewHttpResponeCallBack callBack) {
		// Reuses GetVerifyCodeRequest as its body type while posting to the password path.
		request(InterfaceUrlConstants.URL_FINDPASSWORD, request, clazz, callBack);
	}

	/**
	 * 支付宝自动续费的签约或解约页：有时给出名称和地址
	 */
	public void alipayUnbindSign(Class<AlipayUnbindSignResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_ALIPAY_UNBIND_SIGN, null, clazz, callBack);
	}

	public void cancelQQ(Class<CancelQQResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_CANCELQQ, null, clazz, callBack);
	}

	/**
	 * 注销当前账号
	 */
	public void logOff(Class<LogOffResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_LOGOFF, null, clazz, callBack);
	}

	/**
	 * 免打扰设置；存好后重新取配置，配置里的招呼信开关随之更新
	 */
	public void setDisturbState(SetDisturbStateRequest request, Class<SetDisturbStateResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_SETDISTURBSTATE, request, clazz, callBack, new IResultHook<SetDisturbStateResponse>() {
			@Override
			public void onResult(SetDisturbStateResponse result) {
				// Sends a second config request without a callback, and only after the disturb
				// setting succeeded. Its result reaches YYApplication some time after this
				// request's onSuccess, not before it.
				getConfigInfo(GetConfigInfoResponse.class);
			}
		});
	}

	/**
	 * 我的匹配问答，分页
	 */
	public void getMyQAList(GetMyQAListRequest request, Class<GetMyQAListResponse> clazz, NewHttpResponeCallBack callBack) {
		// A literal path is used here instead of a constant; it still begins with a slash because
		// it is joined directly to the host.
		request("/ugcQa/getMyQAList", request, clazz, callBack);
	}

	/**
	 * 会员的一道问答，带自己的答案
	 */
	public void qaDetail(QaDetailRequest request, Class<QaDetailResponse> clazz, NewHttpResponeCallBack callBack) {
		request("/ugcQa/qaDetail", request, clazz, callBack);
	}

	/**
	 * 题库里下一道还没回答的问题
	 */
	public void getQaTemplate(Class<GetQaTemplateResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_GETQATEMPLATE, null, clazz, callBack);
	}

	/**
	 * 回答题库里的一道问题，应答是下一道还没回答的
	 */
	public void setQA(SetQARequest request, Class<GetQaTemplateResponse> clazz, NewHttpResponeCallBack callBack) {
		// Replies with the same GetQaTemplateResponse as getQaTemplate, so the next unanswered
		// question arrives without a second call.
		request(InterfaceUrlConstants.URL_SETQA, request, clazz, callBack);
	}

	/**
	 * 回答注册问答（男用户注册后）
	 */
	public void sendYuehuiRegQaAnswer(SendRegQaAnswerRequest request, Class<SendRegQaAnswerResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_SENDYUEHUIREGQAANSWER, request, clazz, callBack);
	}

	/**
	 * 你可能喜欢的会员
	 */
	public void getMsgRecUser(Class<GetMsgRecUserResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_GETMSGRECUSER, null, clazz, callBack);
	}

	/**
	 * 退出时推荐的会员
	 */
	public void getExitRecommend(Class<GetExitRecommendResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_GETEXITRECOMMEND, null, clazz, callBack);
	}

	/**
	 * 我的资料（我的空间）
	 */
	public void myInfo(Class<MyInfoResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_MYINFO, null, clazz, callBack);
	}

	/**
	 * 用户的问答、动态、访客数
	 */
	public void userData(UserDataRequest request, Class<UserDataResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_USERDATA, request, clazz, callBack);
	}

	/**
	 * 上传图片
	 */
	public void uploadImg(UploadImgRequest request, Class<UploadImgResponse> clazz, NewHttpResponeCallBack callBack) {
		Map<String, Object> body = new HashMap<String, Object>();
		// Only type and suffix go in as plain fields; upload adds the file itself.
		body.put("type", request.getType());
		body.put("suffix", request.getSuffix());
		upload(InterfaceUrlConstants.URL_UPLOADIMG, body, request.getFile(), clazz, callBack);
	}

	/**
	 * 带文件的请求：文件内容以 Base64 放在 body 的 file 字段里发送，发完关闭文件；没有文件时失败
	 */
	private <T> void upload(String apiName, Map<String, Object> body, InputStream in, Class<T> clazz, NewHttpResponeCallBack callBack) {
		// A null stream fails at once with code 0. request is never reached, so onResponeStart is
		// not called.
		if (in == null) {
			if (callBack != null) {
				callBack.onFailure(apiName, null, 0, "没有找到文件");
			}
			return;
		}
		try {
			// The whole file is held in memory, first as raw bytes and then as Base64 text about
			// 4/3 its size; for example, a 3 MB image becomes about 4 MB of text in the body.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			// NO_WRAP keeps the Base64 text on one line with no line breaks inside the JSON
			// string.
			body.put("file", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
		} catch (IOException e) {
			if (callBack != null) {
				callBack.onFailure(apiName, e, 0, "读取文件失败");
			}
			return;
		} finally {
			// The stream is closed on both the success and failure paths, so callers must not
			// reuse it after passing it in.
			try {
				in.close();
			} catch (IOException e) {
				LogUtils.e(e);
			}
		}
		// The map becomes the request body, so Gson turns it into a JSON object, and platformInfo
		// and the session header are added as for any other call.
		request(apiName, body, clazz, callBack);
	}

	/**
	 * 上传个人资料，只带设置过的项
	 */
	public void uploadMyInfo(UploadMyInfoRequest request, Class<UploadMyInfoResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_UPLOADMYINFO, request, clazz, callBack);
	}

	/**
	 * 发布动态
	 */
	public void sendTweet(SendTweetRequest request, Class<SendTweetResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_SENDTWEET, request, clazz, callBack);
	}

	/**
	 * 访问一个地址（如广告展示统计），不关心应答
	 */
	public void getUrl(String url) {
		// With no listeners and no Tag, the reply is ignored and cancelAllTask cannot match it. It
		// also keeps Volley's default retry policy, unlike request.
		StringRequest request = new StringRequest(Request.Method.GET, url, null, null);
		request.setShouldCache(false);
		BaseApplication.getInstance().getRequestQueue().add(request);
	}

	/**
	 * 看过我的
	 */
	public void getSeeMeList(GetSeeMeListRequest request, Class<GetSeeMeListResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_GETSEEMELIST, request, clazz, callBack);
	}

	/**
	 * 会员资料（打开个人空间），服务器记下这次来访
	 */
	public void userInfo(UserDataRequest request, Class<UserInfoResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_USERINFO, request, clazz, callBack);
	}

	/**
	 * 删除相册里的一张照片
	 */
	public void deleteImg(DeleteImgRequest request, Class<DeleteImgResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_DELETEIMG, request, clazz, callBack);
	}

	/**
	 * 向选中的会员一起打招呼
	 */
	public void batchSayHello(BatchSayHelloRequest request, Class<BatchSayHelloResponse> clazz, NewHttpResponeCallBack callBack) {
		request(InterfaceUrlConstants.URL_BATCHSAYHELLO, request, clazz, callBack);
	}

	/**
	 * 上传自我介绍语音
	 */
	public void setReply(SetReplyRequest request, Class<SetReplyResponse> clazz, NewHttpResponeCallBack callBack) {
		// Four metadata fields travel alongside the Base64 file field that upload adds.
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("fileType", request.getFileType());
		body.put("timeLength", request.getTimeLength());
		body.put("fileExt", request.getFileExt());
		body.put("fileSize", request.getFileSize());
		upload(InterfaceUrlConstants.URL_SETREPLY, body, request.getFile(), clazz, callBack);
	}
}
