/*
 * Stands in for android-async-http's AsyncHttpResponseHandler under the name ProGuard gave it in the
 * original app (com.c.a.a.f). The real library (com.loopj.android.http, 1.4.4) sends the request and
 * delivers its callbacks on the looper of the thread that made the handler; this class only maps the
 * obfuscated names: c() = onStart(), d() = onFinish(), a(int, String) = onSuccess(int, String),
 * a(String) = onSuccess(String), a(Throwable, String) = onFailure(Throwable, String),
 * a(Throwable) = onFailure(Throwable). The library's looper handler holds this one only weakly: one that
 * nothing else keeps (as the app's callbacks) is held here from its request's start to its finish, so that
 * the garbage collector can't lose its answer.
 */
package com.c.a.a;

import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class f extends AsyncHttpResponseHandler {
	/** the handlers whose request is under way */
	private static final Set<f> running = Collections.synchronizedSet(new HashSet<f>());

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
	protected void sendMessage(Message msg) {
		if (msg.what == START_MESSAGE) {
			running.add(this);
		}
		super.sendMessage(msg);
	}

	@Override
	public void onStart() {
		c();
	}

	@Override
	public void onFinish() {
		running.remove(this);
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
