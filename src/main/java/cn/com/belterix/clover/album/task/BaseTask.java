/*
 * AsyncTask base that delivers outcomes to optional listeners on the main thread. A failure is
 * published as progress, so onProgressUpdate hands it to onFailed. onPostExecute always ends the
 * feed listener and calls onSucess only for a non-null result.
 */
package cn.com.belterix.clover.album.task;

import android.content.Context;
import android.os.AsyncTask;

import cn.com.belterix.clover.AppContext;
import cn.com.belterix.clover.album.HttpConnectException;

public abstract class BaseTask<Params, Result> extends
		AsyncTask<Params, HttpConnectException, Result> {

	/**
	 * The application context, so a running task does not hold on to an activity.
	 */
	protected Context mContext = AppContext.getInstance();
	private TaskListener<Result> taskListener;
	private DefaultFeedListener feedListener;

	public interface TaskListener<Result> {
		void onSucess(Result result);

		void onFailed(HttpConnectException exception);
	}

	public void setTaskListener(TaskListener<Result> taskListener) {
		this.taskListener = taskListener;
	}

	public void setFeedListener(DefaultFeedListener feedListener) {
		this.feedListener = feedListener;
	}

	@Override
	protected void onPreExecute() {
		if (feedListener != null) {
			feedListener.onStart();
		}
	}

	@Override
	protected void onProgressUpdate(HttpConnectException... values) {
		if (taskListener != null) {
			taskListener.onFailed(values[0]);
		}
	}

	@Override
	protected void onPostExecute(Result result) {
		if (feedListener != null) {
			feedListener.onFinish();
		}
		if (result != null && taskListener != null) {
			taskListener.onSucess(result);
		}
	}
}
