/*
 * Runs NetworkTask jobs on a thread pool with 3 core threads and at most 5, where idle extra
 * threads stop after 3 seconds.
 */
package com.lanvilio.umspay.core;

import android.content.Context;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
	protected Context context;
	private BlockingQueue taskQueue;
	private ThreadPoolExecutor executor;

	public TaskExecutor(Context context) {
		// The priority queue is unbounded, so the pool stays at 3 threads, and waiting tasks are
		// ordered by their natural ordering.
		taskQueue = new PriorityBlockingQueue(5);
		executor = new ThreadPoolExecutor(3, 5, 3L, TimeUnit.SECONDS,
				this.taskQueue, new java.util.concurrent.ThreadPoolExecutor.DiscardOldestPolicy());

		this.context = context;
	}

	public void submit(NetworkTask networkTask) {
		executor.execute(networkTask);
	}

}
