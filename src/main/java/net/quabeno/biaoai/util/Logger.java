/*
 * Thin wrappers over android.util.Log: log writes at info level and debug at debug level, under
 * the caller's tag.
 */
package net.quabeno.biaoai.util;

import android.util.Log;

/**
 * 调试日志
 */
public class Logger {

	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}
}
