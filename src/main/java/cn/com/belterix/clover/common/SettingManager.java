/*
 * Thin wrapper over the private "settings" preferences file; every value is a string, and a
 * missing key reads as null.
 */
package cn.com.belterix.clover.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingManager {
	private final SharedPreferences prefs;

	public SettingManager(Context context) {
		prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public void saveLoginStatus(String id) {
		putConfig("host_id", id);
	}

	public void putConfig(String key, String value) {
		// apply updates memory at once and writes to disk in the background.
		prefs.edit().putString(key, value).apply();
	}

	public String getConfig(String key) {
		return prefs.getString(key, null);
	}

	public String getPlatFormToken() {
		return getConfig("platform_token");
	}
}
