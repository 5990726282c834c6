package com.lanvilio.umspay.core;

// A job for TaskExecutor; its TaskCallback (may be null) hears when it starts and ends
public abstract class NetworkTask implements Runnable, Comparable {
	private static int created = 0;
	private final int order;
	protected final TaskCallback callback;

	public NetworkTask(TaskCallback callback) {
		this.callback = callback;
		synchronized (NetworkTask.class) {
			order = created++;
		}
	}

	protected abstract void execute() throws Exception;

	public void run() {
		if (callback != null) {
			callback.onStart(this);
		}
		Throwable error = null;
		try {
			execute();
		} catch (Throwable e) {
			error = e;
		}
		if (callback != null) {
			callback.onFinish(this, error == null, false, error);
		}
	}

	// the executor's priority queue takes waiting jobs in the order they were made
	public int compareTo(Object other) {
		return order - ((NetworkTask) other).order;
	}
}
