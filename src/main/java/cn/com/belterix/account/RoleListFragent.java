/*
 * Shows the signed-in user's bound roles as a radio list and lets the user switch the active
 * account or add a new binding. The first view creation builds a cached layout, attaches a
 * QuickAdapter over mDatas and starts a background request. A successful reply, parsed by Gson
 * into RoleInfos, replaces mDatas in place. Tapping another approved role either asks for a
 * re-login or saves the switch target and broadcasts an account-transfer intent within the app's
 * own package.
 */
package cn.com.belterix.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.belterix.account.api.RoleApi;
import cn.com.belterix.account.api.RoleApiImpl;
import cn.com.belterix.clover.AppContext;
import cn.com.belterix.clover.R;
import cn.com.belterix.clover.album.HttpConnectException;
import cn.com.belterix.clover.album.task.BaseTask;
import cn.com.belterix.clover.album.task.DefaultFeedListener;
import cn.com.belterix.clover.album.tools.UIhelper;
import cn.com.belterix.clover.common.SettingManager;
import cn.com.belterix.clover.entity.MsgResult;
import cn.com.belterix.clover.enums.AppType;
import cn.com.belterix.clover.enums.CustomVersion;
import cn.com.belterix.clover.manager.utils.Constants;
import cn.com.belterix.clover.widget.FoxToast;
import cn.com.belterix.contact.bean.ContactItem;

import com.google.gson.Gson;
import com.ioc.view.BaseFragment;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 角色切换
 */
