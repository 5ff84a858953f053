/*
 * Hashes the string's UTF-8 bytes with MD5 and returns 32 uppercase hex characters, two per digest
 * byte; any thrown exception is rethrown wrapped in IllegalStateException.
 */
package com.auto.autoround.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要，十六进制文本
 */
public class MD5Utils {

	public static String MD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
