// Stand-in for base-adapter-helper's QuickAdapter: an adapter over the very list it is given.
package com.joanzapata.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public abstract class QuickAdapter<T> extends ArrayAdapter<T> {
	private final int layoutResId;

	public QuickAdapter(Context context, int layoutResId, List<T> data) {
		super(context, layoutResId, data);
		this.layoutResId = layoutResId;
	}

	protected abstract void convert(BaseAdapterHelper helper, T item);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
		}
		// A new helper every call; the library keeps one in the row's tag.
		convert(new BaseAdapterHelper(convertView), getItem(position));
		return convertView;
	}
}
