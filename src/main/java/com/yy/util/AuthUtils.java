/*
 * Computes the signature by taking the stored session id as UTF-8, hashing it with MD5 and writing
 * it as lowercase hex. It returns an empty string when there is no session.
 */
package com.yy.util;

import com.yy.BasePreferences;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 网页地址的签名（参数 oh）：会话 id 的 MD5，服务器用自己记的会话核对；未登录时为空
 */
public class AuthUtils {
	public static String getAuth() {
		String session = BasePreferences.getInstance().getSessionId();
		if (session == null || session.length() == 0) {
			return "";
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(session.getBytes(StandardCharsets.UTF_8));
			// The positive BigInteger and %032x keep leading zero bytes, so the result is always
			// 32 characters.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			return "";
		}
	}
}
