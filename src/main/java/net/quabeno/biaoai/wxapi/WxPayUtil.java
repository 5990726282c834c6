/*
 * Prepares a WeChat app payment: genProductArgs signs the order fields and renders the
 * unified-order XML, decodeXml flattens the XML reply into a map, and genPayReq builds a
 * separately signed PayReq from that map's prepay_id. Both signatures come from genSign, which
 * depends on ascending key order, hence the TreeMap in each caller.
 */
package net.quabeno.biaoai.wxapi;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import pp66.com.utils.MD5Utils;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * 微信支付: 统一下单参数, 解析返回的 xml, 生成调起微信的支付请求
 */
public class WxPayUtil {

	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	// 商户号
	public static final String MCH_ID = "YOUR_WECHAT_MCH_ID";
	// 商户 API 密钥
	public static final String API_KEY = "YOUR_WECHAT_API_KEY";

	/**
	 * A fresh nonce on each call: the MD5 of a random number from 0 to 9999.
	 */
	private static String genNonceStr() {
		return MD5Utils.encode(String.valueOf(new Random().nextInt(10000)));
	}

	/**
	 * 按参数名排序拼接, 加上 key 后 MD5, 大写
	 */
	private static String genSign(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		// Entries are appended in the map's order; e.g. {appid=A, body=B} gives
		// appid=A&body=B&key= followed by API_KEY, hashed and then upper-cased.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
		}
		sb.append("key=").append(API_KEY);
		return MD5Utils.encode(sb.toString()).toUpperCase();
	}

	/**
	 * 统一下单的 xml
	 */
	public static String genProductArgs(String outTradeNo, String body, String totalFee, String notifyUrl) {
		Map<String, String> params = new TreeMap<String, String>();
		params.put("appid", APP_ID);
		params.put("body", body);
		params.put("mch_id", MCH_ID);
		params.put("nonce_str", genNonceStr());
		params.put("notify_url", notifyUrl);
		params.put("out_trade_no", outTradeNo);
		params.put("spbill_create_ip", "127.0.0.1");
		params.put("total_fee", totalFee);
		params.put("trade_type", "APP");
		// The signature is computed before sign is added, so it covers every other field; the
		// TreeMap then places sign between out_trade_no and spbill_create_ip.
		params.put("sign", genSign(params));
		StringBuilder sb = new StringBuilder("<xml>");
		for (Map.Entry<String, String> entry : params.entrySet()) {
			sb.append('<').append(entry.getKey()).append('>').append(entry.getValue())
					.append("</").append(entry.getKey()).append('>');
		}
		return sb.append("</xml>").toString();
	}

	/**
	 * 统一下单返回的 xml 转成 Map
	 */
	public static Map<String, String> decodeXml(String content) {
		Map<String, String> xml = new HashMap<String, String>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(content));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				// The root element is skipped and each other start tag is read as a leaf; nextText
				// throws on a nested element, which ends parsing with the entries read so far, and
				// a repeated name keeps its last value.
				if (event == XmlPullParser.START_TAG && !"xml".equals(parser.getName())) {
					xml.put(parser.getName(), parser.nextText());
				}
				event = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return xml;
	}

	/**
	 * 用预支付订单生成调起微信支付的请求
	 */
	public static PayReq genPayReq(Map<String, String> prepay) {
		PayReq req = new PayReq();
		req.appId = APP_ID;
		req.partnerId = MCH_ID;
		req.prepayId = prepay.get("prepay_id");
		req.packageValue = "Sign=WXPay";
		req.nonceStr = genNonceStr();
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		// This signature uses its own key names, such as noncestr and prepayid, and a nonce
		// distinct from the order's.
		Map<String, String> params = new TreeMap<String, String>();
		params.put("appid", req.appId);
		params.put("noncestr", req.nonceStr);
		params.put("package", req.packageValue);
		params.put("partnerid", req.partnerId);
		params.put("prepayid", req.prepayId);
		params.put("timestamp", req.timeStamp);
		req.sign = genSign(params);
		return req;
	}
}
