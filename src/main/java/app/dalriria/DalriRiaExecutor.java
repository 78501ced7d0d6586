package app.dalriria;

import app.text.StringBuilderFactory;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class DalriRiaExecutor {
	public static final AtomicInteger threadCounter = new AtomicInteger();

	public static ScheduledExecutorService executor;
	public Integer retryCount = 2;

	/**
	 * Names threads from the "DalriRia:" prefix and one static counter, so numbers keep rising
	 * across factory instances.
	 */
	public static final class DalriRiaThreadFactory implements ThreadFactory {
		@Override
		public final Thread newThread(Runnable runnable) {
			int threadNumber = threadCounter.getAndIncrement();
			Thread thread = new Thread(runnable, StringBuilderFactory.concat("DalriRia:", threadNumber));
			// 1 is Thread.MIN_PRIORITY.
			thread.setPriority(1);
			return thread;
		}
	}
}
