/*
 * The replacement server's my-space paths (see ReplacementServer): my profile, my counts, picture
 * uploads (head and album), profile and matching-condition changes, and released texts and the
 * nearby poll of them.
 */
package com.app.server;

import static com.app.server.AccountApi.map;

import com.app.server.ReplacementServer.ApiError;
import com.app.server.State.Account;
import com.app.server.State.Image;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

class MySpaceApi {
	static void register(final ReplacementServer server) {
		final State s = server.state;
		server.on("/space/myInfo", call -> {
			Account me = call.me();
			me.infoLevel = infoLevel(me);
			return map("user", me);
		});
		server.on("/ugc2/userData", call -> {
			call.me();
			Account a = s.byId(call.str("userId"));
			if (a == null) {
				throw new ApiError(-1, "没有这个会员");
			}
			return map("releaseTweetNum", a.tweets.size());
		});
		server.on("/photo/uploadImg", call -> {
			Account me = call.me();
			byte[] data = Base64.getDecoder().decode(call.str("file"));
			if (data.length == 0) {
				throw new ApiError(-1, "图片是空的");
			}
			// A head upload, or a member's first picture while she has no head, becomes her head.
			boolean head = call.integer("type") == 1 || (me.image == null && me.listImage.isEmpty());
			Image image = s.newImage(server.url(), data, call.str("suffix"), head ? 1 : 0);
			if (head) {
				me.image = image;
			}
			me.listImage.add(0, image);
			return map("image", image);
		});
		server.on("/setting/uploadMyInfo", call -> {
			Account me = call.me();
			if (!call.str("nickName").isEmpty()) {
				me.nickName = call.str("nickName");
			}
			if (call.body.has("height")) {
				me.height = call.str("height");
			}
			if (call.body.has("matcherInfo")) {
				me.matcherInfo = call.body.getAsJsonObject("matcherInfo");
			}
			if (call.integer("work") > 0) {
				me.work = call.str("work");
			}
			if (call.integer("income") > 0) {
				me.income = call.str("income");
			}
			if (call.body.has("listHobby")) {
				me.listHobby = call.body.getAsJsonArray("listHobby");
			}
			if (call.body.has("listDisposition")) {
				me.listDisposition = call.body.getAsJsonArray("listDisposition");
			}
			if (call.body.has("careAbout")) {
				me.careAbout = call.body.getAsJsonObject("careAbout");
			}
			return null;
		});
		server.on("/ugcTweet2/send", call -> {
			Account me = call.me();
			if (call.str("content").trim().isEmpty()) {
				throw new ApiError(-1, "内容不能为空");
			}
			s.release(me, call.str("content"));
			return null;
		});
		// 附近动态：所问性别的会员发布的、比所给 id 新的文字
		server.on("/ugcTweet2/tweetList", call -> {
			call.me();
			long last = Long.parseLong(call.str("lastTweetId"));
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (State.Message m : s.released) {
				if (m.from.gender == call.integer("gender") && m.id > last) {
					list.add(map("userBase", AccountApi.base(m.from), "content", m.text, "time", m.time));
					last = m.id;
				}
			}
			return map("lastTweetId", String.valueOf(last), "tweetList", list);
		});
	}

	/** The percent of the profile fields (those /setting/uploadMyInfo sets) that the member has filled. */
	private static int infoLevel(Account a) {
		Object[] fields = { a.nickName, a.height, a.work, a.income, a.careAbout, a.listHobby, a.listDisposition };
		int filled = 0;
		for (Object field : fields) {
			if (field != null && !field.toString().isEmpty() && !"[]".equals(field.toString())) {
				filled++;
			}
		}
		return filled * 100 / fields.length;
	}
}
