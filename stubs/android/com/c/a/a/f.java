/*
 * Stands in for android-async-http's AsyncHttpResponseHandler under the name ProGuard gave it in the
 * original app (com.c.a.a.f). The real library (com.loopj.android.http, 1.4.4) sends the request and
 * delivers its callbacks on the looper of the thread that made the handler; this class only maps the
 * obfuscated names: c() = onStart(), d() = onFinish(), a(int, String) = onSuccess(int, String),
 * a(String) = onSuccess(String), a(Throwable, String) = onFailure(Throwable, String),
 * a(Throwable) = onFailure(Throwable).
 */
package com.c.a.a;

import com.loopj.android.http.AsyncHttpResponseHandler;

public class f extends AsyncHttpResponseHandler {

	public void c() {
	}

	public void d() {
	}

	public void a(String content) {
	}

	public void a(int statusCode, String content) {
		a(content);
	}

	public void a(Throwable error) {
	}

	public void a(Throwable error, String content) {
		a(error);
	}

	@Override
	public void onStart() {
		c();
	}

	@Override
	public void onFinish() {
		d();
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		a(statusCode, content);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		a(error, content);
	}
}
