/*
 * Toast helpers in which every variant ends in a Toast.makeText call, so warnings and exceptions
 * look like plain toasts. The int overloads resolve a string resource first.
 */
package cn.com.belterix.clover.widget;

import android.content.Context;
import android.widget.Toast;

public class FoxToast {

	public static void showToast(Context context, String message, int duration) {
		Toast.makeText(context, message, duration).show();
	}

	public static void showToast(Context context, int message, int duration) {
		showToast(context, context.getString(message), duration);
	}

	public static void showWarning(Context context, String message, int duration) {
		showToast(context, message, duration);
	}

	public static void showWarning(Context context, int message, int duration) {
		showToast(context, message, duration);
	}

	public static void showException(Context context, String message, int duration) {
		showToast(context, message, duration);
	}
}
