/*
 * Fragment base that hands subclasses a BaseLayoutInflater wrapper in onCreateView and lets the
 * host activity offer key presses through onKeyDown.
 */
package com.ioc.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

	public class BaseLayoutInflater {
		private final LayoutInflater inflater;

		/**
		 * Package-private, so subclasses get an instance only through the onCreateView bridge.
		 */
		BaseLayoutInflater(LayoutInflater inflater) {
			this.inflater = inflater;
		}

		public View inflate(int resource, ViewGroup root) {
			return inflater.inflate(resource, root);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return onCreateView(new BaseLayoutInflater(inflater), container,
				savedInstanceState);
	}

	public abstract View onCreateView(BaseLayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	/**
	 * Returning false lets the activity fall back to its default key handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public void setTargetFragment(Fragment fragment) {
		// Uses request code 0 for openers that need no code.
		setTargetFragment(fragment, 0);
	}
}
