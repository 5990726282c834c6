/*
 * Stand-in for the app's backend, http://ework.mingyuan.example/phoneapi.php/ (ApiConfig.getApiUrl),
 * which can't be had. Runs on the JDK's HTTP server on loopback and does the backend's work from its
 * own state: users (hashed passwords, profiles), sessions (uid, uuid), reset codes, reports, releases,
 * held in memory and seeded from stubs/server/users.tsv. Every answer is the backend's envelope
 * {"return_type": bool, "return_content": ...}, logical errors as HTTP 200 with false and a message.
 * Paths are routed case-insensitively; GET and POST (form or multipart) alike, query and body merged.
 *
 * Alone:      java -cp <classes> phoneapi.PhoneApi [port]      (default 8080)
 * From tests: PhoneApi api = PhoneApi.start(0); System.setProperty("biaoai.api", api.baseUrl());
 *
 * Endpoints are registered in the route table by one class per area (Account, Client); a later
 * area adds its class and one line in the constructor.
 */
package phoneapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PhoneApi {
	/** the data file the users are seeded from, relative to the project directory */
	public static final String SEED = "stubs/server/users.tsv";
	static final String SESSION_LOST = "登录信息失效,请重新登录";

	interface Endpoint {
		String handle(Req r) throws Exception;
	}

	/** one request: its path and its parameters (query, form body and multipart text parts) */
	public static class Req {
		public final String path;
		public final Map<String, String> params = new HashMap<String, String>();
		/** multipart file parts: name -> {file name, bytes} */
		public final Map<String, Object[]> files = new HashMap<String, Object[]>();

		Req(String path) {
			this.path = path;
		}

		/** the parameter's value, "" when absent */
		public String p(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}
	}

	final SecureRandom random = new SecureRandom();
	private final Map<String, Endpoint> routes = new HashMap<String, Endpoint>();
	/** uid -> user, in seed order */
	final Map<String, User> users = new LinkedHashMap<String, User>();
	/** uuid -> uid */
	final Map<String, String> sessions = new HashMap<String, String>();
	Account account;
	Client client;
	Pay pay;
	/** shared by the areas: visits {from uid, to uid, time}, written by member, read by friend/seeme, friend/mysee */
	final List<String[]> visits = new ArrayList<String[]>();
	/** shared by the areas: uid -> album photos {imgurl, syscheck}, written by site/uptim, read by member and others */
	final Map<String, List<Map<String, String>>> photos = new HashMap<String, List<Map<String, String>>>();
	/** shared by the areas: impression votes {voter uid, voted uid, tid}, written by tag/tag2, read by member */
	final List<String[]> votes = new ArrayList<String[]>();
	/** shared by the areas: mails (greetings included), each its fields; written by greet and mail, read by the mail lists */
	final List<Map<String, String>> mails = new ArrayList<Map<String, String>>();
	/** shared by the areas: uploaded pictures, relative path -> bytes, served under that path (notes/api.md §3.4) */
	final Map<String, byte[]> pictures = new java.util.concurrent.ConcurrentHashMap<String, byte[]>();
	/** the query strings of the requests received, as they came (what a proxy or server log records) */
	private final List<String> queries = new java.util.concurrent.CopyOnWriteArrayList<String>();
	private HttpServer server;

	PhoneApi(File seed) throws IOException {
		for (User u : User.load(seed)) {
			users.put(u.uid, u);
		}
		Account.register(this);
		Client.register(this);
		Members.register(this);
		Profile.register(this);
		Relations.register(this);
		Messages.register(this);
		Photos.register(this);
		Pay.register(this);
		Content.register(this);
	}

	/** starts the stand-in on loopback (port 0: a free one) */
	public static PhoneApi start(int port) throws IOException {
		PhoneApi api = new PhoneApi(new File(SEED));
		api.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		api.server.createContext("/", api::serve);
		api.server.start();
		return api;
	}

	public static void main(String[] args) throws IOException {
		PhoneApi api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("phoneapi stand-in at " + api.baseUrl() + " (" + api.users.size() + " users)");
	}

	/** what biaoai.api (ApiConfig's base URL) is set to */
	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/phoneapi.php/";
	}

	public void stop() {
		server.stop(0);
	}

	/** for tests and the launcher: the last reset code sent to this mobile, or null */
	public synchronized String sentCode(String mobile) {
		Object[] sent = account.codes.get(mobile);
		return sent == null ? null : (String) sent[0];
	}

	/** for tests: the query strings received so far */
	public List<String> queries() {
		return new ArrayList<String>(queries);
	}

	/** for tests and the launcher: publishes a newer release of the app */
	public synchronized void publish(int versionCode, String version) {
		client.releases.put(versionCode, version);
	}

	/** for tests and the launcher: the reports recorded (each: its path and parameters) */
	public synchronized List<Map<String, String>> reports() {
		return new ArrayList<Map<String, String>>(client.reports);
	}

	/** for tests and the launcher: the UMS stand-in the card orders (pay/onlinepay, chinapay) are made at; it tells of each paid */
	public synchronized void useUms(umspay.UmsPayServer ums) {
		pay.ums = ums;
		ums.notifyPaid(pay::paid);
	}

	void route(String path, Endpoint e) {
		routes.put(path.toLowerCase(), e);
	}

	static String ok(Object content) {
		return envelope(true, content);
	}

	static String fail(String message) {
		return envelope(false, message);
	}

	private static String envelope(boolean type, Object content) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("return_type", type);
		m.put("return_content", content);
		return Json.write(m);
	}

	/** the user whose session the request carries (uid + uuid), or null */
	synchronized User session(Req r) {
		String uid = sessions.get(r.p("uuid"));
		return uid != null && uid.equals(r.p("uid")) ? users.get(uid) : null;
	}

	synchronized String newSession(User u) {
		String uuid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(uuid, u.uid);
		return uuid;
	}

	/** a random code of the given number of digits */
	String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().replaceFirst("(?i)^/phoneapi\\.php/", "").toLowerCase();
		byte[] picture = pictures.get(ex.getRequestURI().getPath().substring(1));
		if (picture != null) {
			ex.getResponseHeaders().set("Content-Type", java.net.URLConnection.guessContentTypeFromName(path));
			ex.sendResponseHeaders(200, picture.length);
			ex.getResponseBody().write(picture);
			ex.close();
			return;
		}
		Endpoint e = routes.get(path);
		byte[] out;
		int status = 200;
		if (e == null) {
			status = 404;
			out = ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8);
		} else {
			Req r = new Req(path);
			queries.add(String.valueOf(ex.getRequestURI().getRawQuery()));
			try {
				parseForm(ex.getRequestURI().getRawQuery(), r.params);
				readBody(ex, r);
				synchronized (this) {
					out = e.handle(r).getBytes(StandardCharsets.UTF_8);
				}
			} catch (Exception err) {
				err.printStackTrace();
				status = 500;
				out = String.valueOf(err).getBytes(StandardCharsets.UTF_8);
			}
		}
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private static void parseForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			into.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private static void readBody(HttpExchange ex, Req r) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			bos.write(buf, 0, n);
		}
		byte[] body = bos.toByteArray();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (body.length == 0 || type == null) {
			return;
		}
		if (type.toLowerCase().startsWith("multipart/")) {
			parseMultipart(body, type.replaceFirst("(?i).*boundary=\"?([^\";]+).*", "$1"), r);
		} else if (type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
			parseForm(new String(body, StandardCharsets.ISO_8859_1), r.params);
		}
	}

	/** multipart/form-data: text parts become parameters, file parts go to r.files */
	private static void parseMultipart(byte[] body, String boundary, Req r) {
		String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte: indexes match
		String delim = "--" + boundary;
		int at = all.indexOf(delim);
		while (at >= 0) {
			int start = at + delim.length();
			if (all.startsWith("--", start)) {
				break;
			}
			int next = all.indexOf("\r\n" + delim, start);
			if (next < 0) {
				break;
			}
			int headEnd = all.indexOf("\r\n\r\n", start);
			String head = all.substring(start, headEnd);
			byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
			String name = head.replaceFirst("(?is).*\\bname=\"([^\"]*)\".*", "$1");
			if (head.matches("(?is).*filename=\".*")) {
				r.files.put(name, new Object[] { head.replaceFirst("(?is).*filename=\"([^\"]*)\".*", "$1"), data });
			} else {
				r.params.put(name, new String(data, StandardCharsets.UTF_8));
			}
			at = next + 2;
		}
	}

	/** the rows of a tab-separated file with a header line, as column -> value maps */
	static List<Map<String, String>> readTsv(File f) throws IOException {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		String[] head = null;
		for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] cells = line.split("\t", -1);
			if (head == null) {
				head = cells;
				continue;
			}
			Map<String, String> row = new LinkedHashMap<String, String>();
			for (int i = 0; i < head.length; i++) {
				row.put(head[i], i < cells.length ? cells[i] : "");
			}
			rows.add(row);
		}
		return rows;
	}
}
