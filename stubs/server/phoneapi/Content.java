/*
 * Part of the stand-in for the app's backend (phoneapi.php): the backend's own content: events (activity, activity/*) and love stories (storys/*) (notes/api.md).
 * Events and stories are seeded from stubs/server/events.tsv and stories.tsv; sign-ups are kept per event.
 */
package phoneapi;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Content {
	static final String EVENTS = "stubs/server/events.tsv";
	static final String STORIES = "stubs/server/stories.tsv";
	/** rows a page of either list */
	static final int PAGE = 5;
	/** fields activity/baoming returns as they are stored */
	private static final String[] EVENT_FIELDS = { "title", "place", "crowd", "contact_name", "contact_phone",
			"hotline", "notes", "organizers", "operation", "introduction", "app_require", "active_content_img" };

	private final PhoneApi api;
	/** id -> event, newest first; each with its endtime (seconds) */
	private final Map<String, Map<String, String>> events = new LinkedHashMap<String, Map<String, String>>();
	/** id -> story, newest first */
	private final Map<String, Map<String, String>> stories = new LinkedHashMap<String, Map<String, String>>();
	/** event id -> uids of the members signed up */
	private final Map<String, Set<String>> signUps = new LinkedHashMap<String, Set<String>>();

	private Content(PhoneApi api) throws IOException {
		this.api = api;
		long now = System.currentTimeMillis() / 1000;
		List<Map<String, String>> rows = PhoneApi.readTsv(new File(EVENTS));
		for (int i = rows.size() - 1; i >= 0; i--) {
			Map<String, String> e = rows.get(i);
			e.put("endtime", String.valueOf(now + Long.parseLong(e.remove("ends_in_days")) * 86400));
			events.put(e.get("id"), e);
			signUps.put(e.get("id"), new HashSet<String>());
		}
		rows = PhoneApi.readTsv(new File(STORIES));
		for (int i = rows.size() - 1; i >= 0; i--) {
			stories.put(rows.get(i).get("id"), rows.get(i));
		}
	}

	static void register(PhoneApi api) throws IOException {
		Content a = new Content(api);
		api.route("activity", a::eventList);
		api.route("activity/baoming", a::event);
		api.route("activity/participate", a::participate);
		api.route("storys/storymore.html", a::storyList);
		api.route("storys/space", a::story);
	}

	/** the rows of the 1-based page (page absent or not a number: the first) */
	private static <T> List<T> page(List<T> all, String page) {
		int p = page.matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(page)) : 1;
		return all.subList(Math.min(all.size(), (p - 1) * PAGE), Math.min(all.size(), p * PAGE));
	}

	/** page: id, activity_img, title, place, endtime */
	private String eventList(PhoneApi.Req r) {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, String> e : page(new ArrayList<Map<String, String>>(events.values()), r.p("page"))) {
			Map<String, String> m = new LinkedHashMap<String, String>();
			for (String k : new String[] { "id", "activity_img", "title", "place", "endtime" }) {
				m.put(k, e.get(k));
			}
			list.add(m);
		}
		return list.isEmpty() ? PhoneApi.fail("没有更多活动了") : PhoneApi.ok(list);
	}

	/** id: the event's detail and its sign-up end */
	private String event(PhoneApi.Req r) {
		Map<String, String> e = events.get(r.p("id"));
		if (e == null) {
			return PhoneApi.fail("活动不存在");
		}
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (String k : EVENT_FIELDS) {
			m.put(k, e.get(k));
		}
		m.put("endtime", e.get("endtime"));
		return PhoneApi.ok(m);
	}

	/** id, uid, uuid: signs the member up once, until the event's end */
	private String participate(PhoneApi.Req r) {
		User u = api.session(r);
		if (u == null) {
			return PhoneApi.fail(PhoneApi.SESSION_LOST);
		}
		Map<String, String> e = events.get(r.p("id"));
		if (e == null) {
			return PhoneApi.fail("活动不存在");
		}
		if (System.currentTimeMillis() / 1000 > Long.parseLong(e.get("endtime"))) {
			return PhoneApi.fail("活动已结束");
		}
		if (!signUps.get(e.get("id")).add(u.uid)) {
			return PhoneApi.fail("您已报名");
		}
		return PhoneApi.ok("报名成功");
	}

	/** page: id, uid, is_index, name1, name2, message, days, state, submit_date, title, content */
	private String storyList(PhoneApi.Req r) {
		List<Object> list = new ArrayList<Object>();
		for (Map<String, String> s : page(new ArrayList<Map<String, String>>(stories.values()), r.p("page"))) {
			LocalDate since = LocalDate.parse(s.get("anniversary"));
			Map<String, String> m = new LinkedHashMap<String, String>();
			for (String k : new String[] { "id", "uid", "is_index", "name1", "name2", "message" }) {
				m.put(k, s.get(k));
			}
			m.put("days", String.valueOf(ChronoUnit.DAYS.between(since, LocalDate.now())));
			m.put("state", s.get("state"));
			m.put("submit_date", String.valueOf(since.atStartOfDay(ZoneId.systemDefault()).toEpochSecond()));
			m.put("title", s.get("title"));
			m.put("content", s.get("content"));
			list.add(m);
		}
		return list.isEmpty() ? PhoneApi.fail("没有更多故事了") : PhoneApi.ok(list);
	}

	/** id: the story (title, content, message) and its photos */
	private String story(PhoneApi.Req r) {
		Map<String, String> s = stories.get(r.p("id"));
		if (s == null) {
			return PhoneApi.fail("故事不存在");
		}
		Map<String, String> story = new LinkedHashMap<String, String>();
		for (String k : new String[] { "title", "content", "message" }) {
			story.put(k, s.get(k));
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("story", story);
		m.put("photo", s.get("photo").isEmpty() ? new ArrayList<String>() : Arrays.asList(s.get("photo").split(",")));
		return PhoneApi.ok(m);
	}
}
