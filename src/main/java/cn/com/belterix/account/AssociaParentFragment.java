/*
 * Screen that takes a child's name and asks the platform to bind a parent role for it, then
 * reports back to the fragment that opened it. newInstance stores the role type in the arguments.
 * onCreateView wires the header back button and submit to onClick. onClick either pops the screen,
 * warns on an empty name, or runs a PlatformTask that calls RoleApiImpl.bindParent. The opener
 * must call setTargetFragment before this screen is shown, because a successful bind calls
 * onActivityResult on that target.
 */
package cn.com.belterix.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.belterix.account.api.RoleApiImpl;
import cn.com.belterix.clover.R;
import cn.com.belterix.clover.album.task.PlatformTask;
import cn.com.belterix.clover.entity.MsgResult;
import cn.com.belterix.clover.widget.FoxToast;
import cn.com.belterix.exception.HttpException;
import cn.com.belterix.util.StringUtils;

import com.ioc.view.BaseFragment;

public class AssociaParentFragment extends BaseFragment implements View.OnClickListener {

	private EditText childNameEt;

	/**
	 * The type travels in the arguments bundle, so it survives recreation and is read back inside
	 * the task when the request runs.
	 */
	public static AssociaParentFragment newInstance(int type) {
		AssociaParentFragment fragment = new AssociaParentFragment();
		Bundle args = new Bundle();
		args.putInt("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(BaseLayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.associa_parent, null);
		((TextView) v.findViewById(R.id.header_title)).setText(R.string.add_role);
		v.findViewById(R.id.header_back).setOnClickListener(this);
		v.findViewById(R.id.submit).setOnClickListener(this);
		childNameEt = v.findViewById(R.id.child_name);
		return v;
	}

	@Override
	public void onClick(View view) {
		// Read before the branch so the anonymous task can capture it as a final value;
		// StringUtils.isBlank below treats an all-space name as empty.
		final String childName = childNameEt.getText().toString().trim();
		if (view.getId() == R.id.header_back) {
			getActivity().getSupportFragmentManager().popBackStack();
		} else if (StringUtils.isBlank(childName)) {
			FoxToast.showWarning(getActivity(), R.string.warn_child_name_empty,
					Toast.LENGTH_SHORT);
		} else {
			new PlatformTask<MsgResult>(getActivity(), MsgResult.class) {
				@Override
				protected String call() throws HttpException {
					return new RoleApiImpl().bindParent(childName, getArguments().getInt("type"));
				}

				@Override
				protected void onSuccess(MsgResult result) {
					// Tells the opener RESULT_OK with no data, so it can reload its list, and only
					// then removes this screen.
					getTargetFragment().onActivityResult(getTargetRequestCode(),
							Activity.RESULT_OK, null);
					getActivity().getSupportFragmentManager().popBackStack();
				}
			}.execute();
		}
	}
}
