/*
 * Runs resolve tasks on a single worker thread with a ten-slot queue. submit wraps a request type
 * in a ResolveTask, and a task that arrives while the worker is busy and the queue is full is
 * silently dropped.
 */
package com.selrenix;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 任务执行者
 */

public final class DnsExecutor {

	/* 任务队列 */
	private ThreadPoolExecutor executor;

	/* 线程池参数，单线程执行 */
	public final int queueCapacity = 10, corePoolSize = 1, maxPoolSize = 1;

	public DnsExecutor() {
		/*
		 * 队列满时，直接丢弃任务
		 */
		executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize,
				60L, TimeUnit.SECONDS,
				new ArrayBlockingQueue<Runnable>(queueCapacity),
				new ThreadPoolExecutor.DiscardPolicy());
	}

	/* 解析任务提交 */
	public final void submit(DnsRequestType type) {
		if (executor != null) {
			ResolveTask task = new ResolveTask(type);

			/* 当超过线程池上限或任务队列满，将任务直接丢弃 */
			executor.execute(task);
		}
	}
}
