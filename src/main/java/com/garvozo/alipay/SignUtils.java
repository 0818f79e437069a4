package com.garvozo.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 功能说明：支付宝订单签名（RSA，SHA1withRSA）
 */
public class SignUtils {

	/**
	 * Signs the UTF-8 bytes of content with a Base64 PKCS8 RSA private key.
	 *
	 * @return the signature in Base64 on one line, or "" when the key can't be read
	 */
	public static String sign(String content, String privateKey) {
		try {
			byte[] der = Base64.decode(privateKey, Base64.DEFAULT);
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
