/*
 * The replacement server's space paths (see ReplacementServer): another member's space (opening it
 * records a visit), who viewed me, deleting an album photo, and the member centre's config and
 * purchase pages. Nothing is sold here: every account stays unpaid.
 */
package com.app.server;

import static com.app.server.AccountApi.base;
import static com.app.server.AccountApi.map;

import com.app.server.ReplacementServer.ApiError;
import com.app.server.State.Account;
import com.app.server.State.Image;
import com.app.server.State.Visit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SpaceApi {
	/** The purchase pages of config payUrlCfg, by the config's names. */
	private static final String[] PAY_PAGES = { "buyBeanUrl", "buyMonthlyUrl", "buyVipUrl", "buyMsgHelp", "buyWelfare",
			"buyInsuranceUrl", "simpleInfoUrl", "salesPromotionUrl" };

	static void register(final ReplacementServer server) {
		final State s = server.state;
		server.on("/space/userInfo", call -> {
			Account me = call.me();
			Account a = s.byId(call.str("userId"));
			if (a == null) {
				throw new ApiError(-1, "没有这位会员");
			}
			if (a != me) {
				s.visit(me, a);
			}
			Map<String, Object> user = base(a);
			user.put("listImage", a.listImage);
			user.put("work", a.work);
			user.put("income", a.income);
			user.put("sayHello", s.greeted(me, a));
			return map("user", user);
		});
		server.on("/space/getSeeMeList", call -> {
			Account me = call.me();
			List<Account> seen = new ArrayList<Account>();
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (int i = s.visits.size() - 1; i >= 0; i--) {
				Visit v = s.visits.get(i);
				if (v.visited == me && !seen.contains(v.visitor)) {
					seen.add(v.visitor);
					list.add(map("userBase", base(v.visitor), "time", v.time));
				}
			}
			return MsgApi.page(list, call, "listSeeMe");
		});
		server.on("/photo/deleteImg", call -> {
			Account me = call.me();
			for (Image image : me.listImage) {
				if (call.str("imageUrl").equals(image.imageUrl)) {
					me.listImage.remove(image);
					return map("listImage", me.listImage);
				}
			}
			throw new ApiError(-1, "没有这张照片");
		});
		for (String page : PAY_PAGES) {
			server.on("/pay/" + page, call -> map("userId", call.me().id, "isPay", 0, "msg", "本服务器不收款，未开通任何服务"));
		}
	}

	/** Config payUrlCfg: the purchase pages on this server. */
	static Map<String, Object> payUrlCfg(ReplacementServer server) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (String page : PAY_PAGES) {
			m.put(page, server.url() + "/pay/" + page);
		}
		return m;
	}

	/** Config memberCenterCfg: no service is valid for anyone, since nobody pays. */
	static Map<String, Object> memberCenterCfg(State s) {
		return map("monthlyValidTime", "", "vipValidTime", "", "msgHelperValidTime", "",
				"isShowMsgHelper", s.settings.isShowMsgHelper, "isShowWelfare", s.settings.isShowWelfare,
				"insuranceMsg", s.settings.insuranceMsg, "beanMsg", s.settings.beanMsg);
	}
}
