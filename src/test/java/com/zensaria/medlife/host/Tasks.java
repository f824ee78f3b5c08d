package com.zensaria.medlife.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * AsyncTasks run one after another on a real thread, as execute() runs them on Android; settle runs
 * the loopers until every task has finished and nothing is left to do.
 */
public final class Tasks {
	private static final AtomicInteger inFlight = new AtomicInteger();
	/**
	 * A single thread runs tasks one at a time, in submission order. Daemon, so it does not hold
	 * the JVM.
	 */
	private static final ExecutorService pool = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "asynctask");
		t.setDaemon(true);
		return t;
	});

	/** Called once per test before the app starts tasks. */
	public static void count() {
		ShadowPausedAsyncTask.overrideExecutor(r -> {
			// Counted before submission, so settle() never sees 0 while a task is still queued.
			inFlight.incrementAndGet();
			pool.execute(() -> {
				try {
					r.run();
				} finally {
					// A task that throws still counts down.
					inFlight.decrementAndGet();
				}
			});
		});
	}

	public static void settle() {
		// A wall-clock limit, not app time.
		long end = System.currentTimeMillis() + 60000;
		do {
			// background loopers too, such as a list filter's thread
			for (Looper l : ShadowLooper.getAllLoopers())
				if (l != Looper.getMainLooper() && l.getThread().isAlive())
					shadowOf(l).idle();
			shadowOf(Looper.getMainLooper()).idle();
			// A finished task may post to the main looper, so the loop returns only when no task
			// is in flight and the main looper is idle.
			if (inFlight.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle())
				return;
			try {
				// Gives the worker thread time to progress.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		} while (System.currentTimeMillis() < end);
		throw new IllegalStateException("tasks still running after 60 s");
	}
}
