/*
 * Application object that exposes itself through a static instance and owns the SettingManager.
 * instance is set in onCreate, so getInstance returns null before that runs. onCreate also copies
 * the stored jwt into Constants.leXueToken, so the token survives restarts. login stores the host
 * id and both tokens and updates that same static.
 */
package cn.com.belterix.clover;

import android.app.Application;

import cn.com.belterix.clover.common.SettingManager;
import cn.com.belterix.clover.manager.utils.Constants;
import cn.com.belterix.contact.bean.ContactItem;

public class AppContext extends Application {
	private static AppContext instance;
	private SettingManager settingManager;

	public static AppContext getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		settingManager = new SettingManager(this);
		Constants.leXueToken = settingManager.getConfig("jwt");
	}

	public SettingManager getSettingManager() {
		return settingManager;
	}

	/**
	 * The id is null when no login has been stored.
	 */
	public ContactItem getHost() {
		return new ContactItem(settingManager.getConfig("host_id"));
	}

	public void login(String id, String platformToken, String jwt) {
		settingManager.saveLoginStatus(id);
		settingManager.putConfig("platform_token", platformToken);
		settingManager.putConfig("jwt", jwt);
		Constants.leXueToken = jwt;
	}
}
