/*
 * Splits Alipay's raw result on ';' and keeps the values of only the resultStatus and result keys.
 * Anything else is ignored.
 */
package net.quabeno.biaoai.alipay;

import android.text.TextUtils;

/**
 * 支付宝返回的结果: resultStatus={...};memo={...};result={...}
 */
public class PayResult {

	/**
	 * Both fields start as "", so the getters never return null, even for null input or input that
	 * cannot be parsed.
	 */
	private String resultStatus = "";
	private String result = "";

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		// Example: "resultStatus={9000};memo={};result={ok}" gives resultStatus "9000" and result
		// "ok".
		for (String param : rawResult.split(";")) {
			int start = param.indexOf("={");
			// A piece without "={" or without a closing '}' is skipped.
			if (start < 0 || !param.endsWith("}")) {
				continue;
			}
			String key = param.substring(0, start);
			String value = param.substring(start + 2, param.length() - 1);
			if (key.equals("resultStatus")) {
				resultStatus = value;
			} else if (key.equals("result")) {
				result = value;
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
