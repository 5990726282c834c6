/*
 * Stand-in for the pp66 ad server (Config.SERVER, https://apps.example/phoneapi/), which can't be had.
 * Speaks the protocol the SDK's Config builds: GET <server>ad?type=T plus the device details
 * (appkey, userid, uid, passid, model, os, imei, imsi, mac, windowxy, phone), the walls adding
 * &page=N&category=C (and &ak= for the points wall); GET <server>ad?click=<adid> reports a click.
 * Every answer is {"result": [ad, ...]}, each ad with the fields the SDK reads (id, adname, scmaterial,
 * description, bagname, adurl, integralwall, size, upload_size).
 *   type 1 banner, 2 interstitial, 3 push: the ads that run in that type.
 *   type 4 app wall, 5 game/download/points walls: category 1 精品推荐 all ads in their order, 2 软件,
 *   3 游戏, 4 下载排行 all ads by downloads; ten a page (the walls ask for the next page after a full one).
 * It serves each ad's creative (img/<id>.png), its APK (apk/<bagname>.apk, a download recorded) and,
 * for ads that land on a page, its detail page (page/<id>). The ads are seeded from
 * stubs/server/pp66_ads.tsv; requests, clicks and downloads are held in memory, and the download
 * counts and the ranking are computed from them.
 *
 * Alone:      java -cp <classes> pp66.AdServer [port]      (default 8089)
 * From tests: AdServer ads = AdServer.start(0); System.setProperty("pp66.server", ads.url());
 */
