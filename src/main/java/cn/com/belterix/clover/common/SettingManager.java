package cn.com.belterix.clover.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept across starts.
 */
public class SettingManager {
	public static final String KEY_HOST_ID = "key_host_id";
	public static final String KEY_PLATFORM_TOKEN = "key_platform_token";
	public static final String KEY_JWT = "key_jwt";
	private final SharedPreferences prefs;

	public SettingManager(Context context) {
		prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public void saveLoginStatus(String id) {
		putConfig(KEY_HOST_ID, id);
	}

	public void putConfig(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	public String getConfig(String key) {
		return prefs.getString(key, null);
	}

	public String getPlatFormToken() {
		return getConfig(KEY_PLATFORM_TOKEN);
	}
}
