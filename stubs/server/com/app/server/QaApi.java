/*
 * The replacement server's question and recommendation paths (see ReplacementServer): the register
 * questions a new man answers for the women who ask them, the matching questions that members answer
 * one by one and see again in their matching QA, and the members recommended for a greeting ("you may
 * like", and on leaving the app), drawn from the other gender.
 */
package com.app.server;

import static com.app.server.AccountApi.map;
import static com.app.server.AccountApi.others;

import com.app.server.ReplacementServer.ApiError;
import com.app.server.State.Account;
import com.app.server.State.Answer;
import com.app.server.State.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class QaApi {
	/**
	 * The banks: each question is its key, its text and its answers; the k-th answer (from 1) of the
	 * i-th question (from 0) has the id i * 10 + k.
	 */
	static final String[][] REGISTER_QUESTIONS = {
			{ "age", "你希望另一半比你大还是小？", "大一些", "小一些", "差不多" },
			{ "city", "你愿意异地恋吗？", "愿意", "不愿意", "看情况" },
			{ "home", "婚后和父母住在一起吗？", "愿意", "不愿意", "看情况" },
			{ "child", "你喜欢小孩吗？", "喜欢", "不喜欢", "一般" },
			{ "date", "第一次约会去哪里？", "看电影", "吃饭", "逛街" } };
	static final String[][] MATCHING_QUESTIONS = {
			{ "1", "你平时几点睡觉？", "11点以前", "12点左右", "经常熬夜" },
			{ "2", "周末你喜欢怎么过？", "宅在家里", "出去逛街", "和朋友聚会" },
			{ "3", "你会做饭吗？", "会，做得不错", "会一点", "不会" },
			{ "4", "你抽烟吗？", "不抽", "偶尔", "经常" },
			{ "5", "你喜欢旅行吗？", "非常喜欢", "还好", "不喜欢" } };
	/** How many members a recommendation lists. */
	static final int RECOMMEND_SIZE = 10;

	static void register(final ReplacementServer server) {
		final State s = server.state;
		server.on("/recommend/getRegisterQAForYuehui", call -> {
			List<Map<String, Object>> women = others(s, call.me(), Integer.MAX_VALUE);
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < REGISTER_QUESTIONS.length; i++) {
				String[] q = REGISTER_QUESTIONS[i];
				Map<String, Object> asker = women.isEmpty() ? null : women.get(i % women.size());
				State.Image image = asker == null ? null : (State.Image) asker.get("image");
				list.add(map("uid", asker == null ? "" : asker.get("id"), "headUrl", image == null ? "" : image.thumbnailUrl,
						"question", q[1], "tag", q[0], "listAnswer", answers(REGISTER_QUESTIONS, i)));
			}
			return map("qaList", list);
		});
		// 回答注册问答：答案存下，提问的会员收到一封问答信
		server.on("/recommend/sendRegQaAnswerForYuehui", call -> {
			Account me = call.me();
			int i = question(REGISTER_QUESTIONS, call.str("tag"));
			String text = answer(REGISTER_QUESTIONS, i, call.integer("answerId"));
			Answer a = s.answer(me, REGISTER_QUESTIONS[i][0], call.integer("answerId"));
			a.asker = s.byId(call.str("userId"));
			if (a.asker != null) {
				s.send(me, a.asker, Message.QUESTION, REGISTER_QUESTIONS[i][1] + text);
			}
			return map("isSucceed", 1);
		});
		server.on("/setting/getQaTemplate", call -> map("qaQuestion", next(s, call.me())));
		// 回答一道匹配问题（改答也是这里），应答是下一道还没答的
		server.on("/setting/setQA", call -> {
			Account me = call.me();
			int i = question(MATCHING_QUESTIONS, call.str("qaQuestionId"));
			answer(MATCHING_QUESTIONS, i, call.integer("answerId"));
			s.answer(me, MATCHING_QUESTIONS[i][0], call.integer("answerId"));
			return map("qaQuestion", next(s, me));
		});
		server.on("/ugcQa/getMyQAList", call -> {
			Account me = call.me();
			List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
			for (int j = s.answers.size() - 1; j >= 0; j--) {
				Answer a = s.answers.get(j);
				int i = index(MATCHING_QUESTIONS, a.question);
				if (a.member == me && i >= 0) {
					records.add(map("qaQuestion", qaQuestion(i), "answer", qaAnswer(i, a.answerId)));
				}
			}
			Map<String, Object> m = MsgApi.page(records, call, "qaRecordList");
			m.putAll(map("totalCount", records.size(), "pageNum", Math.max(1, call.integer("pageNum"))));
			return m;
		});
		// 会员答过的一道问题，和自己的答案
		server.on("/ugcQa/qaDetail", call -> {
			Account me = call.me();
			String id = call.str("qaQuestionId");
			int i = question(MATCHING_QUESTIONS, id);
			Answer theirs = s.answerOf(s.byId(call.str("userId")), id);
			if (theirs == null) {
				throw new ApiError(-1, "Ta没有回答过这道题");
			}
			Answer mine = s.answerOf(me, id);
			return map("qaQuestion", qaQuestion(i), "haveAnswer", map("myAnswer", mine == null ? null : qaAnswer(i, mine.answerId)));
		});
		server.on("/recommend/getMsgRecUser", call -> map("listUser", recommend(s, call.me(), true)));
		server.on("/recommend/getExitRecommend", call -> map("listUser", recommend(s, call.me(), false)));
	}

	/** The answers of the bank's i-th question, as the app's Answer and QaAnswer. */
	private static List<Map<String, Object>> answers(String[][] bank, int i) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int k = 1; k < bank[i].length - 1; k++) {
			list.add(map("id", i * 10 + k, "text", bank[i][k + 1]));
		}
		return list;
	}

	/** The index of the bank's question with this key, or -1. */
	private static int index(String[][] bank, String key) {
		for (int i = 0; i < bank.length; i++) {
			if (bank[i][0].equals(key)) {
				return i;
			}
		}
		return -1;
	}

	private static int question(String[][] bank, String key) throws ApiError {
		int i = index(bank, key);
		if (i < 0) {
			throw new ApiError(-1, "没有这道题");
		}
		return i;
	}

	/** The text of the answer with this id to the bank's i-th question. */
	private static String answer(String[][] bank, int i, int id) throws ApiError {
		int k = id - i * 10;
		if (k < 1 || k >= bank[i].length - 1) {
			throw new ApiError(-1, "没有这个答案");
		}
		return bank[i][k + 1];
	}

	private static Map<String, Object> qaQuestion(int i) {
		return map("id", MATCHING_QUESTIONS[i][0], "text", MATCHING_QUESTIONS[i][1], "listQaAnswer", answers(MATCHING_QUESTIONS, i));
	}

	private static Map<String, Object> qaAnswer(int i, int id) throws ApiError {
		return map("id", id, "text", answer(MATCHING_QUESTIONS, i, id));
	}

	/** The first matching question that me has not answered, or null. */
	private static Map<String, Object> next(State s, Account me) {
		for (int i = 0; i < MATCHING_QUESTIONS.length; i++) {
			if (s.answerOf(me, MATCHING_QUESTIONS[i][0]) == null) {
				return qaQuestion(i);
			}
		}
		return null;
	}

	/**
	 * Members of the other gender, as the app's Search: all of them with whether me has greeted
	 * them, or only those me has not greeted.
	 */
	private static List<Map<String, Object>> recommend(State s, Account me, boolean greetedToo) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> member : others(s, me, Integer.MAX_VALUE)) {
			Account a = s.byId((String) member.get("id"));
			boolean greeted = s.greeted(me, a);
			if (list.size() < RECOMMEND_SIZE && (greetedToo || !greeted)) {
				member.put("sayHello", greeted);
				list.add(map("userBase", member, "isSayHello", greeted ? 1 : 0, "imgCount", a.listImage.size()));
			}
		}
		return list;
	}
}
