/*
 * Static date helpers based on the device's default locale and time zone.
 */
package net.quabeno.biaoai.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期
 */
public class DateUtil {

	// 服务器时间（秒）转成 yyyy-MM-dd HH:mm
	public static String formatDate(long seconds) {
		// Seconds are turned into milliseconds as a long. A fresh formatter is built on every
		// call, and the output depends on the device's time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
	}

	public static String currentYear() {
		return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
	}
}
