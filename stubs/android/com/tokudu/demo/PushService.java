/*
 * Stand-in for the pp66 ad SDK's push service, tokudu's MQTT PushService, which can't be had and has
 * no broker here. actionStart(Context) starts it for the device id that AppManager.startPush wrote
 * into the "DemoPushService" preferences, actionStop(Context) stops it; it logs for which device it
 * runs, and receives nothing.
 */
package com.tokudu.demo;

import android.content.Context;
import android.util.Log;

public class PushService {

	private static String deviceId;

	public static void actionStart(Context context) {
		deviceId = context.getSharedPreferences("DemoPushService", Context.MODE_PRIVATE).getString("deviceID", null);
		Log.i("DemoPushService", "push started for " + deviceId);
	}

	public static void actionStop(Context context) {
		Log.i("DemoPushService", "push stopped for " + deviceId);
		deviceId = null;
	}
}
