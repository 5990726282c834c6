/*
 * Stand-in for the UMS card-payment server (https://203.0.113.10:9322/umspaysh/umsServer, chosen in
 * the SDK's Initialize), which can't be had. Speaks the SDK's protocol: a request is
 * Base64("001-1.0.0")|Base64(AES(session key, config publicKey))|Base64(3DES(XML, session key))|Base64(MD5(XML));
 * a reply is 1|Base64(3DES(reply XML, session key))|Base64(MD5(reply XML)), or 0|code|Base64(text) when
 * the envelope can't be read. The keys are the ones the app ships (src/main/assets/umspay_bypay_*config.xml).
 * It keeps its own orders (made for the merchant by newOrder), bank cards (seeded from
 * stubs/server/umspay_cards.tsv) and SMS codes, and answers init 001010, order check 002010,
 * card BIN 001060, SMS code 001040 and consume 002020 from them; it tells the merchant's server of each
 * order paid (notifyPaid).
 *
 * Alone:      java -cp <classes> umspay.UmsPayServer [port]      (default 9322)
 * From tests: UmsPayServer ums = UmsPayServer.start(0); System.setProperty("umspay.server", ums.url());
 */
package umspay;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class UmsPayServer {
	/** the SDK's config assets and the key they are encrypted with (UmsPayHelper.configKey) */
	static final String[] CONFIGS = { "src/main/assets/umspay_bypay_config.xml", "src/main/assets/umspay_bypay_test_config.xml" };
	static final String CONFIG_KEY = "YOUR_24_BYTE_CONFIG_KEY_";
	public static final String CARDS = "stubs/server/umspay_cards.tsv";

	/** an order UMS holds for a merchant */
	public static class Order {
		public final String transId, chrCode, merchantId, merchantName, amount, desc, time;
		public boolean paid;

		Order(String transId, String chrCode, String merchantId, String merchantName, String amount, String desc, String time) {
			this.transId = transId;
			this.chrCode = chrCode;
			this.merchantId = merchantId;
			this.merchantName = merchantName;
			this.amount = amount;
			this.desc = desc;
			this.time = time;
		}
	}

	/** a card of the stand-in bank; amounts in fen */
	static class Card {
		String pan, bank, type, phone, pin, expiry, cvn2;
		long balance;
	}

	final SecureRandom random = new SecureRandom();
	/** per config: {publicKey, encryptKey} (AES keys) */
	private final List<byte[][]> keys = new ArrayList<byte[][]>();
	private final String merchantSecret = digits(24);
	private final Map<String, Order> orders = new HashMap<String, Order>();
	private final Map<String, Card> cards = new HashMap<String, Card>();
	/** phone -> last SMS code sent */
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private HttpServer server;
	/** the merchant's server, told of each order paid (UMS's notification to the merchant) */
	private java.util.function.Consumer<Order> merchant = o -> {
	};
	/** the order the request being answered paid, to be told to the merchant */
	private Order paidNow;

	UmsPayServer() throws Exception {
		for (String config : CONFIGS) {
			String body = new String(des(Cipher.DECRYPT_MODE, b64(new String(Files.readAllBytes(new File(config).toPath()), StandardCharsets.UTF_8)),
					CONFIG_KEY.getBytes(StandardCharsets.US_ASCII)), StandardCharsets.UTF_8);
			keys.add(new byte[][] { b64(tag(body, "publicKey")), b64(tag(body, "encryptKey")) });
		}
		String[] head = null;
		for (String line : Files.readAllLines(new File(CARDS).toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] c = line.split("\t", -1);
			if (head == null) {
				head = c;
				continue;
			}
			addCard(c[0], c[1], c[2], c[3], c[4], c[5], c[6], Long.parseLong(c[7]));
		}
	}

	/** starts the stand-in on loopback (port 0: a free one) */
	public static UmsPayServer start(int port) throws Exception {
		UmsPayServer ums = new UmsPayServer();
		ums.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		ums.server.createContext("/umspaysh/umsServer", ums::serve);
		ums.server.start();
		return ums;
	}

	public static void main(String[] args) throws Exception {
		UmsPayServer ums = start(args.length > 0 ? Integer.parseInt(args[0]) : 9322);
		System.out.println("UMS stand-in at " + ums.url() + " (" + ums.cards.size() + " cards)");
	}

	/** what umspay.server is set to */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/umspaysh/umsServer";
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * For the merchant's server: makes an order of amount fen and returns what the SDK is started with,
	 * {MerSign, ChrCode, TransId, merchantID} (the app joins them with "|" into the "xml" extra).
	 */
	public synchronized String[] newOrder(String merchantId, String merchantName, String amount, String desc) {
		String transId = digits(20);
		String chrCode = digits(12);
		String time = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
		orders.put(transId, new Order(transId, chrCode, merchantId, merchantName, amount, desc, time));
		return new String[] { sign(transId, chrCode, merchantId), chrCode, transId, merchantId };
	}

	/** for the merchant's server: tell it of each order paid (before the payer is answered) */
	public synchronized void notifyPaid(java.util.function.Consumer<Order> merchant) {
		this.merchant = merchant;
	}

	/** for the merchant's server, tests and the launcher: the order, or null */
	public synchronized Order order(String transId) {
		return orders.get(transId);
	}

	/** for tests and the launcher: the last SMS code sent to this phone, or null */
	public synchronized String sentCode(String phone) {
		return smsCodes.get(phone);
	}

	public synchronized void addCard(String pan, String bank, String type, String phone, String pin, String expiry, String cvn2, long balance) {
		Card c = new Card();
		c.pan = pan;
		c.bank = bank;
		c.type = type;
		c.phone = phone;
		c.pin = pin;
		c.expiry = expiry;
		c.cvn2 = cvn2;
		c.balance = balance;
		cards.put(pan, c);
	}

	/** for tests and the launcher: the card's balance in fen */
	public synchronized long balance(String pan) {
		return cards.get(pan).balance;
	}

	private String sign(String transId, String chrCode, String merchantId) {
		return Base64.getEncoder().encodeToString(md5(transId + "|" + chrCode + "|" + merchantId + "|" + merchantSecret));
	}

	private void serve(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			body.write(buf, 0, n);
		}
		String reply;
		Order paid;
		java.util.function.Consumer<Order> m;
		synchronized (this) {
			reply = answer(new String(body.toByteArray(), StandardCharsets.UTF_8));
			paid = paidNow;
			paidNow = null;
			m = merchant;
		}
		if (paid != null) {
			m.accept(paid); // out of this lock: the merchant's server takes its own
		}
		byte[] out = reply.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(200, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/** one envelope in, one envelope out */
	String answer(String envelope) {
		String[] p = envelope.split("\\|");
		if (p.length != 4 || !"001-1.0.0".equals(new String(b64(p[0]), StandardCharsets.UTF_8))) {
			return error("9901", "报文格式错误");
		}
		byte[] sessionKey = null;
		byte[] encryptKey = null;
		for (byte[][] k : keys) {
			try {
				byte[] unwrapped = aes(Cipher.DECRYPT_MODE, b64(p[1]), k[0]);
				if (new String(unwrapped, StandardCharsets.US_ASCII).matches("\\d{24}")) {
					sessionKey = unwrapped;
					encryptKey = k[1];
					break;
				}
			} catch (Exception wrongKey) {
				// the other environment's key
			}
		}
		String xml;
		try {
			xml = new String(des(Cipher.DECRYPT_MODE, b64(p[2]), sessionKey), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return error("9902", "报文解密失败");
		}
		if (!Base64.getEncoder().encodeToString(md5(xml)).equals(p[3].trim())) {
			return error("9903", "报文校验失败");
		}
		String app = xml.replaceFirst("(?s).*applicationId=\"(\\d+)\".*", "$1");
		String reply = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><umspay application=\"" + app + ".Rsp\">" + handle(app, xml, encryptKey) + "</umspay>";
		return "1|" + Base64.getEncoder().encodeToString(des(Cipher.ENCRYPT_MODE, reply.getBytes(StandardCharsets.UTF_8), sessionKey)) + "|"
				+ Base64.getEncoder().encodeToString(md5(reply));
	}

	private String handle(String app, String xml, byte[] encryptKey) {
		if ("001010".equals(app)) {
			return resp("0000", "成功");
		}
		if ("001040".equals(app)) {
			String code = digits(6);
			smsCodes.put(tag(xml, "mobileNumber"), code);
			return resp("0000", "短信已发送") + el("codeDigest", Base64.getEncoder().encodeToString(md5(code)));
		}
		if ("001060".equals(app)) {
			Card c = cards.get(tag(xml, "pan"));
			if (c == null) {
				return resp("1060", "暂不支持该银行卡");
			}
			return resp("0000", "成功") + el("bankName", c.bank) + el("cardType", c.type);
		}
		Order o = orders.get(tag(xml, "transId"));
		if (o == null || !o.chrCode.equals(tag(xml, "chrCode")) || !sign(o.transId, o.chrCode, o.merchantId).equals(tag(xml, "cerSign"))) {
			return resp("9401", "商户订单校验失败");
		}
		if ("002010".equals(app)) {
			if (!o.merchantId.equals(tag(xml, "merchantId"))) {
				return resp("9401", "商户订单校验失败");
			}
			if (o.paid) {
				return resp("1018", "订单已支付");
			}
			return resp("0000", "成功") + el("merchantName", o.merchantName) + el("merchantId", o.merchantId) + el("orderId", o.chrCode)
					+ el("orderAmt", o.amount) + el("orderTime", o.time) + el("orderDesc", o.desc);
		}
		if ("002020".equals(app)) {
			return consume(o, xml, encryptKey);
		}
		return resp("9904", "不支持的交易");
	}

	private String consume(Order o, String xml, byte[] encryptKey) {
		if (o.paid) {
			return resp("1018", "订单已支付");
		}
		Card c = cards.get(tag(xml, "pan"));
		String phone = tag(xml, "mobileNumber");
		if (c == null || !c.phone.equals(phone)) {
			return resp("9310", "银行卡与预留手机号不符");
		}
		if (smsCodes.get(phone) == null || !smsCodes.get(phone).equals(tag(xml, "mobileMac"))) {
			return resp("9311", "短信验证码错误");
		}
		smsCodes.remove(phone);
		try {
			if ("01".equals(c.type)) {
				byte[] block = aes(Cipher.DECRYPT_MODE, b64(tag(xml, "pin")), encryptKey);
				StringBuilder hex = new StringBuilder();
				for (int i = 1; i < block.length; i++) {
					hex.append(String.format("%02X", block[i]));
				}
				if (!hex.substring(0, block[0]).equals(c.pin)) {
					return resp("99155", "密码错误");
				}
			} else {
				String yymm = new String(aes(Cipher.DECRYPT_MODE, b64(tag(xml, "panDate")), encryptKey), StandardCharsets.UTF_8);
				String cvn2 = new String(aes(Cipher.DECRYPT_MODE, b64(tag(xml, "cvn2")), encryptKey), StandardCharsets.UTF_8);
				if (!(yymm.substring(2) + yymm.substring(0, 2)).equals(c.expiry) || !cvn2.equals(c.cvn2)) {
					return resp("9312", "有效期或CVN2错误");
				}
			}
		} catch (Exception e) {
			return resp("9313", "卡信息解密失败");
		}
		long amount = Long.parseLong(o.amount);
		if (c.balance < amount) {
			return resp("9351", "余额不足");
		}
		c.balance -= amount;
		o.paid = true;
		paidNow = o;
		return resp("0000", "支付成功") + el("bankName", c.bank) + el("cardType", c.type);
	}

	private static String resp(String code, String desc) {
		return el("respCode", code) + el("respDesc", desc);
	}

	private static String el(String name, String value) {
		return "<" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + name + ">";
	}

	private static String error(String code, String text) {
		return "0|" + code + "|" + Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	/** the text of the first <name> element, "" when absent */
	static String tag(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
		return m.find() ? m.group(1) : "";
	}

	private String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	private static byte[] b64(String s) {
		return Base64.getMimeDecoder().decode(s.trim());
	}

	private static byte[] md5(String s) {
		try {
			return MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] aes(int mode, byte[] data, byte[] key) throws Exception {
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(mode, new SecretKeySpec(key, "AES"));
		return c.doFinal(data);
	}

	private static byte[] des(int mode, byte[] data, byte[] key) {
		try {
			Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			c.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key)));
			return c.doFinal(data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
