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
import cn.com.belterix.clover.album.HttpConnectException;
import cn.com.belterix.clover.album.task.BaseTask;
import cn.com.belterix.clover.entity.MsgResult;
import cn.com.belterix.clover.widget.FoxToast;
import cn.com.belterix.util.StringUtils;

import com.google.gson.Gson;
import com.ioc.view.BaseFragment;

/**
 * 关联孩子: binds a parent role for a child, under review.
 */
public class AssociaParentFragment extends BaseFragment implements
		View.OnClickListener {

	private EditText childNameEt;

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
		childNameEt = (EditText) v.findViewById(R.id.child_name);
		return v;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.header_back) {
			getActivity().getSupportFragmentManager().popBackStack();
			return;
		}
		final String childName = childNameEt.getText().toString().trim();
		if (StringUtils.isBlank(childName)) {
			FoxToast.showWarning(getActivity(), R.string.warn_child_name_empty,
					Toast.LENGTH_SHORT);
			return;
		}
		BaseTask<Void, MsgResult> task = new BaseTask<Void, MsgResult>() {

			@Override
			protected MsgResult doInBackground(Void... params) {
				try {
					return new Gson().fromJson(new RoleApiImpl().bindParent(mContext,
							childName, getArguments().getInt("type")), MsgResult.class);
				} catch (Exception e) {
					this.publishProgress(new HttpConnectException(e.getMessage()));
				}
				return null;
			}
		};
		task.setTaskListener(new BaseTask.TaskListener<MsgResult>() {

			@Override
			public void onSucess(MsgResult result) {
				if (result.isSuccess()) {
					getTargetFragment().onActivityResult(getTargetRequestCode(),
							Activity.RESULT_OK, null);
					getActivity().getSupportFragmentManager().popBackStack();
				} else {
					FoxToast.showToast(getActivity(), result.getMsg(), 0);
				}
			}

			@Override
			public void onFailed(HttpConnectException exception) {
				FoxToast.showToast(getActivity(),
						R.string.ex_login_failed_server_not_response, 0);
			}
		});
		task.execute();
	}
}
