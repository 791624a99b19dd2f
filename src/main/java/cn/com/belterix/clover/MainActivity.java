package cn.com.belterix.clover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import cn.com.belterix.account.RoleListFragent;
import cn.com.belterix.account.api.RoleApiImpl;
import cn.com.belterix.clover.album.HttpConnectException;
import cn.com.belterix.clover.album.task.BaseTask;
import cn.com.belterix.clover.album.tools.UIhelper;
import cn.com.belterix.clover.entity.MsgResult;
import cn.com.belterix.clover.widget.FoxToast;

import com.google.gson.Gson;
import com.ioc.view.BaseFragment;

/**
 * The start: shows My roles, and logs in as the role that a switch names.
 */
public class MainActivity extends FragmentActivity {

	private final BroadcastReceiver transReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			transLogin();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final FragmentManager fm = getSupportFragmentManager();
		fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				if (fm.getBackStackEntryCount() == 0) {
					finish();
				}
			}
		});
		if (savedInstanceState == null) {
			UIhelper.addFragmentToStack(this, new RoleListFragent());
		}
		registerReceiver(transReceiver, new IntentFilter("cn.com.belterix.ACCOUNT_TRANS"),
				RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(transReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Fragment top = getSupportFragmentManager().findFragmentById(android.R.id.content);
		if (top instanceof BaseFragment && ((BaseFragment) top).onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void transLogin() {
		BaseTask<Void, Login> task = new BaseTask<Void, Login>() {

			@Override
			protected Login doInBackground(Void... params) {
				try {
					return new Gson().fromJson(new RoleApiImpl().transLogin(mContext,
							AppContext.getInstance().getSettingManager()
									.getConfig("key_transname")), Login.class);
				} catch (Exception e) {
					this.publishProgress(new HttpConnectException(e.getMessage()));
				}
				return null;
			}
		};
		task.setTaskListener(new BaseTask.TaskListener<Login>() {

			@Override
			public void onSucess(Login result) {
				if (result.isSuccess()) {
					AppContext.getInstance().login(result.id, result.token, result.jwt);
					finish();
					startActivity(new Intent(MainActivity.this, MainActivity.class));
				} else {
					FoxToast.showToast(MainActivity.this, result.getMsg(), 0);
				}
			}

			@Override
			public void onFailed(HttpConnectException exception) {
				FoxToast.showToast(MainActivity.this,
						R.string.ex_login_failed_server_not_response, 0);
			}
		});
		task.execute();
	}

	static class Login extends MsgResult {
		String id;
		String token;
		String jwt;
	}
}
