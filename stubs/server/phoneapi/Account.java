/*
 * Part of the stand-in for the app's backend (phoneapi.php): the account endpoints — log in,
 * register, reset the password by SMS code, change the password (notes/api.md §4.1).
 */
package phoneapi;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

class Account {
	/** fields login/commonLogin returns besides uid, uuid and age */
	private static final String[] LOGIN_FIELDS = { "nickname", "gender", "mainimg", "images_ischeck", "height",
			"birth", "province", "city", "marriage", "salary", "education", "s_cid" };
	private static final long CODE_LIFE = 10 * 60 * 1000;

	private final PhoneApi api;
	/** mobile -> {code, time sent}; the SMS the backend would send */
	final Map<String, Object[]> codes = new HashMap<String, Object[]>();

	private Account(PhoneApi api) {
		this.api = api;
	}

	static void register(PhoneApi api) {
		Account a = new Account(api);
		api.account = a;
		api.route("login/commonLogin", a::login);
		api.route("site/genericRegister", a::register);
		api.route("resetpassword/MobileverifyAjax", a::sendCode);
		api.route("resetpassword/MobileResetOkAjax", a::resetPassword);
		api.route("site/StepOne", a::changePassword);
	}

	/** the member whose login name (phone) or ID is the given one */
	User byName(String name) {
		for (User u : api.users.values()) {
			if (u.get("telphone").equals(name) || u.uid.equals(name)) {
				return u;
			}
		}
		return null;
	}

	/** username, password, fromsys */
	private String login(PhoneApi.Req r) {
		User u = byName(r.p("username"));
		if (r.p("username").isEmpty() || u == null || !u.checkPassword(r.p("password"))) {
			return PhoneApi.fail("用户名或密码错误");
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("uid", u.uid);
		m.put("uuid", api.newSession(u));
		m.put("age", u.age());
		for (String k : LOGIN_FIELDS) {
			m.put(k, u.get(k));
		}
		return PhoneApi.ok(m);
	}

	/** telphone, password, sex, year, month, day, validate, nickname, st, wf, sid1, fromsys, validation */
	private String register(PhoneApi.Req r) {
		String phone = r.p("telphone");
		if (!phone.matches("1\\d{10}")) {
			return PhoneApi.fail("请输入正确的手机号码");
		}
		if (byName(phone) != null) {
			return PhoneApi.fail("该手机号已注册");
		}
		if (r.p("password").isEmpty()) {
			return PhoneApi.fail("请输入密码");
		}
		if (!r.p("sex").matches("[01]")) {
			return PhoneApi.fail("请选择性别");
		}
		String birth = r.p("year") + "-" + r.p("month") + "-" + r.p("day");
		try {
			LocalDate.parse(birth);
		} catch (RuntimeException e) {
			return PhoneApi.fail("请选择正确的生日");
		}
		int last = 10000;
		for (String uid : api.users.keySet()) {
			last = Math.max(last, Integer.parseInt(uid));
		}
		User u = new User(String.valueOf(last + 1));
		u.setPassword(r.p("password"));
		for (String k : User.CODE_FIELDS) {
			u.f.put(k, "0");
		}
		u.f.put("telphone", phone);
		u.f.put("gender", r.p("sex"));
		u.f.put("birth", birth);
		u.f.put("nickname", r.p("nickname"));
		u.f.put("mainimg", "");
		u.f.put("images_ischeck", "0");
		u.f.put("s_cid", "40");
		for (String k : new String[] { "st", "wf", "sid1", "fromsys" }) {
			u.f.put(k, r.p(k));
		}
		api.users.put(u.uid, u);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("uid", u.uid);
		m.put("uuid", api.newSession(u));
		return PhoneApi.ok(m);
	}

	/** mobile: sends (keeps, and prints in place of the SMS) a reset code */
	private String sendCode(PhoneApi.Req r) {
		String mobile = r.p("mobile");
		if (byName(mobile) == null || mobile.isEmpty()) {
			return PhoneApi.fail("该手机号未注册");
		}
		String code = api.digits(6);
		codes.put(mobile, new Object[] { code, System.currentTimeMillis() });
		System.out.println("phoneapi SMS to " + mobile + ": 验证码 " + code);
		return PhoneApi.ok("验证码已发送,请注意查收");
	}

	/** mobile, code: sets a new password and tells it in the message (no SMS here; api.md §8 item 8) */
	private String resetPassword(PhoneApi.Req r) {
		Object[] sent = codes.get(r.p("mobile"));
		if (sent == null || !sent[0].equals(r.p("code"))
				|| System.currentTimeMillis() - (Long) sent[1] > CODE_LIFE) {
			return PhoneApi.fail("验证码错误或已过期");
		}
		codes.remove(r.p("mobile"));
		String password = api.digits(6);
		byName(r.p("mobile")).setPassword(password);
		return PhoneApi.ok("密码已重置为" + password + ",请登录后修改密码");
	}

	/** uid, uuid, password_old, password_new */
	private String changePassword(PhoneApi.Req r) {
		User u = api.session(r);
		if (u == null) {
			return PhoneApi.fail(PhoneApi.SESSION_LOST);
		}
		if (!u.checkPassword(r.p("password_old"))) {
			return PhoneApi.fail("原密码错误");
		}
		if (r.p("password_new").isEmpty()) {
			return PhoneApi.fail("请输入新密码");
		}
		u.setPassword(r.p("password_new"));
		return PhoneApi.ok("密码修改成功");
	}
}