package pp66;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class AdServer {
	/** the data file the ads are seeded from, relative to the project directory */
	public static final String SEED = "stubs/server/pp66_ads.tsv";
	static final int PAGE_SIZE = 10;

	/** one ad: its seed row */
	static class Ad {
		String id, adname, bagname, description, size, landing;
		List<String> types;
		int category, integralwall, downloads;
	}

	private final List<Ad> ads = new ArrayList<Ad>();
	/** every ad request's parameters, in order */
	private final List<Map<String, String>> requests = new ArrayList<Map<String, String>>();
	/** adid -> the device details of each click */
	private final Map<String, List<Map<String, String>>> clicks = new HashMap<String, List<Map<String, String>>>();
	private HttpServer server;

	AdServer(File seed) throws IOException {
		String[] head = null;
		for (String line : Files.readAllLines(seed.toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] c = line.split("\t", -1);
			if (head == null) {
				head = c;
				continue;
			}
			Ad ad = new Ad();
			ad.id = c[0];
			ad.types = Arrays.asList(c[1].split(" "));
			ad.category = Integer.parseInt(c[2]);
			ad.adname = c[3];
			ad.bagname = c[4];
			ad.description = c[5];
			ad.size = c[6];
			ad.integralwall = Integer.parseInt(c[7]);
			ad.downloads = Integer.parseInt(c[8]);
			ad.landing = c[9];
			ads.add(ad);
		}
	}

	/** starts the stand-in on loopback (port 0: a free one) */
	public static AdServer start(int port) throws IOException {
		AdServer s = new AdServer(new File(SEED));
		s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		s.server.createContext("/", s::serve);
		s.server.start();
		return s;
	}

	public static void main(String[] args) throws IOException {
		AdServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("pp66 ad server stand-in at " + s.url() + " (" + s.ads.size() + " ads)");
	}

	/** what pp66.server is set to */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	/** for tests: the ad requests made so far (each: its parameters) */
	public synchronized List<Map<String, String>> requests() {
		return new ArrayList<Map<String, String>>(requests);
	}

	/** for tests: the clicks reported on an ad */
	public synchronized int clicks(String adid) {
		List<Map<String, String>> c = clicks.get(adid);
		return c == null ? 0 : c.size();
	}

	private Ad find(String adid) {
		for (Ad ad : ads) {
			if (ad.id.equals(adid)) {
				return ad;
			}
		}
		return null;
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		int status = 200;
		String type = "application/json; charset=utf-8";
		byte[] out;
		synchronized (this) {
			if (path.equals("ad")) {
				Map<String, String> p = params(ex.getRequestURI().getRawQuery());
				requests.add(p);
				if (p.containsKey("click")) {
					if (find(p.get("click")) == null) {
						status = 404;
					} else {
						List<Map<String, String>> c = clicks.get(p.get("click"));
						if (c == null) {
							clicks.put(p.get("click"), c = new ArrayList<Map<String, String>>());
						}
						c.add(p);
					}
					out = ("{\"result\":" + (status == 200 ? "\"ok\"" : "\"no such ad\"") + "}").getBytes(StandardCharsets.UTF_8);
				} else {
					out = answer(p).getBytes(StandardCharsets.UTF_8);
				}
			} else if (path.matches("img/\\d+\\.png") && find(path.substring(4, path.length() - 4)) != null) {
				type = "image/png";
				out = creative(find(path.substring(4, path.length() - 4)));
			} else if (path.matches("page/\\d+") && find(path.substring(5)) != null) {
				type = "text/html; charset=utf-8";
				out = page(find(path.substring(5))).getBytes(StandardCharsets.UTF_8);
			} else if (path.startsWith("apk/") && apk(path.substring(4)) != null) {
				Ad ad = apk(path.substring(4));
				ad.downloads++;
				type = "application/vnd.android.package-archive";
				out = apkBytes(ad);
			} else {
				status = 404;
				type = "text/plain; charset=utf-8";
				out = ("no such thing: " + path).getBytes(StandardCharsets.UTF_8);
			}
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/** the ad list for a request: by type, and for the walls by category and page */
	private String answer(Map<String, String> p) {
		String type = String.valueOf(p.get("type"));
		List<Ad> list = new ArrayList<Ad>();
		for (Ad ad : ads) {
			if (ad.types.contains(type)) {
				list.add(ad);
			}
		}
		if (type.equals("4") || type.equals("5")) {
			final String category = String.valueOf(p.get("category"));
			if (category.equals("2") || category.equals("3")) {
				List<Ad> of = new ArrayList<Ad>();
				for (Ad ad : list) {
					if (String.valueOf(ad.category).equals(category)) {
						of.add(ad);
					}
				}
				list = of;
			} else if (category.equals("4")) {
				Collections.sort(list, new Comparator<Ad>() {
					public int compare(Ad a, Ad b) {
						return b.downloads - a.downloads;
					}
				});
			}
			int page = p.containsKey("page") ? Math.max(1, Integer.parseInt(p.get("page"))) : 1;
			list = list.subList(Math.min(list.size(), (page - 1) * PAGE_SIZE), Math.min(list.size(), page * PAGE_SIZE));
		}
		StringBuilder sb = new StringBuilder("{\"result\":[");
		for (Ad ad : list) {
			if (sb.charAt(sb.length() - 1) == '}') {
				sb.append(',');
			}
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("id", ad.id);
			m.put("adname", ad.adname);
			m.put("scmaterial", url() + "img/" + ad.id + ".png");
			m.put("description", ad.description);
			m.put("bagname", ad.bagname);
			m.put("adurl", adurl(ad));
			m.put("integralwall", ad.integralwall);
			m.put("size", ad.size);
			m.put("upload_size", ad.downloads);
			sb.append('{');
			for (Map.Entry<String, Object> e : m.entrySet()) {
				sb.append(quote(e.getKey())).append(':');
				sb.append(e.getValue() instanceof String ? quote((String) e.getValue()) : e.getValue()).append(',');
			}
			sb.setCharAt(sb.length() - 1, '}');
		}
		return sb.append("]}").toString();
	}

	private String adurl(Ad ad) {
		return ad.landing.equals("page") ? url() + "page/" + ad.id : url() + "apk/" + ad.bagname + ".apk";
	}

	private Ad apk(String file) {
		for (Ad ad : ads) {
			if (file.equals(ad.bagname + ".apk")) {
				return ad;
			}
		}
		return null;
	}

	/** the ad's detail page: its name, description and a link to its APK */
	private String page(Ad ad) {
		return "<html><head><meta charset=\"utf-8\"><title>" + ad.adname + "</title></head><body><h2>" + ad.adname
				+ "</h2><p>" + ad.description + "</p><p>" + ad.size + " · " + ad.downloads + "次下载</p><a href=\"" + url()
				+ "apk/" + ad.bagname + ".apk\">下载</a></body></html>";
	}

	/** the ad's creative: a square in a colour of its own */
	private static byte[] creative(Ad ad) throws IOException {
		BufferedImage img = new BufferedImage(72, 72, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((ad.id.hashCode() % 16) / 16f, 0.6f, 0.9f);
		for (int x = 0; x < 72; x++) {
			for (int y = 0; y < 72; y++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ImageIO.write(img, "png", bos);
		return bos.toByteArray();
	}

	/** the ad's APK as this stand-in has it: a zip naming the package */
	private static byte[] apkBytes(Ad ad) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Android would not install this file. An APK it accepts needs an AndroidManifest.xml and
		// a signature, but this zip holds only package.txt with the package name.
		ZipOutputStream zip = new ZipOutputStream(bos);
		zip.putNextEntry(new ZipEntry("package.txt"));
		zip.write((ad.bagname + "\n").getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		zip.close();
		return bos.toByteArray();
	}

	private static Map<String, String> params(String query) throws IOException {
		Map<String, String> p = new LinkedHashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return p;
	}

	private static String quote(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\');
			}
			sb.append(c);
		}
		return sb.append('"').toString();
	}
}
