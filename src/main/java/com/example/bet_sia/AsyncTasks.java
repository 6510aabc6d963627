package com.example.bet_sia;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background task, shaped like android.os.AsyncTask: execute() runs onPreExecute on the
 * calling thread, doInBackground on a worker thread, then onPostExecute with its result on the
 * main thread. An exception in doInBackground is left uncaught on the worker, as AsyncTask does.
 */
public abstract class AsyncTasks<Params, Progress, Result> {

	/**
	 * A cached pool runs each task on an idle or new thread, so tasks started close together may
	 * run at once and finish in any order.
	 */
	private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

	protected void onPreExecute() {
	}

	protected abstract Result doInBackground(Params... params);

	protected void onProgressUpdate(Progress... values) {
	}

	protected void onPostExecute(Result result) {
	}

	protected void onCancelled() {
	}

	@SafeVarargs
	public final AsyncTasks<Params, Progress, Result> execute(final Params... params) {
		onPreExecute();
		// Bound to the main looper on every call, so onPostExecute runs on the main thread even
		// when execute is called from a worker.
		final Handler mainThread = new Handler(Looper.getMainLooper());
		WORKERS.execute(new Runnable() {
			@Override
			public void run() {
				// execute never calls onProgressUpdate or onCancelled.
				final Result result = doInBackground(params);
				mainThread.post(new Runnable() {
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