public class RoleListFragent extends BaseFragment implements
		AdapterView.OnItemClickListener {

	private QuickAdapter<RoleBean> mAdapter;
	private AppContext app;
	/**
	 * convert dereferences its id for every row, so it must be set before any row is bound.
	 */
	ContactItem host;
	private SettingManager settting;
	/**
	 * Shared with the adapter and only cleared and refilled, so the adapter always sees the same
	 * list instance.
	 */
	private List<RoleBean> mDatas = new ArrayList<RoleBean>();
	/**
	 * Localized role labels, read once in onCreate and inserted into the row strings.
	 */
	private String parent;
	private String teacher;
	/**
	 * Root view kept across onCreateView calls, so a rebuilt view reuses the loaded list instead
	 * of fetching it again.
	 */
	View v;

	private ListView mListView;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.app = AppContext.getInstance();
		settting = app.getSettingManager();
		teacher = app.getString(R.string.role_teacher);
		parent = app.getString(R.string.role_parent);
	}

	@Override
	public View onCreateView(BaseLayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (v == null) {
			v = inflater.inflate(R.layout.single_listview, null);
			mListView = v.findViewById(R.id.class_listview);
			mListView.setOnItemClickListener(this);
			mListView.setBackgroundColor(app.getResources().getColor(
					R.color.view_list_bg_color));
			mAdapter = new QuickAdapter<RoleBean>(getActivity(),
					R.layout.item_role_list, mDatas) {
				protected void convert(BaseAdapterHelper helper, RoleBean item) {
					// A "teacher" role shows the label with the school name; every other role
					// string is shown as a parent with the child's name, or with the label alone
					// while pending review.
					if ("teacher".equals(item.role)) {
						if (item.verify) {
							helper.setText(
									R.id.roleDesTv,
									Html.fromHtml(getString(
											R.string.role_to_examine, teacher,
											item.schoolName)));
						} else {
							helper.setText(
									R.id.roleDesTv,
									Html.fromHtml(getString(R.string.role_des,
											teacher, item.schoolName)));
						}
					} else {
						if (item.verify) {
							helper.setText(
									R.id.roleDesTv,
									Html.fromHtml(getString(R.string.to_examine,
											parent)));
						} else {
							helper.setText(
									R.id.roleDesTv,
									Html.fromHtml(getString(R.string.role_des,
											parent, item.childName)));
						}
						
					}
					// The explicit false is needed because row views are reused and would keep an
					// earlier checked state.
					if (host.getId().equals(item.id)) {
						helper.setChecked(R.id.roleRd, true);
					} else {
						helper.setChecked(R.id.roleRd, false);
					}
				}
			};
			mListView.setAdapter(mAdapter);
			userBindList();
			host = AppContext.getInstance().getHost();
			
			// 初始化标题头
			initHeader(v);
		} else {
			// A view can have only one parent, so the cached view is detached from its old one
			// before being returned again.
			if (v.getParent() instanceof ViewGroup) {
				((ViewGroup) v.getParent()).removeAllViews();
			}
		}
		return v;
	}

	private void initHeader(View v) {

		TextView headerTitle = v
				.findViewById(R.id.header_title);
		headerTitle.setText(R.string.my_role);

		View back = v.findViewById(R.id.header_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().getSupportFragmentManager().popBackStack();
			}
		});
		
		View plus = v.findViewById(R.id.header_plus);
		// The add button is shown and wired only when the school type is not CHANGYAN.
		if (Constants.SCHOOL_TYPE != CustomVersion.CHANGYAN) {
			plus.setVisibility(View.VISIBLE);
			plus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					AssociaParentFragment fragment;
					// Argument 2 is used while no teacher role is loaded and 3 once one is.
					if(!hasTeacherRole()){
						fragment = AssociaParentFragment.newInstance(2);
					}else{
						fragment = AssociaParentFragment.newInstance(3);
					}
					// Making this fragment the target lets a successful add come back through
					// onActivityResult and reload the list.
					fragment.setTargetFragment(RoleListFragent.this);
					UIhelper.addFragmentToStack(getActivity(), fragment);
				}
			});
		}

	}
	
	/**
	 * Returns false for an empty or not yet loaded list.
	 */
	private boolean hasTeacherRole(){
		for (RoleBean roleBean : mDatas) {
			if("teacher".equals(roleBean.role)){
				return true;
			}
		}
		return false;
	}

	private void userBindList() {
		BaseTask<Void, RoleInfos> mTask = new BaseTask<Void, RoleInfos>() {

			@Override
			protected RoleInfos doInBackground(Void... params) {
				RoleApi service = new RoleApiImpl();
				RoleInfos infos = null;
				try {
					String result = service.userBindList(mContext);
					// Gson maps JSON keys onto fields by name; a parse error is caught like a
					// network error.
					infos = new Gson().fromJson(result, RoleInfos.class);
				} catch (Exception e) {
					// Failures go through publishProgress rather than being thrown, and the task
					// result stays null.
					this.publishProgress(new HttpConnectException(e
							.getMessage()));
				}
				return infos;
			}

		};
		mTask.setFeedListener(new DefaultFeedListener(getActivity().getWindow()
				.getDecorView()));
		mTask.setTaskListener(new BaseTask.TaskListener<RoleInfos>() {

			@Override
			public void onSucess(RoleInfos result) {
				// A reply that reports failure shows the server message and keeps the current
				// rows.
				if (result.isSuccess()) {
					mDatas.clear();
					mDatas.addAll(result.list);
					mAdapter.notifyDataSetChanged();
				} else {
					FoxToast.showToast(getActivity(), result.getMsg(), Toast.LENGTH_SHORT);
				}
			}

			@Override
			public void onFailed(HttpConnectException exception) {
				FoxToast.showToast(getActivity(),
						R.string.ex_login_failed_server_not_response, Toast.LENGTH_SHORT);
			}
		});
		mTask.execute();
	}

	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		RoleBean rb = (RoleBean) parent.getAdapter().getItem(position);
		// Roles awaiting review cannot be selected, and tapping the active role does nothing.
		if (rb.verify) {
		    FoxToast.showWarning(getActivity(), R.string.warn_school_need_review, Toast.LENGTH_SHORT);
		    return;
		}

		if (!app.getHost().getId().equals(rb.id)) {
			// When the app role is not NORM, teacher roles ask for re-login with code 4 and other
			// non-parent roles with 6. On NORM, parent roles ask with 5. Every other case proceeds
			// to the switch.
			if(Constants.DEVICE_APP_ROLE != AppType.NORM){
				if(!"parent".equals(rb.role)){
					int r = "teacher".equals(rb.role) ? 4:6;
					UIhelper.showReloginTips(getActivity(), r);
					return;
				}
			}else{
				if("parent".equals(rb.role)){
					UIhelper.showReloginTips(getActivity(),5);
					return;
				}
			}
			
			settting.saveLoginStatus(app.getHost().getId());
			settting.putConfig("key_transname", rb.username);
			Intent intent = new Intent("cn.com.belterix.ACCOUNT_TRANS");
			// Limiting the intent to this package keeps the broadcast inside the app.
			intent.setPackage(app.getPackageName());
			getActivity().sendBroadcast(intent);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any OK result, whatever the request code, reloads the list.
		if(resultCode == Activity.RESULT_OK){
			userBindList();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			getActivity().getSupportFragmentManager().popBackStack();
			return true;
		}
		return false;
	}

	/**
	 * One bound role from the server: id is compared with the host id, role with "teacher" and
	 * "parent", and verify true means the binding is pending review.
	 */
	static class RoleBean implements Serializable {
		private static final long serialVersionUID = 1L;
		String name;
		String id;
		String childName;
		String schoolName;
		String role;
		String username;
		boolean verify;
	}

	class RoleInfos extends MsgResult {

		List<RoleBean> list;

	}

}
