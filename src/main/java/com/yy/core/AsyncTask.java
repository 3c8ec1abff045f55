/*
 * Hands each task's doInBackground to one shared daemon thread, then passes the result back
 * through a Handler on the main looper to onPostExecute.
 */
package com.yy.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 后台任务：doInBackground 在后台线程依次执行，onPostExecute 在主线程，
 * onPreExecute 在调用 execute 的线程（一般是主线程）
 */
public abstract class AsyncTask<Params, Progress, Result> {
	private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "YY AsyncTask");
			// A daemon thread, so a queued or running task never keeps the process from exiting.
			thread.setDaemon(true);
			return thread;
		}
	});

	protected abstract Result doInBackground(Params... params);

	protected void onPreExecute() {
	}

	protected void onPostExecute(Result result) {
	}

	@SafeVarargs
	public final AsyncTask<Params, Progress, Result> execute(final Params... params) {
		onPreExecute();
		// Bound to the main looper whatever thread calls execute, so onPostExecute always runs on
		// the main thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Result result = doInBackground(params);
				handler.post(new Runnable() {
					@Override
					public void run() {
						onPostExecute(result);
					}
				});
			}
		});
		return this;
	}
}
