/*
 * Part of the stand-in for the app's backend (phoneapi.php): home and profiles read: recommended members (index/newindex), search (search.html, search/SearchById), a member's page (member, which records visits), the visitor lists (friend/seeme, friend/mysee) (notes/api.md).
 */
package phoneapi;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Members {
	/** the backend's region table (pub_cant), the same rows the app seeds its city database with */
	static final String REGIONS = "src/main/java/net/quabeno/biaoai/citydb/CityDatabaseHelper.java";
	/** how many members index/newindex recommends */
	private static final int RECOMMENDED = 21;
	/** rows a page of search.html and of the visitor lists */
	private static final int PAGE = 10;
	/** the impression tags: tid -> title (tag/tag2 stores the tid) */
	static final Map<String, String> TAGS = new HashMap<String, String>();
	static {
		String[] t = { "25", "精明能干", "26", "有气质", "27", "幽默风趣", "48", "有气概", "39", "斯文大方", "30", "顾家",
				"32", "小巧可爱", "36", "有担当", "29", "成熟稳重" };
		for (int i = 0; i < t.length; i += 2) {
			TAGS.put(t[i], t[i + 1]);
		}
	}
	/** member's infodetail code fields ("0" when unset) */
	private static final String[] DETAIL_CODES = { "gender", "height", "province", "city", "education", "salary",
			"marriage", "children", "house", "vehicle", "body", "nature", "religion", "occupation", "images_ischeck" };
	/** the partner preferences (material/cSave; salary, education and marriage kept under Profile.CHOICE + key) */
	private static final String[] CHOICE_FIELDS = { "age1", "age2", "height1", "height2", "salary", "education",
			"marriage", "workprovince", "workcity" };

	private final PhoneApi api;
	/** region code -> name */
	private final Map<String, String> regions = new HashMap<String, String>();

	private Members(PhoneApi api) throws IOException {
		this.api = api;
		String src = new String(Files.readAllBytes(new File(REGIONS).toPath()), StandardCharsets.UTF_8);
		Matcher m = Pattern.compile("values \\('(\\d+)','([^']*)','").matcher(src);
		while (m.find()) {
			regions.put(m.group(1), m.group(2));
		}
	}

	static void register(PhoneApi api) throws IOException {
		Members a = new Members(api);
		api.route("index/newindex", a::recommend);
		api.route("search.html", a::search);
		api.route("search/SearchById", a::searchById);
		api.route("member", a::member);
		api.route("friend/seeme", a::seeMe);
		api.route("friend/mysee", a::mySee);
	}

	/** a profile field, "0" when unset */
	private static String code(User u, String field) {
		String v = u.get(field);
		return v.isEmpty() ? "0" : v;
	}

	/** the members, newest first */
	private List<User> newestFirst() {
		List<User> list = new ArrayList<User>(api.users.values());
		Collections.reverse(list);
		return list;
	}

	/** uid, uuid: members of the other gender with an avatar, newest first, region by name */
	private String recommend(PhoneApi.Req r) {
		User me = api.session(r);
		if (me == null) {
			return PhoneApi.fail(PhoneApi.SESSION_LOST);
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (User u : newestFirst()) {
			if (u == me || u.get("gender").equals(me.get("gender")) || u.get("mainimg").isEmpty()) {
				continue;
			}
			if (list.size() == RECOMMENDED) {
				break;
			}
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("uid", u.uid);
			m.put("gender", u.get("gender"));
			m.put("birthyear", u.get("birth").substring(0, 4));
			m.put("mainimg", u.get("mainimg"));
			m.put("province_name", name(u.get("province")));
			m.put("city_name", name(u.get("city")));
			list.add(m);
		}
		return list.isEmpty() ? PhoneApi.fail("暂无推荐会员") : PhoneApi.ok(list);
	}

	private String name(String code) {
		String n = regions.get(code);
		return n == null ? "" : n;
	}

	/** a row of the search results */
	private static Map<String, Object> found(User u) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("uid", u.uid);
		m.put("mainimg", u.get("mainimg"));
		m.put("nickname", u.get("nickname"));
		m.put("gender", u.get("gender"));
		m.put("s_cid", u.get("s_cid"));
		m.put("introduce", u.get("introduce"));
		m.put("age", u.age());
		m.put("education", code(u, "education"));
		m.put("province", code(u, "province"));
		m.put("city", code(u, "city"));
		return m;
	}

	/** a height as the search compares it: "150以下" 150, "190以上" 191, unset 0 */
	private static int height(String h) {
		String n = h.replaceAll("\\D", "");
		return n.isEmpty() ? 0 : Integer.parseInt(n) + (h.endsWith("以上") ? 1 : 0);
	}

	private static int number(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** a filter on a code field: empty or "0" lets every member through */
	private static boolean matches(PhoneApi.Req r, String param, User u, String field) {
		String want = r.p(param);
		return want.isEmpty() || want.equals("0") || want.equals(u.get(field));
	}

	/** gender, age_start, age_end, height1, height2, workprovince, workcity, education, salary, page (1-based) */
	private String search(PhoneApi.Req r) {
		int page = Math.max(1, number(r.p("page"), 1));
		int ageFrom = number(r.p("age_start"), 0), ageTo = number(r.p("age_end"), Integer.MAX_VALUE);
		int heightFrom = number(r.p("height1"), 0), heightTo = number(r.p("height2"), Integer.MAX_VALUE);
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		int skip = (page - 1) * PAGE;
		for (User u : newestFirst()) {
			int h = height(u.get("height"));
			if (!r.p("gender").isEmpty() && !r.p("gender").equals(u.get("gender")) || u.age() < ageFrom
					|| u.age() > ageTo || h < heightFrom || h > heightTo || !matches(r, "workprovince", u, "province")
					|| !matches(r, "workcity", u, "city") || !matches(r, "education", u, "education")
					|| !matches(r, "salary", u, "salary")) {
				continue;
			}
			if (list.size() == PAGE) {
				break;
			}
			if (skip-- <= 0) {
				list.add(found(u));
			}
		}
		if (list.isEmpty()) {
			return PhoneApi.fail(page == 1 ? "没有找到符合条件的会员" : "没有更多会员了");
		}
		return PhoneApi.ok(list);
	}

	/** id (the member's ID); page is ignored: the app replaces its list with every page */
	private String searchById(PhoneApi.Req r) {
		User u = api.users.get(r.p("id").trim());
		if (u == null) {
			return PhoneApi.fail("没有找到该会员");
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		list.add(found(u));
		return PhoneApi.ok(list);
	}

	/** uid (the viewer, may be empty), visituid (the member shown); a visit is recorded when they differ */
	private String member(PhoneApi.Req r) {
		User u = api.users.get(r.p("visituid"));
		if (u == null) {
			return PhoneApi.fail("该会员不存在");
		}
		if (api.users.containsKey(r.p("uid")) && !r.p("uid").equals(u.uid)) {
			api.visits.add(new String[] { r.p("uid"), u.uid, String.valueOf(System.currentTimeMillis() / 1000) });
		}
		Map<String, Object> detail = new LinkedHashMap<String, Object>();
		for (String k : DETAIL_CODES) {
			detail.put(k, code(u, k));
		}
		detail.put("mainimg", u.get("mainimg"));
		detail.put("nickname", u.get("nickname"));
		detail.put("introduce_check", u.get("introduce_check"));
		detail.put("age", u.age());
		detail.put("family", number(u.get("family"), 0));
		List<Map<String, Object>> photo = new ArrayList<Map<String, Object>>();
		List<Map<String, String>> album = api.photos.get(u.uid);
		for (Map<String, String> p : album == null ? new ArrayList<Map<String, String>>() : album) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("imgurl", p.get("imgurl"));
			photo.add(m);
		}
		Map<String, Object> choice = new LinkedHashMap<String, Object>();
		for (String k : CHOICE_FIELDS) {
			choice.put(k, code(u, k.matches("salary|education|marriage") ? Profile.CHOICE + k : k));
		}
		Map<String, Object> content = new LinkedHashMap<String, Object>();
		content.put("infodetail", detail);
		content.put("photo", photo);
		content.put("userchoice", choice);
		content.put("votedList", voted(u.uid));
		return PhoneApi.ok(content);
	}

	/** the titles of the tags others gave the member, the most given first */
	private List<Map<String, Object>> voted(String uid) {
		final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		for (String[] v : api.votes) {
			String title = TAGS.get(v[2]);
			if (v[1].equals(uid) && title != null) {
				counts.put(title, counts.containsKey(title) ? counts.get(title) + 1 : 1);
			}
		}
		List<String> titles = new ArrayList<String>(counts.keySet());
		Collections.sort(titles, (a, b) -> counts.get(b) - counts.get(a));
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (String t : titles) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("title", t);
			list.add(m);
		}
		return list;
	}

	/** uid, uuid, page: who opened my page, latest first */
	private String seeMe(PhoneApi.Req r) {
		return visitors(r, 1, 0);
	}

	/** uid, uuid, page: whose page I opened, latest first */
	private String mySee(PhoneApi.Req r) {
		return visitors(r, 0, 1);
	}

	/** the visits whose column mine is the user: one row a member of column other, latest visit first, paged */
	private String visitors(PhoneApi.Req r, int mine, int other) {
		User me = api.session(r);
		if (me == null) {
			return PhoneApi.fail(PhoneApi.SESSION_LOST);
		}
		Set<String> seen = new LinkedHashSet<String>();
		for (int i = api.visits.size() - 1; i >= 0; i--) {
			String[] v = api.visits.get(i);
			if (v[mine].equals(me.uid)) {
				seen.add(v[other]);
			}
		}
		List<String> uids = new ArrayList<String>(seen);
		int from = (Math.max(1, number(r.p("page"), 1)) - 1) * PAGE;
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (String uid : uids.subList(Math.min(from, uids.size()), Math.min(from + PAGE, uids.size()))) {
			User u = api.users.get(uid);
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("uid", u.uid);
			m.put("mainimg", u.get("mainimg"));
			m.put("nickname", u.get("nickname"));
			m.put("age", u.age());
			m.put("s_cid", u.get("s_cid"));
			m.put("province", code(u, "province"));
			m.put("city", code(u, "city"));
			list.add(m);
		}
		return list.isEmpty() ? PhoneApi.fail("暂无记录") : PhoneApi.ok(list);
	}
}
