package net.quabeno.biaoai.alipay;

/**
 * 支付宝商户密钥, 由服务器下单时返回
 */
public class Keys {

	// 商户私钥(PKCS8, Base64)
	public static String privateKey;

	// 支付宝公钥
	public static String publicKey;
}
