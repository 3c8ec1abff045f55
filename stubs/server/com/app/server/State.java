/*
 * The replacement server's state (see ReplacementServer): accounts, sessions, the codes it has
 * sent, and the settings a real server would be configured with. Tests may read it, and may set
 * settings or add accounts as a fixture; the app only reaches it through HTTP.
 */
package com.app.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class State {
	/** An account, with the field names of the app's User, so it is sent as it is. */
	public static class Account {
		public String id;
		public String account;
		public String password;
		public String nickName;
		public int gender;
		public int age;
		public String mobile = "";
		public int isVerifyMobile;
		public Image image;
		public List<Image> listImage = new ArrayList<Image>();
		public String height;
		/** The matching conditions as the app's MatcherInfo sends them. */
		public JsonObject matcherInfo;
		/** The texts this member has released (/ugcTweet2/send). */
		public transient List<String> tweets = new ArrayList<String>();
		/** 1: the member centre shows the love-insurance row. */
		public int isShowLoveInsurance;
		public transient String device;
		public transient boolean loggedOff;
		/** 1 while the account is bound to a QQ login (/setting/cancelQQ unbinds it). */
		public int isVerifyQQ;
		/** The voice introduction (/setting/setReply): where it is served, and its seconds. */
		public transient String voiceUrl = "";
		public transient int voiceLength;
		/** The profile answers (/setting/uploadMyInfo), as the app's UploadMyInfoRequest sends them. */
		public String work;
		public String income;
		public JsonObject careAbout;
		public transient JsonArray listHobby;
		public transient JsonArray listDisposition;
		/** 资料完整度: counted as /space/myInfo answers (MySpaceApi.infoLevel). */
		public int infoLevel;
	}

	/** A picture, with the field names of the app's Image. */
	public static class Image {
		public String imageUrl;
		public String thumbnailUrl;
		public int isMain;
	}

	/** What a real server is configured with. */
	public static class Settings {
		/** Quick registrations (by gender and age) one device may make; past it, -77. */
		public int quickRegisterLimit = 5;
		/** The notice /sys/initApp sends; empty sends none. */
		public String permissionMsg = "";
		public int isMobileReg = 1;
		public int realnameScope = 0;
		/** 1 when register asks the register questions first. */
		public int isQaSwitch = 1;
		/** Whether the agreement box starts ticked on the register screen. */
		public int regAgreementChecked = 1;
		public String privacyPolicyUrl = "";
		public String servicePhoneNumber = "400-000-0000";
		public int isCanCloseDialog = 0;
		/** 1: Home asks a member without a phone number to verify one; chat asks before sending. */
		public int phoneVerificationDialogFlag = 0;
		public int phoneVerificationForChatFlag = 0;
		/** Numbers that may not register or bind. */
		public List<String> blacklist = new ArrayList<String>();
		/** The newest app version and where to get it. */
		public String latestVersion = "1.0";
		public String updateInfo = "";
		public String updateUrl = "";
		public int redPacketAmount = 10;
		public int redPacketHours = 24;
		public int redPacketInterceptNum = 3;
		/** The fate tab's adverts (/search/getAdvert), shown in turn every advertInterval seconds. */
		public List<Advert> adverts = new ArrayList<Advert>();
		public long advertInterval = 5;
		/** The labels of the fate tab's label strip, sent with /search/getYuanfen. */
		public List<Label> labels = new ArrayList<Label>();
		/** 1 when a woman's greetings gather in the mailbox's greetings folder (config disturbCfg). */
		public int helloLetter = 1;
		/** The text of a greeting. */
		public String sayHelloText = "你好，可以认识一下吗？";
		/** Sent with login and register: 1 shows the permission row and 1 lets members delete their accounts. */
		public int permissionState = 1;
		public int logoffState = 1;
		/** The online service page sent with login and register; empty leaves the app's own. */
		public String onlineUrl = "";
		/** The safety centre and help pages (config aboutCfg). */
		public String securityCenterUrl = "";
		public String helpAnswerUrl = "";
		/** The Alipay agreement page the settings offer (/setting/alipayUnbindSign); empty offers none. */
		public String alipayTitle = "";
		public String alipayUrl = "";
		/** 1: login asks a member without a head image to upload one (the profile wizard). */
		public int askForHeadImage = 0;
		/** 1: the matchmaker service is offered (login's isShowService). */
		public int isShowService = 0;
		/** 1: every red packet is worth 20 yuan, whatever the stored strategy says. */
		public int redPocketSwitch = 0;
		/** The member centre's rows and texts (config memberCenterCfg). */
		public int isShowMsgHelper = 1;
		public int isShowWelfare = 1;
		public String beanMsg = "豆币可用于写信和打招呼";
		public String insuranceMsg = "恋爱无忧，<font color='#f58773'>放心交友</font>";
	}

	public final Settings settings = new Settings();
	public final List<Account> accounts = new ArrayList<Account>();
	/** The last code sent to each number; tests read it, as a phone would. */
	public final Map<String, String> codes = new HashMap<String, String>();
	/** The last text message sent to each number (a new password). */
	public final Map<String, String> sms = new HashMap<String, String>();
	/** Numbers whose holder asked to release them from their account (/setting/findBindNum). */
	public final List<String> releaseRequests = new ArrayList<String>();
	private final Map<String, Account> sessions = new LinkedHashMap<String, Account>();
	private final Map<String, Integer> quickRegisters = new HashMap<String, Integer>();
	private final Random random = new Random();
	private int nextId = 1000001;

	/** Makes an account with a generated account name and password. */
	public Account newAccount(int gender, int age) {
		Account a = new Account();
		a.id = String.valueOf(nextId++);
		a.account = String.valueOf(20000000 + accounts.size() * 7 + random.nextInt(7));
		a.password = String.valueOf(100000 + random.nextInt(900000));
		a.gender = gender;
		a.age = age;
		a.nickName = (gender == 0 ? "男会员" : "女会员") + a.id.substring(a.id.length() - 3);
		accounts.add(a);
		return a;
	}

	/** Counts one quick registration from a device; false past the limit. */
	boolean allowQuickRegister(String device) {
		int n = quickRegisters.containsKey(device) ? quickRegisters.get(device) : 0;
		if (n >= settings.quickRegisterLimit) {
			return false;
		}
		quickRegisters.put(device, n + 1);
		return true;
	}

	public Account byAccount(String account) {
		for (Account a : accounts) {
			if (a.account.equals(account) || (!a.mobile.isEmpty() && a.mobile.equals(account))) {
				return a;
			}
		}
		return null;
	}

	public Account byId(String id) {
		for (Account a : accounts) {
			if (a.id.equals(id)) {
				return a;
			}
		}
		return null;
	}

	/** The account that has this number as its verified phone, other than me. */
	Account holderOf(String mobile, Account me) {
		for (Account a : accounts) {
			if (a != me && mobile.equals(a.mobile)) {
				return a;
			}
		}
		return null;
	}

	String newSession(Account a) {
		String id = UUID.randomUUID().toString();
		sessions.put(id, a);
		return id;
	}

	Account sessionAccount(String sessionId) {
		return sessionId == null ? null : sessions.get(sessionId);
	}

	/** Sends a new six-digit code to the number and remembers it. */
	String sendCode(String mobile) {
		String code = String.valueOf(100000 + random.nextInt(900000));
		codes.put(mobile, code);
		return code;
	}

	/** An advert, with the field names of the app's Advert. */
	public static class Advert {
		public String imgUrl = "";
		public String url = "";
		public String content = "";
		public int autoOpen;
	}

	/** A label of the fate tab, with the field names of the app's YuanFenLabelLayout.LabelInfo. */
	public static class Label {
		public int id;
		public String name;
		public String color;
	}

	/** What one member sends another: a greeting, a message or a question. */
	public static class Message {
		public static final int GREETING = 0, TEXT = 1, QUESTION = 2;
		public long id;
		public Account from;
		public Account to;
		public int kind;
		public String text;
		public String time;
		/** Whether the recipient has opened it. */
		public boolean read;
	}

	/** A member looking at another's space. */
	public static class Visit {
		public long id;
		public Account visitor;
		public Account visited;
		public String time;
	}

	/** In the order sent; ids grow with each message, visit and released text. */
	public final List<Message> messages = new ArrayList<Message>();
	public final List<Visit> visits = new ArrayList<Visit>();
	private long clock;

	public Message send(Account from, Account to, int kind, String text) {
		Message m = message(from, to, kind, text);
		messages.add(m);
		return m;
	}

	private Message message(Account from, Account to, int kind, String text) {
		Message m = new Message();
		m.id = ++clock;
		m.from = from;
		m.to = to;
		m.kind = kind;
		m.text = text;
		m.time = now();
		return m;
	}

	/** The texts members released (/ugcTweet2/send), in order, as a message from them to no one. */
	final List<Message> released = new ArrayList<Message>();

	void release(Account member, String text) {
		member.tweets.add(text);
		released.add(message(member, null, Message.TEXT, text));
	}

	public Visit visit(Account visitor, Account visited) {
		Visit v = new Visit();
		v.id = ++clock;
		v.visitor = visitor;
		v.visited = visited;
		v.time = now();
		visits.add(v);
		return v;
	}

	private static String now() {
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
	}

	/** Each member's own do-not-disturb choice (/setting/setDisturbState), over settings.helloLetter. */
	public final Map<Account, Integer> helloLetters = new HashMap<Account, Integer>();

	int helloLetter(Account a) {
		Integer own = a == null ? null : helloLetters.get(a);
		return own == null ? settings.helloLetter : own;
	}

	/** A member's answer to a question of the server's banks (QaApi), by the question's key. */
	public static class Answer {
		public Account member;
		public String question;
		public int answerId;
		/** The member who asked a register question, when there is one. */
		public Account asker;
	}

	/** In the order given; answering a question again replaces the answer. */
	public final List<Answer> answers = new ArrayList<Answer>();

	public Answer answer(Account member, String question, int answerId) {
		answers.remove(answerOf(member, question));
		Answer a = new Answer();
		a.member = member;
		a.question = question;
		a.answerId = answerId;
		answers.add(a);
		return a;
	}

	public Answer answerOf(Account member, String question) {
		for (Answer a : answers) {
			if (a.member == member && a.question.equals(question)) {
				return a;
			}
		}
		return null;
	}

	/** Whether from has greeted to. */
	public boolean greeted(Account from, Account to) {
		for (Message m : messages) {
			if (m.from == from && m.to == to && m.kind == Message.GREETING) {
				return true;
			}
		}
		return false;
	}

	/** Uploaded pictures by path (/img/<n>.<suffix>), served back by GET. */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();

	/** Stores a picture and gives the Image that points at it on this host. */
	public Image newImage(String host, byte[] data, String suffix, int isMain) {
		String path = "/img/" + (files.size() + 1) + "." + (suffix.isEmpty() ? "jpg" : suffix);
		files.put(path, data);
		Image image = new Image();
		image.imageUrl = host + path;
		image.thumbnailUrl = host + path;
		image.isMain = isMain;
		return image;
	}
}
