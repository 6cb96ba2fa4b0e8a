/*
 * Static helpers for a platform adapter: an MD5 hex digest of text, JSON conversion through one
 * shared Gson, and a blocking POST of a JSON body that returns the reply as a string. They keep no
 * state besides the Gson instance.
 */
package com.ralsator.aggregationSdk.platform;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

public class UtilUC {
	/**
	 * Gson instances are thread-safe, so one static copy serves every caller.
	 */
	private static final Gson GSON = new Gson();

	public static String getMD5Str(String str) throws Exception {
		StringBuilder hex = new StringBuilder();
		// Hashes the UTF-8 bytes, so the digest does not depend on the device charset; the result
		// is always 32 lowercase hex characters.
		for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"))) {
			// OR-ing 0x100 forces three hex digits so substring(1) keeps a leading zero: byte 0x0a
			// gives 0x10a, "10a", then "0a".
			hex.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
		}
		return hex.toString();
	}

	public static String encodeJson(Object obj) {
		return GSON.toJson(obj);
	}

	public static <T> T decodeJson(String json, Class<T> type) {
		return GSON.fromJson(json, type);
	}

	/**
	 * Blocks for the whole exchange; an error status of 400 or above makes getInputStream throw
	 * IOException, which propagates to the caller.
	 */
	public static String doPost(String url, String body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
		// Closing the stream finishes the request body before the response is read.
		try (OutputStream out = conn.getOutputStream()) {
			out.write(body.getBytes("UTF-8"));
		}
		try (InputStream in = conn.getInputStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
