/*
 * The replacement server's account paths (see ReplacementServer): start-up, register, login,
 * phone codes and binding, password, config and version.
 */
package com.app.server;

import com.app.server.ReplacementServer.ApiError;
import com.app.server.ReplacementServer.Call;
import com.app.server.State.Account;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AccountApi {
	static void register(final ReplacementServer server) {
		final State s = server.state;
		server.on("/sys/initApp", call -> map("isSucceed", 1, "isMobileReg", s.settings.isMobileReg,
				"realnameScope", s.settings.realnameScope, "permissionMsg", s.settings.permissionMsg));
		server.on("/setting/regOptConfig", call -> map("isChecked", s.settings.regAgreementChecked,
				"privacyPolicyUrl", s.settings.privacyPolicyUrl));
		server.on("/user/register", call -> {
			String device = device(call);
			if (!s.allowQuickRegister(device)) {
				throw new ApiError(-77, "本机注册次数已满，请用手机号注册");
			}
			int gender = call.integer("gender");
			Account a = s.newAccount(gender, call.integer("age"));
			a.device = device;
			return registered(s, a);
		});
		server.on("/user/mobileReg", call -> {
			String mobile = call.str("mobile");
			checkCode(s, mobile, call.str("code"), -2);
			if (s.settings.blacklist.contains(mobile)) {
				throw new ApiError(-6, "该号码无法注册");
			}
			Account holder = s.holderOf(mobile, null);
			if (holder != null) {
				if (call.integer("regType") != 1) {
					throw new ApiError(holder.account.equals(mobile) ? -17 : -16, "该号码已被使用");
				}
				release(holder);
			}
			Account a = s.newAccount(call.integer("gender"), call.integer("age"));
			a.account = mobile;
			a.mobile = mobile;
			a.isVerifyMobile = 1;
			s.codes.remove(mobile);
			return registered(s, a);
		});
		server.on("/user/login", call -> {
			Account a = s.byAccount(call.str("account"));
			if (a == null || !a.password.equals(call.str("password"))) {
				throw new ApiError(-3, "账号或密码错误");
			}
			if (a.loggedOff) {
				throw new ApiError(-4, "该账号已注销");
			}
			Map<String, Object> m = map("user", a, "sessionId", s.newSession(a));
			m.put("listUser", others(s, a, 6));
			SettingApi.switches(s, m);
			m.put("isShowUploadImg", s.settings.askForHeadImage == 1 && a.image == null ? 1 : 0);
			m.put("isShowService", s.settings.isShowService);
			return m;
		});
		server.on("/user/findPassword", call -> {
			String mobile = call.str("mobile");
			Account a = s.holderOf(mobile, null);
			if (a == null || a.isVerifyMobile != 1) {
				throw new ApiError(-7, "该号码没有认证过账号");
			}
			a.password = String.valueOf(100000 + (int) (Math.random() * 900000));
			s.sms.put(mobile, "您的账号" + a.account + "的新密码是" + a.password);
			return map("msg", "新密码已发送到" + mobile);
		});
		server.on("/user/getPwd", call -> {
			throw new ApiError(-1, "请联系客服找回密码：" + s.settings.servicePhoneNumber);
		});
		server.on("/search/getYuanfen", call -> {
			int pageSize = Math.max(1, call.integer("pageSize"));
			int page = Math.max(1, call.integer("pageNum"));
			List<Map<String, Object>> members = others(s, call.user, Integer.MAX_VALUE);
			List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
			for (int i = (page - 1) * pageSize; i < members.size() && i < page * pageSize; i++) {
				groups.add(map("itemMap", map("0", members.get(i))));
			}
			return map("listGroup", groups, "listLabel", s.settings.labels);
		});
		server.on("/setting/getConfigInfo", call -> map(
				"otherCfg", map("servicePhoneNumber", s.settings.servicePhoneNumber,
						"isCanCloseDialog", s.settings.isCanCloseDialog,
						"privacyPolicyUrl", s.settings.privacyPolicyUrl,
						"phoneVerificationDialogFlag", s.settings.phoneVerificationDialogFlag,
						"phoneVerificationForChatFlag", s.settings.phoneVerificationForChatFlag,
						"redPocketSwitch", s.settings.redPocketSwitch),
				"disturbCfg", map("helloLetter", s.helloLetter(call.user)),
				"aboutCfg", map("securityCenter", s.settings.securityCenterUrl, "helpAnswer", s.settings.helpAnswerUrl),
				"payUrlCfg", SpaceApi.payUrlCfg(server), "memberCenterCfg", SpaceApi.memberCenterCfg(s),
				"replyCfg", map("voiceUrl", call.user == null ? "" : call.user.voiceUrl)));
		server.on("/setting/getRedPacketStrategy", call -> {
			call.me();
			return map("redPacketCfg", map("id", "1", "amount", s.settings.redPacketAmount,
					"hoursLong", s.settings.redPacketHours, "interceptNum", s.settings.redPacketInterceptNum));
		});
		server.on("/setting/checkVersion", call -> {
			JsonObject platform = call.body.getAsJsonObject("platformInfo");
			String version = platform == null || !platform.has("version") ? "" : platform.get("version").getAsString();
			boolean newer = compareVersion(s.settings.latestVersion, version) > 0;
			return map("isUpdate", newer ? 1 : 0, "updateInfo", newer ? s.settings.updateInfo : "",
					"url", newer ? s.settings.updateUrl : "");
		});
		ReplacementServer.Api sendCode = call -> {
			String mobile = call.str("mobile");
			checkNumber(mobile);
			s.sendCode(mobile);
			return map("isSucceed", 1, "msg", "验证码已发送到" + mobile);
		};
		server.on("/setting/regVerifyCode", sendCode);
		server.on("/setting/getVerifyCode", sendCode);
		server.on("/setting/verifyPhone", call -> {
			Account me = call.me();
			String mobile = call.str("mobile");
			checkNumber(mobile);
			checkCode(s, mobile, call.str("code"), -15);
			if (s.settings.blacklist.contains(mobile)) {
				throw new ApiError(-6, "该号码无法绑定");
			}
			Account holder = s.holderOf(mobile, me);
			if (holder != null) {
				if (call.integer("cmd") != 1 || !s.releaseRequests.contains(mobile)) {
					throw new ApiError(holder.account.equals(mobile) ? -17 : -16, "该号码已绑定其他账号");
				}
				release(holder);
				s.releaseRequests.remove(mobile);
			}
			me.mobile = mobile;
			me.isVerifyMobile = 1;
			s.codes.remove(mobile);
			return map("isSucceed", 1, "msg", "手机认证成功");
		});
		server.on("/setting/findBindNum", call -> {
			call.me();
			String mobile = call.str("mobile");
			checkNumber(mobile);
			if (s.holderOf(mobile, call.user) == null) {
				return map("isSucceed", 0, "msg", "该号码没有绑定其他账号");
			}
			if (!s.releaseRequests.contains(mobile)) {
				s.releaseRequests.add(mobile);
			}
			return map("isSucceed", 1, "msg", "已申请解绑，请重新提交认证");
		});
		server.on("/setting/modifyPwd", call -> {
			Account me = call.me();
			if (!me.password.equals(call.str("oldPassword"))) {
				throw new ApiError(-3, "原密码错误");
			}
			String pwd = call.str("newPassword");
			if (pwd.length() < 6) {
				throw new ApiError(-5, "密码至少6位");
			}
			me.password = pwd;
			return map("isSucceed", 1, "msg", "密码修改成功");
		});
	}

	/** A register reply: the new account, its session and the members recommended to it. */
	private static Map<String, Object> registered(State s, Account a) {
		Map<String, Object> m = map("user", a, "sessionId", s.newSession(a), "isQaSwitch", a.gender == 0 ? s.settings.isQaSwitch : 0);
		m.put("listUser", others(s, a, 6));
		m.put("listRegUser", others(s, a, 6));
		SettingApi.switches(s, m);
		return m;
	}

	/** Takes the number off the account that holds it. */
	private static void release(Account holder) {
		holder.mobile = "";
		holder.isVerifyMobile = 0;
	}

	private static String device(Call call) {
		JsonObject platform = call.body.getAsJsonObject("platformInfo");
		String did = call.str("did");
		if (!did.isEmpty()) {
			return did;
		}
		return platform != null && platform.has("pid") ? platform.get("pid").getAsString() : "";
	}

	private static void checkNumber(String mobile) throws ApiError {
		if (!mobile.matches("\\d+")) {
			throw new ApiError(-18, "号码不是数字");
		}
	}

	private static void checkCode(State s, String mobile, String code, int error) throws ApiError {
		if (code.isEmpty() || !code.equals(s.codes.get(mobile))) {
			throw new ApiError(error, "验证码有误");
		}
	}

	/** The other members that me may meet (the other gender when me is known), as UserBase. */
	static List<Map<String, Object>> others(State s, Account me, int max) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Account a : s.accounts) {
			if (list.size() < max && a != me && !a.loggedOff && (me == null || a.gender != me.gender)) {
				list.add(base(a));
			}
		}
		return list;
	}

	/** What anyone may see of a member: the app's UserBase fields. */
	static Map<String, Object> base(Account a) {
		return map("id", a.id, "nickName", a.nickName, "gender", a.gender, "age", a.age, "image", a.image);
	}

	static int compareVersion(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
			int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}
}
