/*
 * Each call creates a fresh Cipher, so the method keeps no state between calls. Any JCA failure,
 * such as an unavailable algorithm or padding error, reaches the caller as Exception.
 */
package com.auto.autoround.base64;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加密（发送验证码时加密手机号）：DES/CBC/PKCS5Padding，明文UTF-8，
 * 结果为不换行的Base64文本。服务端用同一密钥和向量解密。
 */
public class DES {
	private static final String KEY = "AR2015ky";
	private static final byte[] IV = { 1, 2, 3, 4, 5, 6, 7, 8 };

	public static String encryptDES(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "DES"),
				new IvParameterSpec(IV));
		byte[] data = cipher.doFinal(text.getBytes("UTF-8"));
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
