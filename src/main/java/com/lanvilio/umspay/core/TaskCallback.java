/*
 * Callbacks a NetworkTask reports to: start, progress updates, and finish with success,
 * cancellation and error details.
 */
package com.lanvilio.umspay.core;

public interface TaskCallback {
	
	public void onStart(NetworkTask task);
	
	public void onProgress(NetworkTask task, Object progress);
	
	public void onFinish(NetworkTask task, boolean succeeded, boolean cancelled, Throwable error);

}
