/*
 * Part of the stand-in for the app's backend (phoneapi.php): one's own profile written: material/basesave, material/cSave, material/Saveinner, and the impression tags (tag/voteNextInfo, tag/tag2) (notes/api.md).
 * The partner preferences (member's "userchoice") are kept in User.f under their own keys (age1, age2, height1,
 * height2, workprovince, workcity), but salary, education and marriage, which the user's own profile has too,
 * under CHOICE + key ("c_salary", "c_education", "c_marriage"); "0" or absent = not set.
 * The self-introduction has no moderator here: Saveinner sets introduce and the approved introduce_check at once.
 */
package phoneapi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Profile {
	/** the prefix of the partner preferences' salary, education and marriage in User.f */
	static final String CHOICE = "c_";
	/** the profile fields basesave takes as codes: field -> {valid codes (regex), what the message names} (api.md §3.2) */
	private static final Map<String, String[]> CODES = new HashMap<String, String[]>();

	static {
		String[] codes = { "height", "15[1-9]|1[6-8]\\d|190|150以下|190以上", "身高", "education", "[2-7]", "学历",
				"salary", "[1-9]", "月收入", "marriage", "[1-4]", "婚姻状况", "children", "[1345]", "有无子女",
				"house", "[1-4]", "住房情况", "vehicle", "[1-3]", "购车情况", "body", "[126-9]|1[1-4]", "体型",
				"nature", "[1-79]|1[1-5]", "性格", "family", "[1-8]", "兄弟姐妹", "bloodtype", "[1-5]", "血型",
				"religion", "[1-9]|1[01]", "信仰", "occupation", "[1-9]|1\\d|2[0-46-9]|3\\d|4[0-4]|99", "职业" };
		for (int i = 0; i < codes.length; i += 3) {
			CODES.put(codes[i], new String[] { codes[i + 1], codes[i + 2] });
		}
	}

	private final PhoneApi api;

	private Profile(PhoneApi api) {
		this.api = api;
	}

	static void register(PhoneApi api) {
		Profile a = new Profile(api);
		api.route("material/basesave", a::baseSave);
		api.route("material/cSave", a::choiceSave);
		api.route("material/Saveinner", a::saveInner);
		api.route("tag/voteNextInfo", a::voteNextInfo);
		api.route("tag/tag2", a::tag);
	}

	/** uid, uuid and one of: nickname; province with city; a field of CODES */
	private String baseSave(PhoneApi.Req r) {
		User u = api.session(r);
		if (u == null) {
			return PhoneApi.fail(PhoneApi.SESSION_LOST);
		}
		Map<String, String> put = new HashMap<String, String>();
		if (r.params.containsKey("nickname")) {
			String nickname = r.p("nickname").trim();
			if (nickname.isEmpty() || nickname.length() > 10) {
				return PhoneApi.fail(nickname.isEmpty() ? "昵称不能为空" : "昵称不能超过10个字");
			}
			put.put("nickname", nickname);
		}
		String bad = region(r, "province", "city", put);
		if (bad == null) {
			bad = codes(r, new String[] { "height", "education", "salary", "marriage", "children", "house", "vehicle", "body",
					"nature", "family", "bloodtype", "religion", "occupation" }, "", put);
		}
		return save(u, put, bad);
	}

	/** uid, uuid and one of: age1 with age2; height1 with height2; workprovince with workcity; salary, education, marriage */
	private String choiceSave(PhoneApi.Req r) {
		User u = api.session(r);
		if (u == null) {
			return PhoneApi.fail(PhoneApi.SESSION_LOST);
		}
		Map<String, String> put = new HashMap<String, String>();
		String bad = range(r, "age", 18, 46, "年龄", put);
		if (bad == null) {
			bad = range(r, "height", 140, 221, "身高", put);
		}
		if (bad == null) {
			bad = region(r, "workprovince", "workcity", put);
		}
		if (bad == null) {
			bad = codes(r, new String[] { "salary", "education", "marriage" }, CHOICE, put);
		}
		return save(u, put, bad);
	}

	/** uid, uuid, introduce (30–85 chars) */
	private String saveInner(PhoneApi.Req r) {
		User u = api.session(r);
		if (u == null) {
			return PhoneApi.fail(PhoneApi.SESSION_LOST);
		}
		String text = r.p("introduce").trim();
		if (text.length() < 30 || text.length() > 85) {
			return PhoneApi.fail("内心独白须为30到85个字");
		}
		u.f.put("introduce", text);
		u.f.put("introduce_check", text);
		return PhoneApi.ok("保存成功");
	}

	/** uid, uuid, vid (the member shown, "" or absent at first): the next member of the other sex uid has not tagged yet */
	private String voteNextInfo(PhoneApi.Req r) {
		User me = api.session(r);
		if (me == null) {
			return PhoneApi.fail(PhoneApi.SESSION_LOST);
		}
		List<User> all = new ArrayList<User>(api.users.values());
		int at = all.indexOf(api.users.get(r.p("vid")));
		for (int i = 1; i <= all.size(); i++) {
			User u = all.get((at + i) % all.size());
			if (u == me || u.uid.equals(r.p("vid")) || u.get("gender").equals(me.get("gender")) || tagged(me.uid, u.uid, null)) {
				continue;
			}
			Map<String, Object> user = new LinkedHashMap<String, Object>();
			for (String k : new String[] { "uid", "mainimg", "nickname", "gender", "s_cid", "height", "province", "city" }) {
				user.put(k, u.get(k));
			}
			user.put("age", u.age());
			List<Map<String, String>> photo = new ArrayList<Map<String, String>>();
			if (api.photos.get(u.uid) != null) {
				for (Map<String, String> p : api.photos.get(u.uid)) {
					photo.add(Collections.singletonMap("imgurl", p.get("imgurl")));
				}
			}
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("User", user);
			m.put("photo", photo);
			return PhoneApi.ok(m);
		}
		return PhoneApi.fail("没有更多会员了");
	}

	/** uid, uuid, vid, tid: uid puts the impression tid on vid, once */
	private String tag(PhoneApi.Req r) {
		User me = api.session(r);
		if (me == null) {
			return PhoneApi.fail(PhoneApi.SESSION_LOST);
		}
		String vid = r.p("vid");
		if (vid.isEmpty() || !api.users.containsKey(vid)) {
			return PhoneApi.fail(vid.isEmpty() ? "请先选择要评价的会员" : "该会员不存在");
		}
		if (vid.equals(me.uid)) {
			return PhoneApi.fail("不能评价自己");
		}
		if (!Members.TAGS.containsKey(r.p("tid"))) {
			return PhoneApi.fail("没有这个印象标签");
		}
		if (tagged(me.uid, vid, r.p("tid"))) {
			return PhoneApi.fail("您已经给TA贴过这个标签了");
		}
		api.votes.add(new String[] { me.uid, vid, r.p("tid") });
		return PhoneApi.ok("评价成功");
	}

	/** whether voter has tagged vid (with tid; any tag when tid is null) */
	private boolean tagged(String voter, String vid, String tid) {
		for (String[] v : api.votes) {
			if (v[0].equals(voter) && v[1].equals(vid) && (tid == null || v[2].equals(tid))) {
				return true;
			}
		}
		return false;
	}

	/** key1, key2 (e.g. age1, age2), when sent: whole numbers in [min, max], the first not above the second */
	private static String range(PhoneApi.Req r, String key, int min, int max, String name, Map<String, String> put) {
		if (!r.params.containsKey(key + "1") && !r.params.containsKey(key + "2")) {
			return null;
		}
		String from = r.p(key + "1");
		String to = r.p(key + "2");
		if (!from.matches("\\d{1,3}") || !to.matches("\\d{1,3}") || Integer.parseInt(from) < min
				|| Integer.parseInt(to) > max || Integer.parseInt(from) > Integer.parseInt(to)) {
			return "请选择正确的" + name + "范围";
		}
		put.put(key + "1", from);
		put.put(key + "2", to);
		return null;
	}

	/** a province code (8 digits ending in 000) and a city under it (the same first 5 digits; CityDatabaseHelper's table), when sent */
	private static String region(PhoneApi.Req r, String province, String city, Map<String, String> put) {
		if (!r.params.containsKey(province) && !r.params.containsKey(city)) {
			return null;
		}
		String p = r.p(province);
		String c = r.p(city);
		if (!p.matches("\\d{5}000") || !c.matches("\\d{8}") || !c.startsWith(p.substring(0, 5)) || c.equals(p)) {
			return "请选择正确的地区";
		}
		put.put(province, p);
		put.put(city, c);
		return null;
	}

	/** the code fields sent: each must be a valid code of CODES; stored under prefix + field */
	private static String codes(PhoneApi.Req r, String[] fields, String prefix, Map<String, String> put) {
		for (String field : fields) {
			if (r.params.containsKey(field)) {
				if (!r.p(field).matches(CODES.get(field)[0])) {
					return "请选择" + CODES.get(field)[1];
				}
				put.put(prefix + field, r.p(field));
			}
		}
		return null;
	}

	/** stores what was checked, or answers the first fault; nothing sent is a fault too */
	private static String save(User u, Map<String, String> put, String bad) {
		if (bad != null || put.isEmpty()) {
			return PhoneApi.fail(bad != null ? bad : "没有要保存的资料");
		}
		u.f.putAll(put);
		return PhoneApi.ok("保存成功");
	}
}
