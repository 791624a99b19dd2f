/*
 * Host activity that shows the role list and reloads itself after a role switch. onCreate puts
 * RoleListFragent on the back stack and finishes the activity once that stack empties. A broadcast
 * of the account-transfer action runs transLogin for the name stored under key_transname. It then
 * saves the returned login through AppContext and restarts this activity so the new role is shown.
 * Key presses go first to the BaseFragment on top.
 */
package cn.com.belterix.clover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import cn.com.belterix.account.RoleListFragent;
import cn.com.belterix.account.api.RoleApiImpl;
import cn.com.belterix.clover.album.task.PlatformTask;
import cn.com.belterix.clover.album.tools.UIhelper;
import cn.com.belterix.clover.entity.MsgResult;
import cn.com.belterix.exception.HttpException;

import com.ioc.view.BaseFragment;

public class MainActivity extends FragmentActivity {

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it acts only while this activity
	 * exists.
	 */
	private final BroadcastReceiver transReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			new PlatformTask<Login>(MainActivity.this, Login.class) {
				@Override
				protected String call() throws HttpException {
					return new RoleApiImpl().transLogin(AppContext.getInstance()
							.getSettingManager().getConfig("key_transname"));
				}

				@Override
				protected void onSuccess(Login result) {
					AppContext.getInstance().login(result.id, result.token, result.jwt);
					// Finishing before starting a fresh instance replaces this activity instead of
					// stacking a second one.
					finish();
					startActivity(new Intent(MainActivity.this, MainActivity.class));
				}
			}.execute();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportFragmentManager().addOnBackStackChangedListener(() -> {
			// Popping the last screen leaves nothing to show, so the activity closes instead of
			// staying blank.
			if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
				finish();
			}
		});
		// After recreation the fragment manager restores the stack itself, and adding the list
		// again would duplicate it.
		if (savedInstanceState == null) {
			UIhelper.addFragmentToStack(this, new RoleListFragent());
		}
		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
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
		// A fragment that returns true consumes the key; otherwise the default handling runs.
		return top instanceof BaseFragment && ((BaseFragment) top).onKeyDown(keyCode, event)
				|| super.onKeyDown(keyCode, event);
	}

	/**
	 * Gson fills id, token and jwt from the transLogin reply, alongside success and msg.
	 */
	static class Login extends MsgResult {
		String id, token, jwt;
	}
}
