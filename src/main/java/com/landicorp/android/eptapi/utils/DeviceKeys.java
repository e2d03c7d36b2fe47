/*
 * Builds and inspects string keys that join a package name, a device name and optionally a port
 * name with '#', writing the text null for any part that is null or empty, so createKey("com.a",
 * "") gives "com.a#null".
 */
package com.landicorp.android.eptapi.utils;

public final class DeviceKeys {

	private DeviceKeys() {

	}

	public static String createKey(final String packageName, final String deviceName) {
		final String k = isEmpty(packageName) ? "null" : packageName;
		final String p = isEmpty(deviceName) ? "null" : deviceName;
		final StringBuilder sb = new StringBuilder(k).append("#").append(p);
		return sb.toString();
	}

	public static String createKey(final String packageName, final String deviceName, final String portName) {
		final String k = isEmpty(packageName) ? "null" : packageName;
		final String p = isEmpty(deviceName) ? "null" : deviceName;
		final String a = isEmpty(portName) ? "null" : portName;
		return k + "#" + p + "#" + a;
	}

	/**
	 * Returns false for a null or empty key or package name. A key with no '#' never matches, and
	 * the comparison is exact and case-sensitive.
	 */
	public static boolean matchPackageName(String key, String packageName) {
		if (isEmpty(key) || isEmpty(packageName)) {
			return false;
		}
		// Compares only the text before the first '#', which is the package part createKey writes
		// first.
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
