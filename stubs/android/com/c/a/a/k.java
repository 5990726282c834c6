/*
 * Stands in for android-async-http's RequestParams under the name ProGuard gave it in the original
 * app (com.c.a.a.k). The real library (com.loopj.android.http, 1.4.4) does the work; this class only
 * maps the obfuscated names: a(key, value) = put(key, value), a(key, file) = put(key, file).
 */
package com.c.a.a;

import java.io.File;
import java.io.FileNotFoundException;

import com.loopj.android.http.RequestParams;

public class k extends RequestParams {

	public void a(String key, String value) {
		put(key, value);
	}

	public void a(String key, File file) throws FileNotFoundException {
		put(key, file);
	}
}
