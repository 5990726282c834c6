/*
 * Part of the stand-in for the app's backend (phoneapi.php): the member service's orders (pay/onlinepay) and their payment (notes/api.md).
 * A card order (chinapay) is made at the UMS stand-in (umspay.UmsPayServer.newOrder), which tells this backend of each
 * order paid, as UMS tells the merchant's server; the member's payments for a plan add up, and once they reach its price
 * the member's s_cid is raised to the plan's level (util.LevelIconHelper: 41 高级, 42 钻石, 43 铂金). Alipay and WeChat would
 * tell the backend at notify_url, but neither can be had here (their stand-ins are the phone's SDKs only), so orders paid
 * that way are never settled here: the app's own "支付成功" makes no member paid.
 */
package phoneapi;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import umspay.UmsPayServer;

class Pay {
	/** the plans as the app names them (BiaoaiServicePayActivity.payTypes), their prices in yuan and levels (s_cid) */
	private static final String[] TYPES = { "pay", "pay_diamond", "pay_zhizun" };
	private static final int[] PRICES = { 2699, 3999, 6699 };
	private static final String[] LEVELS = { "41", "42", "43" };
	private static final String[] NAMES = { "高级会员服务", "钻石会员服务", "铂金会员服务" };
	/** the merchant as UMS and Alipay know it */
	private static final String MERCHANT_ID = "898000000000001";
	private static final String MERCHANT_NAME = "表爱";
	private static final String ALIPAY_PARTNER = "2088000000000001";
	private static final String ALIPAY_ACCOUNT = "pay@biaoai.example";

	private final PhoneApi api;
	/** where card orders are made; null until connected (PhoneApi.useUms) */
	UmsPayServer ums;
	/** order no (card orders: UMS's TransId) -> {uid, plan index, amount in fen}; removed once settled */
	private final Map<String, String[]> orders = new HashMap<String, String[]>();
	/** uid + plan index -> fen paid towards the plan */
	private final Map<String, Long> paid = new HashMap<String, Long>();
	/** the merchant's Alipay RSA key pair, which the app signs its Alipay orders with (it asks for the private half) */
	private KeyPair alipayKeys;

	private Pay(PhoneApi api) {
		this.api = api;
	}

	static void register(PhoneApi api) {
		Pay a = new Pay(api);
		api.pay = a;
		api.route("pay/onlinepay", a::onlinepay);
	}

	/** uid, uuid, type (the plan), pay (alipay, weixinpay, chinapay), money ("": the plan's price, else yuan) */
	private String onlinepay(PhoneApi.Req r) throws NoSuchAlgorithmException {
		User u = api.session(r);
		if (u == null) {
			return PhoneApi.fail(PhoneApi.SESSION_LOST);
		}
		int plan = java.util.Arrays.asList(TYPES).indexOf(r.p("type"));
		if (plan < 0) {
			return PhoneApi.fail("请选择会员服务");
		}
		String money = r.p("money");
		if (!money.isEmpty() && !money.matches("[1-9]\\d{0,6}")) {
			return PhoneApi.fail("请输入正确的金额");
		}
		int yuan = money.isEmpty() ? PRICES[plan] : Integer.parseInt(money);
		String fen = String.valueOf(yuan * 100L);
		String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + api.digits(6);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		if ("chinapay".equals(r.p("pay"))) {
			if (ums == null) {
				return PhoneApi.fail("银联支付暂不可用");
			}
			String[] v = ums.newOrder(MERCHANT_ID, MERCHANT_NAME, fen, NAMES[plan]);
			no = v[2];
			m.put("MerSign", v[0]);
			m.put("ChrCode", v[1]);
			m.put("TransId", v[2]);
			m.put("merchantID", v[3]);
		} else if ("alipay".equals(r.p("pay"))) {
			if (alipayKeys == null) {
				KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
				g.initialize(1024);
				alipayKeys = g.generateKeyPair();
			}
			m.put("partner", ALIPAY_PARTNER);
			m.put("account", ALIPAY_ACCOUNT);
			m.put("out_trade_no", no);
			m.put("subject", NAMES[plan]);
			m.put("body", NAMES[plan] + "（" + MERCHANT_NAME + "）");
			m.put("total_fee", yuan);
			m.put("notify_url", api.baseUrl() + "pay/alipaynotifyurl.html");
			m.put("private_key", Base64.getEncoder().encodeToString(alipayKeys.getPrivate().getEncoded()));
			m.put("public_key", Base64.getEncoder().encodeToString(alipayKeys.getPublic().getEncoded()));
		} else if ("weixinpay".equals(r.p("pay"))) {
			m.put("out_trade_no", no);
			m.put("total_fee", yuan * 100L);
			m.put("notify_url", api.baseUrl() + "pay/Wxsuccess");
		} else {
			return PhoneApi.fail("请选择支付方式");
		}
		orders.put(no, new String[] { u.uid, String.valueOf(plan), fen });
		return PhoneApi.ok(m);
	}

	/** UMS's notification that an order is paid */
	void paid(UmsPayServer.Order o) {
		synchronized (api) {
			String[] order = orders.get(o.transId);
			if (order == null || !o.paid || !order[2].equals(o.amount)) {
				return;
			}
			orders.remove(o.transId);
			int plan = Integer.parseInt(order[1]);
			String key = order[0] + "/" + plan;
			Long sum = paid.get(key);
			sum = (sum == null ? 0 : sum) + Long.parseLong(o.amount);
			paid.put(key, sum);
			User u = api.users.get(order[0]);
			if (sum >= PRICES[plan] * 100L && u.get("s_cid").compareTo(LEVELS[plan]) < 0) {
				u.f.put("s_cid", LEVELS[plan]);
			}
		}
	}
}
