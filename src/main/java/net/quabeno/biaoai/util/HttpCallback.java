package net.quabeno.biaoai.util;

import android.os.Message;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A request's callback, kept reachable from its request's start to its finish: the library's looper handler
 * holds it only weakly, and one that nothing else keeps (as the app's callbacks) could lose its answer to the
 * garbage collector.
 */
public class HttpCallback extends AsyncHttpResponseHandler {
	/** the callbacks whose request is under way */
	private static final Set<HttpCallback> running = Collections.synchronizedSet(new HashSet<HttpCallback>());

	@Override
	protected void sendMessage(Message msg) {
		// Added before the start message is passed on, so the callback is held before any of its
		// messages is handled.
		if (msg.what == START_MESSAGE) {
			running.add(this);
		}
		super.sendMessage(msg);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Removed only after super has run onFinish.
		if (msg.what == FINISH_MESSAGE) {
			running.remove(this);
		}
	}
}
