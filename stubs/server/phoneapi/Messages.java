/*
 * Part of the stand-in for the app's backend (phoneapi.php): mail and chat: greetings (greet/greet.html), mail (myemail/*, Myemail/openemail), chat (chat/*) (notes/api.md).
 * A greeting becomes a mail to its receiver (its text the popup's option fid); mails live in PhoneApi.mails
 * as {_id, fromid, toid, s_title, s_content, s_time (seconds), s_status (0 unread, 1 read)}.
 */
package phoneapi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Messages {
	/** the greetings by fid 1..9, as popup_greet_window shows them */
	static final String[] GREETINGS = { "你好，很高兴认识你！", "看了你的资料，觉得我们挺有缘的", "你的笑容很迷人，可以交个朋友吗？",
			"我们的择偶条件很相符，想和你多聊聊", "你好，我对你很有好感", "在吗？想认识一下你", "你的内心独白写得真好",
			"我们在同一个城市，有机会一起喝杯咖啡吧", "缘分让我们相遇，期待你的回复" };
	/** s_cid of an ordinary member, who may not chat or send mail */
	static final String ORDINARY = "40";
	private static final int MAIL_PAGE = 10;

	private final PhoneApi api;
	/** chat messages {fromid, toid, content, chattime (seconds), isread}, oldest first */
	private final List<Map<String, String>> chats = new ArrayList<Map<String, String>>();

	private Messages(PhoneApi api) {
		this.api = api;
	}

	static void register(PhoneApi api) {
		Messages a = new Messages(api);
		api.route("greet/greet.html", a::greet);
		api.route("myemail/AjaxEmailList", a::mailList);
		api.route("Myemail/openemail", a::openMail);
		api.route("myemail/ajaxSendMail", a::sendMail);
		api.route("chat/loadMsg", a::loadChat);
		api.route("chat/SendMsg", a::sendChat);
		api.route("chat/chatList", a::chatList);
	}

	private static String now() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/** the other member the request names under this key, not the caller; null if none */
	private User other(User me, PhoneApi.Req r, String key) {
		User u = api.users.get(r.p(key));
		return u == null || u == me ? null : u;
	}

	private void mail(User from, User to, String title, String content) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put("_id", String.valueOf(api.mails.size() + 1));
		m.put("fromid", from.uid);
		m.put("toid", to.uid);
		m.put("s_title", title);
		m.put("s_content", content);
		m.put("s_time", now());
		m.put("s_status", "0");
		api.mails.add(m);
	}

	/** uid, uuid, receiveuid, fid (1..9) */
	private String greet(PhoneApi.Req r) {
		User me = api.session(r);
		if (me == null) {
			return PhoneApi.fail(PhoneApi.SESSION_LOST);
		}
		User to = other(me, r, "receiveuid");
		if (to == null) {
			return PhoneApi.fail("该会员不存在");
		}
		if (!r.p("fid").matches("[1-9]")) {
			return PhoneApi.fail("请选择问候语");
		}
		String text = GREETINGS[Integer.parseInt(r.p("fid")) - 1];
		mail(me, to, text, text);
		return PhoneApi.ok("打招呼成功");
	}

	/** uid, uuid, style (allemail: received, myemail: sent), page; the other party's nickname, newest first */
	private String mailList(PhoneApi.Req r) {
		User me = api.session(r);
		if (me == null) {
			return PhoneApi.fail(PhoneApi.SESSION_LOST);
		}
		boolean sent = r.p("style").equals("myemail");
		List<Object> rows = new ArrayList<Object>();
		for (int i = api.mails.size() - 1; i >= 0; i--) {
			Map<String, String> m = api.mails.get(i);
			if (m.get(sent ? "fromid" : "toid").equals(me.uid)) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("_id", m.get("_id"));
				row.put("s_status", Integer.valueOf(m.get("s_status")));
				row.put("nickname", api.users.get(m.get(sent ? "toid" : "fromid")).get("nickname"));
				Map<String, Object> time = new LinkedHashMap<String, Object>();
				time.put("sec", Integer.valueOf(m.get("s_time")));
				row.put("s_time", time);
				row.put("s_title", m.get("s_title"));
				rows.add(row);
			}
		}
		List<Object> page = page(rows, r.p("page"), MAIL_PAGE);
		return page.isEmpty() ? PhoneApi.fail("暂无邮件") : PhoneApi.ok(page);
	}

	/** the rows of a 1-based page */
	private static List<Object> page(List<Object> rows, String page, int size) {
		int p = page.matches("\\d+") ? Math.max(1, Integer.parseInt(page)) : 1;
		int from = Math.min(rows.size(), (p - 1) * size);
		return rows.subList(from, Math.min(rows.size(), from + size));
	}

	/** uid, uuid, _id: a mail of the caller's, read once its receiver opens it */
	private String openMail(PhoneApi.Req r) {
		User me = api.session(r);
		if (me == null) {
			return PhoneApi.fail(PhoneApi.SESSION_LOST);
		}
		for (Map<String, String> m : api.mails) {
			if (m.get("_id").equals(r.p("_id")) && (m.get("fromid").equals(me.uid) || m.get("toid").equals(me.uid))) {
				if (m.get("toid").equals(me.uid)) {
					m.put("s_status", "1");
				}
				Map<String, Object> out = new LinkedHashMap<String, Object>();
				Map<String, Object> time = new LinkedHashMap<String, Object>();
				time.put("sec", Integer.valueOf(m.get("s_time")));
				out.put("s_time", time);
				out.put("s_title", m.get("s_title"));
				out.put("s_content", m.get("s_content"));
				out.put("s_fromid", m.get("fromid"));
				return PhoneApi.ok(out);
			}
		}
		return PhoneApi.fail("该邮件不存在");
	}

	/** uid, uuid, receiveuid, mailinfo: members above the ordinary level only; the title is the text's start */
	private String sendMail(PhoneApi.Req r) {
		User me = api.session(r);
		if (me == null) {
			return PhoneApi.fail(PhoneApi.SESSION_LOST);
		}
		if (me.get("s_cid").equals(ORDINARY)) {
			return PhoneApi.fail("只有VIP会员才能使用发送邮件功能哦~");
		}
		User to = other(me, r, "receiveuid");
		if (to == null) {
			return PhoneApi.fail("收件人不存在");
		}
		String text = r.p("mailinfo").trim();
		if (text.isEmpty()) {
			return PhoneApi.fail("邮件内容不能为空");
		}
		mail(me, to, text.length() > 20 ? text.substring(0, 20) : text, text);
		return PhoneApi.ok("邮件发送成功");
	}

	private static boolean between(Map<String, String> c, String a, String b) {
		return c.get("fromid").equals(a) && c.get("toid").equals(b) || c.get("fromid").equals(b) && c.get("toid").equals(a);
	}

	/** uid, uuid, tid, page, limit: the conversation newest first; what tid sent is read now */
	private String loadChat(PhoneApi.Req r) {
		User me = api.session(r);
		if (me == null) {
			return PhoneApi.fail(PhoneApi.SESSION_LOST);
		}
		User with = other(me, r, "tid");
		if (with == null) {
			return PhoneApi.fail("该会员不存在");
		}
		List<Object> rows = new ArrayList<Object>();
		for (int i = chats.size() - 1; i >= 0; i--) {
			Map<String, String> c = chats.get(i);
			if (between(c, me.uid, with.uid)) {
				rows.add(new LinkedHashMap<String, String>(c));
				if (c.get("toid").equals(me.uid)) {
					c.put("isread", "1");
				}
			}
		}
		int limit = r.p("limit").matches("[1-9]\\d*") ? Integer.parseInt(r.p("limit")) : 50;
		return PhoneApi.ok(page(rows, r.p("page"), limit));
	}

	/** uid, uuid, tid, msg: members above the ordinary level only */
	private String sendChat(PhoneApi.Req r) {
		User me = api.session(r);
		if (me == null) {
			return PhoneApi.fail(PhoneApi.SESSION_LOST);
		}
		if (me.get("s_cid").equals(ORDINARY)) {
			return PhoneApi.fail("只有VIP会员才能使用在线聊天功能哦~");
		}
		User to = other(me, r, "tid");
		if (to == null) {
			return PhoneApi.fail("该会员不存在");
		}
		if (r.p("msg").trim().isEmpty()) {
			return PhoneApi.fail("输入内容不能为空!");
		}
		Map<String, String> c = new LinkedHashMap<String, String>();
		c.put("fromid", me.uid);
		c.put("toid", to.uid);
		c.put("content", r.p("msg"));
		c.put("chattime", now());
		c.put("isread", "0");
		chats.add(c);
		return PhoneApi.ok("发送成功");
	}

	/** uid, uuid: one row a chat partner with the last message, latest first (all in one page) */
	private String chatList(PhoneApi.Req r) {
		User me = api.session(r);
		if (me == null) {
			return PhoneApi.fail(PhoneApi.SESSION_LOST);
		}
		Map<String, Map<String, Object>> rows = new LinkedHashMap<String, Map<String, Object>>();
		for (int i = chats.size() - 1; i >= 0; i--) {
			Map<String, String> c = chats.get(i);
			String target = c.get("fromid").equals(me.uid) ? c.get("toid") : c.get("toid").equals(me.uid) ? c.get("fromid") : null;
			if (target != null && !rows.containsKey(target)) {
				User u = api.users.get(target);
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("targetuid", target);
				for (String k : new String[] { "mainimg", "nickname", "gender", "s_cid" }) {
					row.put(k, u.get(k));
				}
				row.put("content", c.get("content"));
				row.put("chattime", c.get("chattime"));
				rows.put(target, row);
			}
		}
		return rows.isEmpty() ? PhoneApi.fail("暂无聊天记录") : PhoneApi.ok(new ArrayList<Object>(rows.values()));
	}
}
