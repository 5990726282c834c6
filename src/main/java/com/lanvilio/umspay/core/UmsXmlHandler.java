/*
 * Collects the trimmed text of each element into a flat name-to-value map as the SAX parser walks
 * the document, so the getters can later build PayResult, OrderInfo, CardInfo, ResultInfo,
 * SmsCheck or ConfigInfo from whichever keys the reply held. A repeated element name keeps its
 * last value. At the end of the document, XmlParser.serviceName picks the side effect: the bank
 * rows are copied into the three static arrays, or the config key or the init reply's configData
 * is stored in AppState. The getters are meant to run after parsing has finished.
 */
package com.lanvilio.umspay.core;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * Reads every XML the SDK gets, as named by XmlParser.serviceName: the server's replies
 * (<umspay><respCode/><respDesc/>...</umspay>), the bundled config ("config_tag") and the
 * supported-bank asset ("supportbank": <banks><bank><name/><credit/><debit/></bank>...</banks>).
 */
public class UmsXmlHandler extends DefaultHandler {
	// the supported banks: names, "1" where credit cards / debit cards are taken
	public static Object[] bankNames = new Object[0];
	public static String[] creditFlags = new String[0];
	public static String[] debitFlags = new String[0];
	/**
	 * Holds one {name, credit, debit} row per bank while a bank list is parsed. It is static, so
	 * startDocument clears it at the start of each supported-bank document.
	 */
	public static List items = new ArrayList();

	private Map<String, String> values = new HashMap<String, String>();
	private StringBuilder text = new StringBuilder();

	@Override
	public void startDocument() {
		if ("supportbank".equals(XmlParser.serviceName)) {
			items.clear();
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Drops text left over from before this element. A parent element therefore stores only
		// the whitespace after its last child, which trims to "".
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Without namespace processing the parser may leave localName empty, so the qualified name
		// is used instead.
		String name = localName.length() > 0 ? localName : qName;
		if ("bank".equals(name)) {
			// remove clears all three fields, so a bank that lacks one of them gets null there
			// rather than the previous bank's value.
			items.add(new String[] { values.remove("name"), values.remove("credit"), values.remove("debit") });
		} else {
			values.put(name, text.toString().trim());
		}
		text.setLength(0);
	}

	@Override
	public void endDocument() {
		if ("supportbank".equals(XmlParser.serviceName)) {
			// Example: three <bank> rows give three entries in each array, and index i of every
			// array describes the same bank.
			bankNames = new Object[items.size()];
			creditFlags = new String[items.size()];
			debitFlags = new String[items.size()];
			for (int i = 0; i < items.size(); i++) {
				String[] bank = (String[]) items.get(i);
				bankNames[i] = bank[0];
				creditFlags[i] = bank[1];
				debitFlags[i] = bank[2];
			}
		} else if ("config_tag".equals(XmlParser.serviceName)) {
			AppState.encryptKey = values.get("encryptKey");
		} else if (ServiceNames.initService.equals(XmlParser.serviceName)) {
			AppState.configData = values.containsKey("configData") ? values.get("configData") : "";
		}
	}

	public PayResult getResult() {
		// Returns null when the reply had no respCode; the message can still be null when respDesc
		// was absent.
		if (!values.containsKey("respCode")) {
			return null;
		}
		PayResult result = new PayResult();
		result.setCode(values.get("respCode"));
		result.setMessage(values.get("respDesc"));
		return result;
	}

	public PayResult getPayResult() {
		return getResult();
	}

	public OrderInfo getOrderInfo() {
		if (!values.containsKey("orderId")) {
			return null;
		}
		return new OrderInfo(values.get("merchantName"), values.get("merchantId"), values.get("orderId"),
				values.get("orderAmt"), values.get("orderTime"), values.get("orderDesc"));
	}

	public CardInfo getBankInfo() {
		if (!values.containsKey("cardType")) {
			return null;
		}
		return new CardInfo(values.get("bankName"), values.get("cardType"));
	}

	public CardInfo getCardInfo() {
		return getBankInfo();
	}

	public ResultInfo getResultInfo() {
		if (!values.containsKey("respCode")) {
			return null;
		}
		ResultInfo info = new ResultInfo();
		info.setCode(values.get("respCode"));
		return info;
	}

	/**
	 * Unlike the other getters this never returns null; the digest itself is null when the reply
	 * had no codeDigest.
	 */
	public SmsCheck getSmsCheck() {
		return new SmsCheck(values.get("codeDigest"));
	}

	public ConfigInfo getConfig() {
		if (!values.containsKey("publicKey")) {
			return null;
		}
		return new ConfigInfo(values.get("publicKey"), values.get("primaryValue"), values.get("secondaryValue"),
				values.get("tertiaryValue"));
	}
}
