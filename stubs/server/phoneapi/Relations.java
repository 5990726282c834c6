/*
 * Part of the stand-in for the app's backend (phoneapi.php): what members do to each other besides mail and chat: flirts (leer/*), favourites (ajax/addAttention, friend/attentionme, friend/myattention), reports (my/jubao.html), matchmaker requests (ajax/SendCommission, entrust/*) (notes/api.md).
 */
package phoneapi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Relations {
	/** rows a page of the message centre's lists */
	static final int PAGE_SIZE = 10;

	private final PhoneApi api;
	/** flirts {lid, from, to, type, stat, time}; stat "0" awaiting, "1" agreed, "2" refused */
	private final List<Map<String, String>> leers = new ArrayList<Map<String, String>>();
	/** favourites {from uid, to uid, time} */
	private final List<String[]> follows = new ArrayList<String[]>();
	/** reports {reporter, reported, reason, time} */
	private final List<String[]> reports = new ArrayList<String[]>();
	/** matchmaker requests {mid, from, to, content, stat, time}; stat "0" awaiting, "2" accepted, "4" refused */
	private final List<Map<String, String>> entrusts = new ArrayList<Map<String, String>>();

	private Relations(PhoneApi api) {
		this.api = api;
	}

	static void register(PhoneApi api) {
		Relations a = new Relations(api);
		api.route("leer/AjaxSendLeer", a::sendLeer);
		api.route("leer/ajaxLeerList", a::leerList);
		api.route("leer/AjaxLeerReveit", a::answerLeer);
		api.route("ajax/addAttention", a::addAttention);
		api.route("friend/attentionme", a::attentionMe);
		api.route("friend/myattention", a::myAttention);
		api.route("my/jubao.html", a::report);
		api.route("ajax/SendCommission", a::sendCommission);
		api.route("entrust/received", a::entrustReceived);
		api.route("entrust/sent", a::entrustSent);
		api.route("entrust/isAccept", a::answerEntrust);
	}

	private static String now() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/** why the signed-in member u can't act on the member other, or null */
	private String refusal(User u, String other, String self) {
		if (u == null) {
			return PhoneApi.SESSION_LOST;
		}
		if (!api.users.containsKey(other)) {
			return "该会员不存在";
		}
		return u.uid.equals(other) ? self : null;
	}

	/** uid, uuid, otheruid, sendinfo (1-5) */
	private String sendLeer(PhoneApi.Req r) {
		User u = api.session(r);
		String why = refusal(u, r.p("otheruid"), "不能给自己送秋波");
		if (why != null) {
			return PhoneApi.fail(why);
		}
		if (!r.p("sendinfo").matches("[1-5]")) {
			return PhoneApi.fail("请选择秋波类型");
		}
		for (Map<String, String> l : leers) {
			if (l.get("from").equals(u.uid) && l.get("to").equals(r.p("otheruid")) && l.get("stat").equals("0")) {
				return PhoneApi.fail("您已经给TA送过秋波了,请等待TA的回应");
			}
		}
		Map<String, String> l = new LinkedHashMap<String, String>();
		l.put("lid", String.valueOf(leers.size() + 1));
		l.put("from", u.uid);
		l.put("to", r.p("otheruid"));
		l.put("type", r.p("sendinfo"));
		l.put("stat", "0");
		l.put("time", now());
		leers.add(l);
		return PhoneApi.ok("秋波已送出,请等待TA的回应");
	}

	/** table=receive (flirts to uid, each with its sender) or send (from uid, with the recipient); page */
	private String leerList(PhoneApi.Req r) {
		return list(r, leers, "lid", r.p("table").equals("send"));
	}

	/** uid, uuid, lid, type (1 agree, 2 refuse), tuid (the sender) */
	private String answerLeer(PhoneApi.Req r) {
		User u = api.session(r);
		if (u == null) {
			return PhoneApi.fail(PhoneApi.SESSION_LOST);
		}
		Map<String, String> l = find(leers, "lid", r.p("lid"), u);
		if (l == null || !l.get("from").equals(r.p("tuid"))) {
			return PhoneApi.fail("该秋波不存在");
		}
		if (!r.p("type").matches("[12]")) {
			return PhoneApi.fail("参数错误");
		}
		l.put("stat", r.p("type"));
		return PhoneApi.ok(r.p("type").equals("1") ? "您已同意TA的秋波" : "您已拒绝TA的秋波");
	}

	/** uid, uuid, vid */
	private String addAttention(PhoneApi.Req r) {
		User u = api.session(r);
		String why = refusal(u, r.p("vid"), "不能把自己加为意中人");
		if (why != null) {
			return PhoneApi.fail(why);
		}
		for (String[] f : follows) {
			if (f[0].equals(u.uid) && f[1].equals(r.p("vid"))) {
				return PhoneApi.fail("TA已经是您的意中人了");
			}
		}
		follows.add(new String[] { u.uid, r.p("vid"), now() });
		return PhoneApi.ok("添加成功");
	}

	/** the members who made uid their favourite, latest first; page */
	private String attentionMe(PhoneApi.Req r) {
		return friends(r, 1, 0);
	}

	/** the members uid made favourites, latest first; page */
	private String myAttention(PhoneApi.Req r) {
		return friends(r, 0, 1);
	}

	private String friends(PhoneApi.Req r, int mine, int other) {
		User u = api.session(r);
		if (u == null) {
			return PhoneApi.fail(PhoneApi.SESSION_LOST);
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = follows.size() - 1; i >= 0; i--) {
			if (follows.get(i)[mine].equals(u.uid)) {
				rows.add(row(follows.get(i)[other]));
			}
		}
		return page(r, rows);
	}

	/** uid, uuid, erruid, reson */
	private String report(PhoneApi.Req r) {
		User u = api.session(r);
		String why = refusal(u, r.p("erruid"), "不能举报自己");
		if (why != null) {
			return PhoneApi.fail(why);
		}
		for (String[] rep : reports) {
			if (rep[0].equals(u.uid) && rep[1].equals(r.p("erruid"))) {
				return PhoneApi.fail("您已经举报过该会员了");
			}
		}
		reports.add(new String[] { u.uid, r.p("erruid"), r.p("reson"), now() });
		return PhoneApi.ok("举报成功,我们会尽快核实处理");
	}

	/** uid, uuid, vid, content (at most 100 characters) */
	private String sendCommission(PhoneApi.Req r) {
		User u = api.session(r);
		String why = refusal(u, r.p("vid"), "不能委托红娘联系自己");
		if (why != null) {
			return PhoneApi.fail(why);
		}
		String content = r.p("content").trim();
		if (content.isEmpty()) {
			return PhoneApi.fail("委托内容不能为空");
		}
		if (content.codePointCount(0, content.length()) > 100) {
			return PhoneApi.fail("委托内容限100字以内");
		}
		Map<String, String> e = new LinkedHashMap<String, String>();
		e.put("mid", String.valueOf(entrusts.size() + 1));
		e.put("from", u.uid);
		e.put("to", r.p("vid"));
		e.put("content", content);
		e.put("stat", "0");
		e.put("time", now());
		entrusts.add(e);
		return PhoneApi.ok("委托成功,红娘会尽快联系TA");
	}

	/** the requests to uid, each with its requester; page */
	private String entrustReceived(PhoneApi.Req r) {
		return list(r, entrusts, "mid", false);
	}

	/** the requests uid made, each with the member asked about; page */
	private String entrustSent(PhoneApi.Req r) {
		return list(r, entrusts, "mid", true);
	}

	/** uid, uuid, mid, flag (2 accept, 4 refuse) */
	private String answerEntrust(PhoneApi.Req r) {
		User u = api.session(r);
		if (u == null) {
			return PhoneApi.fail(PhoneApi.SESSION_LOST);
		}
		Map<String, String> e = find(entrusts, "mid", r.p("mid"), u);
		if (e == null) {
			return PhoneApi.fail("该委托不存在");
		}
		if (!r.p("flag").matches("[24]")) {
			return PhoneApi.fail("参数错误");
		}
		e.put("stat", r.p("flag"));
		return PhoneApi.ok(r.p("flag").equals("2") ? "已同意" : "已拒绝");
	}

	/** the record whose key is id and which is addressed to u, or null */
	private static Map<String, String> find(List<Map<String, String>> records, String key, String id, User u) {
		for (Map<String, String> m : records) {
			if (m.get(key).equals(id) && m.get("to").equals(u.uid)) {
				return m;
			}
		}
		return null;
	}

	/** a page of the flirts or requests uid sent (sent) or received, newest first, with the other member's row */
	private String list(PhoneApi.Req r, List<Map<String, String>> records, String key, boolean sent) {
		User u = api.session(r);
		if (u == null) {
			return PhoneApi.fail(PhoneApi.SESSION_LOST);
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = records.size() - 1; i >= 0; i--) {
			Map<String, String> m = records.get(i);
			if (m.get(sent ? "from" : "to").equals(u.uid)) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put(key, m.get(key));
				row.putAll(row(m.get(sent ? "to" : "from")));
				row.put("stat", m.get("stat"));
				rows.add(row);
			}
		}
		return page(r, rows);
	}

	/** a member as the lists show them: uid, mainimg, nickname, age, s_cid, province, city */
	private Map<String, Object> row(String uid) {
		User o = api.users.get(uid);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("uid", o.uid);
		for (String k : new String[] { "mainimg", "nickname" }) {
			m.put(k, o.get(k));
		}
		m.put("age", o.age());
		for (String k : new String[] { "s_cid", "province", "city" }) {
			m.put(k, o.get(k));
		}
		return m;
	}

	/** the request's page (1-based) of the rows; an empty page is false, which the lists show as empty */
	private static String page(PhoneApi.Req r, List<Map<String, Object>> rows) {
		int page = r.p("page").matches("[1-9]\\d{0,5}") ? Integer.parseInt(r.p("page")) : 1;
		int from = (page - 1) * PAGE_SIZE;
		if (from >= rows.size()) {
			return PhoneApi.fail("暂无数据");
		}
		return PhoneApi.ok(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
	}
}
