/*
 * Stand-in for the WeChat SDK's WXAPIFactory under its obfuscated name com.e.a.b.g.c:
 * a(Context, appId) makes the API object (com.e.a.b.g.a_2).
 */
package com.e.a.b.g;

import android.content.Context;

public class c {

	public static a_2 a(Context context, String appId) {
		return new a_2(context, appId);
	}
}
