/*
 * Task for a single platform request: a subclass supplies call for the raw body and onSuccess for
 * the parsed result. The task registers itself as its own listener. A reply whose success flag is
 * false shows the server's msg. Any exception from call or from parsing shows the generic
 * no-response toast.
 */
package cn.com.belterix.clover.album.task;

import android.content.Context;
import android.widget.Toast;

import cn.com.belterix.clover.R;
import cn.com.belterix.clover.album.HttpConnectException;
import cn.com.belterix.clover.entity.MsgResult;
import cn.com.belterix.clover.widget.FoxToast;
import cn.com.belterix.exception.HttpException;

import com.google.gson.Gson;

public abstract class PlatformTask<Result extends MsgResult> extends BaseTask<Void, Result>
		implements BaseTask.TaskListener<Result> {
	private final Context context;
	private final Class<Result> type;

	public PlatformTask(Context context, Class<Result> type) {
		this.context = context;
		this.type = type;
		setTaskListener(this);
	}

	protected abstract String call() throws HttpException;

	protected abstract void onSuccess(Result result);

	@Override
	protected Result doInBackground(Void... params) {
		try {
			return new Gson().fromJson(call(), type);
		} catch (Exception e) {
			this.publishProgress(new HttpConnectException(e.getMessage()));
		}
		// Returning null makes BaseTask skip onSucess after a failure has been published.
		return null;
	}

	@Override
	public void onSucess(Result result) {
		if (result.isSuccess()) {
			onSuccess(result);
		} else {
			FoxToast.showToast(context, result.getMsg(), Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onFailed(HttpConnectException exception) {
		FoxToast.showToast(context, R.string.ex_login_failed_server_not_response, Toast.LENGTH_SHORT);
	}
}
