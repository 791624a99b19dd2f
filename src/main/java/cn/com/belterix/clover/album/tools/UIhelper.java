/*
 * Shared UI helpers: pushing a fragment onto the back stack, showing the relogin tip dialog and
 * opening a picture in an external viewer.
 */
package cn.com.belterix.clover.album.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.com.belterix.clover.R;
import cn.com.belterix.clover.common.gallery.GalleryParam;

public class UIhelper {

	public static void addFragmentToStack(FragmentActivity activity,
			Fragment fragment) {
		// Added to the back stack so that back pops it; MainActivity finishes once that stack is
		// empty.
		activity.getSupportFragmentManager().beginTransaction()
				.replace(android.R.id.content, fragment).addToBackStack(null)
				.commit();
	}

	public static void showReloginTips(Activity activity, int type) {
		// Type 4 picks the teacher text, type 5 the parent text, and any other value the generic
		// text.
		int message = type == 4 ? R.string.relogin_teacher
				: type == 5 ? R.string.relogin_parent : R.string.relogin_other;
		new AlertDialog.Builder(activity).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	public static void showPicInGallery(Context context, int type, int index,
			GalleryParam param) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(param.getThumbUrl()), "image/*");
		// NEW_TASK is required when the context is not an activity.
		context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
