// Stand-in for base-adapter-helper's BaseAdapterHelper: sets the views of one row.
package com.joanzapata.android;

import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * Setters return void; the library's return the helper.
 */
public class BaseAdapterHelper {
	private final View view;

	BaseAdapterHelper(View view) {
		this.view = view;
	}

	public void setText(int viewId, CharSequence text) {
		((TextView) view.findViewById(viewId)).setText(text);
	}

	public void setChecked(int viewId, boolean checked) {
		((Checkable) view.findViewById(viewId)).setChecked(checked);
	}
}
