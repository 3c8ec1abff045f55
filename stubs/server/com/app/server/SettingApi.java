/*
 * The replacement server's settings paths (see ReplacementServer): the Alipay agreement page,
 * cancelling the QQ binding, do-not-disturb, deleting the account, and the switches login and
 * register send for the settings screen.
 */
package com.app.server;

import static com.app.server.AccountApi.map;

import com.app.server.ReplacementServer.ApiError;
import com.app.server.State.Account;

import java.util.Map;

class SettingApi {
	static void register(final ReplacementServer server) {
		final State s = server.state;
		server.on("/setting/alipayUnbindSign", call -> {
			call.me();
			return map("title", s.settings.alipayTitle, "url", s.settings.alipayUrl);
		});
		server.on("/setting/cancelQQ", call -> {
			Account me = call.me();
			if (me.isVerifyQQ != 1) {
				return map("isSucceed", 0, "msg", "没有绑定QQ");
			}
			me.isVerifyQQ = 0;
			return map("isSucceed", 1, "msg", "已取消QQ绑定");
		});
		server.on("/setting/setDisturbState", call -> {
			Account me = call.me();
			int helloLetter = call.integer("helloLetter");
			if (helloLetter != 0 && helloLetter != 1) {
				throw new ApiError(-1, "设置有误");
			}
			s.helloLetters.put(me, helloLetter);
			return map("msg", "已保存");
		});
		server.on("/user/logOff", call -> {
			Account me = call.me();
			if (s.settings.logoffState != 1) {
				throw new ApiError(-1, "暂不能注销账号，请联系客服");
			}
			me.loggedOff = true;
			return map("msg", "账号已注销");
		});
	}

	/** What login and register send for the settings screen: its rows and the service page. */
	static void switches(State s, Map<String, Object> reply) {
		reply.put("permissionState", s.settings.permissionState);
		reply.put("logoffState", s.settings.logoffState);
		reply.put("onlineUrl", s.settings.onlineUrl);
	}
}
