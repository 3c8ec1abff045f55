/*
 * The replacement server's paths of the profile wizard and the voice introduction (see
 * ReplacementServer): the voice upload, served back at the voiceUrl it gives, and the greetings a
 * new member sends to the members she ticks. The wizard's photo and answers go through
 * /photo/uploadImg and /setting/uploadMyInfo (MySpaceApi).
 */
package com.app.server;

import static com.app.server.AccountApi.map;

import com.app.server.ReplacementServer.ApiError;
import com.app.server.State.Account;
import com.app.server.State.Message;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.Base64;

class WizardApi {
	static void register(final ReplacementServer server) {
		final State s = server.state;
		server.on("/setting/setReply", call -> {
			Account me = call.me();
			byte[] data = Base64.getDecoder().decode(call.str("file"));
			if (data.length == 0 || data.length != call.integer("fileSize")) {
				return map("isSucceed", 0, "msg", "语音文件不完整");
			}
			String path = "/voice/" + me.id + "." + call.str("fileExt");
			s.files.put(path, data);
			me.voiceUrl = server.url() + path;
			me.voiceLength = call.integer("timeLength");
			return map("isSucceed", 1);
		});
		server.on("/msg/batchSayHello", call -> {
			Account me = call.me();
			JsonArray ids = call.body.getAsJsonArray("listUid");
			if (ids == null || ids.size() == 0) {
				throw new ApiError(-1, "请选择打招呼的会员");
			}
			for (JsonElement id : ids) {
				Account to = s.byId(id.getAsString());
				if (to != null && to != me && !s.greeted(me, to)) {
					s.send(me, to, Message.GREETING, s.settings.sayHelloText);
				}
			}
			return null;
		});
	}
}
