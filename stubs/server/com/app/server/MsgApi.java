/*
 * The replacement server's mail paths (see ReplacementServer): greetings, messages and their
 * conversations, the chat relationship check (every man is unpaid, so intercepted), the mailbox
 * and its poll, recent contacts, and the visitor poll. A recipient's mailbox has one box per
 * member who wrote to them (questions in a box of their own); the cursors the app echoes back
 * ("lastTime") are the ids of the newest message or visit it has.
 */
package com.app.server;

import static com.app.server.AccountApi.base;
import static com.app.server.AccountApi.map;

import com.app.server.ReplacementServer.ApiError;
import com.app.server.ReplacementServer.Call;
import com.app.server.State.Account;
import com.app.server.State.Message;
import com.app.server.State.Visit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MsgApi {
	static void register(final ReplacementServer server) {
		final State s = server.state;
		server.on("/msg/sayHello", call -> {
			Account me = call.me();
			Account to = member(s, call);
			if (s.greeted(me, to)) {
				return map("isSucceed", 0, "msg", "你已经和Ta打过招呼了");
			}
			s.send(me, to, Message.GREETING, s.settings.sayHelloText);
			return map("isSucceed", 1, "msg", "打招呼成功");
		});
		server.on("/msg/sendMsg", call -> {
			Account me = call.me();
			Account to = member(s, call);
			String content = call.str("content").trim();
			if (content.isEmpty()) {
				throw new ApiError(-1, "消息内容不能为空");
			}
			s.send(me, to, Message.TEXT, content);
			return conversation(s, me, to);
		});
		server.on("/msg/getMsgList", call -> conversation(s, call.me(), member(s, call)));
		server.on("/msg/newUserRelationship", call -> {
			Account me = call.me();
			member(s, call);
			// Nobody has paid: a man is intercepted, with the monthly letters purchase page
			if (me.gender != 0) {
				return map("interceptType", 0);
			}
			return map("interceptType", 1, "payUrl", server.url() + "/pay/buyMonthlyUrl", "btnText", "开通写信",
					"content", "开通写信包月后才能回复Ta");
		});
		server.on("/msg/getMsgBoxList", call -> {
			Account me = call.me();
			List<Map<String, Object>> boxes = boxes(s, me, 0);
			Map<String, Object> m = page(boxes, call, "listMsgBox");
			m.put("lastTime", String.valueOf(newestTo(s, me, 0)));
			m.put("lastMsgBoxId", boxes.isEmpty() ? "" : boxes.get(0).get("id"));
			m.put("friendMsgUnreadNum", friendUnread(s, me));
			return m;
		});
		server.on("/msg/getLoopMsg", call -> {
			Account me = call.me();
			long since = cursor(call);
			List<Map<String, Object>> boxes = boxes(s, me, since);
			Map<String, Object> m = map("listMsgBox", boxes, "lastTime", String.valueOf(newestTo(s, me, since)),
					"lastMsgBoxId", boxes.isEmpty() ? call.str("lastMsgBoxId") : boxes.get(0).get("id"),
					"friendMsgUnreadNum", friendUnread(s, me), "tweetMsgUnreadNum", 0);
			if (boxes.size() == 1) {
				Map<String, Object> user = (Map<String, Object>) boxes.get(0).get("userBase");
				m.putAll(map("type", 5, "title", user.get("nickName"), "text", boxes.get(0).get("text")));
			} else if (boxes.size() > 1) {
				m.putAll(map("title", "新来信", "text", boxes.size() + "位会员给你来信了"));
			}
			return m;
		});
		ReplacementServer.Api contacts = call -> {
			Account me = call.me();
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Account a : contacts(s, me)) {
				list.add(map("userBase", base(a)));
			}
			Map<String, Object> m = page(list, call, "listContact");
			m.put("totalCount", list.size());
			m.put("friendMsgUnreadNum", friendUnread(s, me));
			return m;
		};
		server.on("/msg/getRecentContact", contacts);
		server.on("/msg/getFriendMsg", contacts);
		server.on("/search/loopVisitor", call -> {
			Account me = call.me();
			long since = cursor(call), last = since;
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Visit v : s.visits) {
				if (v.visited == me && v.id > since) {
					list.add(0, map("userBase", base(v.visitor), "time", v.time));
					last = v.id;
				}
			}
			return map("lastTime", String.valueOf(last), "listSeeMe", list);
		});
	}

	private static Account member(State s, Call call) throws ApiError {
		Account a = s.byId(call.str("userId"));
		if (a == null || a == call.user) {
			throw new ApiError(-1, "没有这位会员");
		}
		return a;
	}

	private static long cursor(Call call) {
		String v = call.str("lastTime");
		return v.matches("\\d+") ? Long.parseLong(v) : 0;
	}

	/** The page pageNum (from 1) of pageSize rows, under the given name. */
	static Map<String, Object> page(List<Map<String, Object>> list, Call call, String name) {
		int size = Math.max(1, call.integer("pageSize"));
		int from = Math.min(list.size(), (Math.max(1, call.integer("pageNum")) - 1) * size);
		return map(name, new ArrayList<Map<String, Object>>(list.subList(from, Math.min(list.size(), from + size))));
	}

	/** Reads the conversation of me and other, marking what other sent me as read. */
	private static Map<String, Object> conversation(State s, Account me, Account other) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Message m : s.messages) {
			if ((m.from == me && m.to == other) || (m.from == other && m.to == me)) {
				if (m.to == me) {
					m.read = true;
				}
				list.add(map("text", m.text, "time", m.time, "isSelf", m.from == me ? 1 : 0));
			}
		}
		return map("listMsg", list);
	}

	/** The box a message between me and other belongs to. */
	private static String boxId(Message m, Account other) {
		return (m.kind == Message.QUESTION ? "qa" : "msg") + other.id;
	}

	/**
	 * me's mailbox, newest first, as the app's MsgBox: one box per member and kind (questions or
	 * the rest) that wrote to me, holding both sides' messages; only boxes with mail to me newer
	 * than since.
	 */
	private static List<Map<String, Object>> boxes(State s, Account me, long since) {
		Map<String, Long> newestIn = new HashMap<String, Long>();
		for (Message m : s.messages) {
			if (m.to == me) {
				newestIn.put(boxId(m, m.from), m.id);
			}
		}
		Map<String, Map<String, Object>> boxes = new LinkedHashMap<String, Map<String, Object>>();
		for (Message m : s.messages) {
			Account other = m.to == me ? m.from : m.from == me ? m.to : null;
			String id = other == null ? null : boxId(m, other);
			if (id == null || !newestIn.containsKey(id) || newestIn.get(id) <= since) {
				continue;
			}
			Map<String, Object> box = boxes.get(id);
			if (box == null) {
				box = map("id", id, "itemType", m.kind == Message.QUESTION ? 6 : 2, "userBase", base(other),
						"unreadNum", 0, "isSayHello", 1);
				boxes.put(id, box);
			}
			boxes.remove(id);
			boxes.put(id, box);
			box.putAll(map("text", m.text, "time", m.time, "msgId", m.id));
			if (m.to == me && !m.read) {
				box.put("unreadNum", (Integer) box.get("unreadNum") + 1);
			}
			if (m.to != me || m.kind != Message.GREETING) {
				box.put("isSayHello", 0);
			}
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(boxes.values());
		java.util.Collections.reverse(list);
		return list;
	}

	/** The id of the newest message to me, or since when there is none newer. */
	private static long newestTo(State s, Account me, long since) {
		long last = since;
		for (Message m : s.messages) {
			if (m.to == me && m.id > last) {
				last = m.id;
			}
		}
		return last;
	}

	/** The members me has exchanged messages with (each has sent the other), latest first. */
	static List<Account> contacts(State s, Account me) {
		List<Account> list = new ArrayList<Account>();
		for (int i = s.messages.size() - 1; i >= 0; i--) {
			Message m = s.messages.get(i);
			Account other = m.to == me ? m.from : m.from == me ? m.to : null;
			if (other != null && !list.contains(other) && sent(s, me, other) && sent(s, other, me)) {
				list.add(other);
			}
		}
		return list;
	}

	private static boolean sent(State s, Account from, Account to) {
		for (Message m : s.messages) {
			if (m.from == from && m.to == to) {
				return true;
			}
		}
		return false;
	}

	/** Unread messages to me from my contacts. */
	private static int friendUnread(State s, Account me) {
		List<Account> contacts = contacts(s, me);
		int n = 0;
		for (Message m : s.messages) {
			if (m.to == me && !m.read && contacts.contains(m.from)) {
				n++;
			}
		}
		return n;
	}
}
