/*
 * Process-wide values: the build variant, the app role, the platform base URL and the current jwt.
 */
package cn.com.belterix.clover.manager.utils;

import cn.com.belterix.clover.BuildConfig;
import cn.com.belterix.clover.enums.AppType;
import cn.com.belterix.clover.enums.CustomVersion;

public class Constants {
	/**
	 * valueOf throws during class setup if the upper-cased name matches no constant; for example,
	 * "changyan" becomes CHANGYAN.
	 */
	public static final CustomVersion SCHOOL_TYPE = CustomVersion
			.valueOf(BuildConfig.M_CUSTOM_VERSON.toUpperCase());
	public static final AppType DEVICE_APP_ROLE = AppType.NORM;
	/**
	 * A fleaf.base.url system property overrides the build URL. HttpUtils appends paths such as
	 * role/bindList directly, so the value needs a trailing slash.
	 */
	public static String leXueHost = System.getProperty("fleaf.base.url",
			BuildConfig.FLEAF_BASE_URL);
	public static String leXueToken;
}
