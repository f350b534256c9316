/*
 * Returns the MD5 digest of the string's UTF-8 bytes as 32 lowercase hex characters, two per byte.
 * It returns "" if anything throws, including on null input.
 */
package com.td.drss;

import java.security.MessageDigest;

public class MD5 {
	public static String toMD5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
