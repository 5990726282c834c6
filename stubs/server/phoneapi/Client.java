/*
 * Part of the stand-in for the app's backend (phoneapi.php): what the app itself reports and asks —
 * the latest release (CheckUpdateService), the start and action reports (AppStartService,
 * ActionRecorder), which carry SignatureUtil.createSign's signature; checked and recorded here.
 */
package phoneapi;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class Client {
	private final PhoneApi api;
	/** versionCode -> version name; the app's own build (manifest 1 / 1.0) is the first */
	final TreeMap<Integer, String> releases = new TreeMap<Integer, String>();
	final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();

	private Client(PhoneApi api) {
		this.api = api;
		releases.put(1, "1.0");
	}

	static void register(PhoneApi api) {
		Client c = new Client(api);
		api.client = c;
		api.route("site/checkVersion", c::latestVersion);
		api.route("stat/appStart", c::record);
		api.route("stat/action", c::action);
	}

	/** the latest release: versionCode, version, url (the APK's file name carries "biaoai") */
	private String latestVersion(PhoneApi.Req r) {
		Map.Entry<Integer, String> last = releases.lastEntry();
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("versionCode", last.getKey());
		m.put("version", last.getValue());
		m.put("url", api.baseUrl() + "download/biaoai_" + last.getValue() + ".apk");
		return PhoneApi.ok(m);
	}

	/** act, uid, uuid (when logged in), and the signed device parameters as stat/appStart */
	private String action(PhoneApi.Req r) {
		if (r.p("act").isEmpty()) {
			return PhoneApi.fail("缺少参数act");
		}
		if (!r.p("uid").isEmpty() && api.session(r) == null) {
			return PhoneApi.fail(PhoneApi.SESSION_LOST);
		}
		return record(r);
	}

	/** stat/appStart: st, wf, sid1, imei, imsi, mac, sign, versioncode, width, height, fromsys */
	private String record(PhoneApi.Req r) {
		if (!r.p("sign").equals(sign(r))) {
			return PhoneApi.fail("签名错误");
		}
		Map<String, String> report = new TreeMap<String, String>(r.params);
		report.put("path", r.path);
		reports.add(report);
		return PhoneApi.ok("ok");
	}

	/** as the app's SignatureUtil.createSign: md5(appkey parts + first non-empty device id + salt) */
	private static String sign(PhoneApi.Req r) {
		String id = !r.p("imei").isEmpty() ? r.p("imei") : !r.p("imsi").isEmpty() ? r.p("imsi") : r.p("mac");
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			String s = r.p("st") + r.p("wf") + r.p("sid1") + id + "YOUR_SIGN_SALT";
			return User.hex(md.digest(s.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
