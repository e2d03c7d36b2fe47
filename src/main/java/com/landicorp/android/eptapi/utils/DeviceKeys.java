package com.landicorp.android.eptapi.utils;

public final class DeviceKeys {

	private DeviceKeys() {

	}

	/**
	 * Empty or null parts become the literal "null", so createKey("", "a") and createKey(null,
	 * "a") both yield "null#a".
	 */
	public static String createKey(final String key, final String packageName) {
		final String k = isEmpty(key) ? "null" : key;
		final String p = isEmpty(packageName) ? "null" : packageName;
		final StringBuilder sb = new StringBuilder(k).append("#").append(p);
		return sb.toString();
	}

	public static String createKey(final String key, final String packageName, final String args) {
		final String k = isEmpty(key) ? "null" : key;
		final String p = isEmpty(packageName) ? "null" : packageName;
		final String a = isEmpty(args) ? "null" : args;
		return k + "#" + p + "#" + a;
	}

	public static boolean matchPackageName(String key, String packageName) {
		if (isEmpty(key) || isEmpty(packageName)) {
			return false;
		}
		// Compares only the text before the first '#', which is the key part createKey writes
		// first, not the package part.
		int index = key.indexOf("#");
		if (index != -1) {
			String p = key.substring(0, index);
			return p.equals(packageName);
		}
		return false;
	}

	private static boolean isEmpty(final CharSequence s) {
		return s == null || s.length() == 0;
	}

}
