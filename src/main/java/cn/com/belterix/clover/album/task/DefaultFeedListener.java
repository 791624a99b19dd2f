/*
 * Dims a view to half opacity while a task runs and restores full opacity when it finishes.
 */
package cn.com.belterix.clover.album.task;

import android.view.View;

public class DefaultFeedListener {
	private final View view;

	public DefaultFeedListener(View view) {
		this.view = view;
	}

	public void onStart() {
		view.setAlpha(0.5f);
	}

	public void onFinish() {
		view.setAlpha(1f);
	}
}
