package cn.com.belterix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.EditText;

import cn.com.belterix.clover.AppContext;
import cn.com.belterix.clover.MainActivity;
import cn.com.belterix.clover.R;
import cn.com.belterix.clover.manager.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RoleSwitchTest extends AppCase {

	@Test
	public void switchLogsInAsThatRoleAndShowsMyRolesAgain() throws Exception {
		MainActivity activity = startApp();
		await(() -> rows(activity).size() == 4);
		click(activity, 1);
		await(activity::isFinishing);
		assertEquals("1002", AppContext.getInstance().getHost().getId());
		assertEquals("jwt-1002", Constants.leXueToken);
		MainActivity again = Robolectric.buildActivity(MainActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		await(() -> rows(again).size() == 4);
		assertEquals("[x] Teacher · River School", rows(again).get(1));
	}

	@Test
	public void reviewCurrentAndOtherAppTypeRowsAreNotSwitched() throws Exception {
		MainActivity activity = startApp();
		await(() -> rows(activity).size() == 4);
		click(activity, 3);
		assertEquals(activity.getString(R.string.warn_school_need_review),
				ShadowToast.getTextOfLatestToast());
		click(activity, 0);
		click(activity, 2);
		assertEquals(activity.getString(R.string.relogin_parent),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(AppContext.getInstance().getSettingManager().getConfig("key_transname"));
	}

	@Test
	public void addingAChildBindsAParentRoleUnderReview() throws Exception {
		MainActivity activity = startApp();
		await(() -> rows(activity).size() == 4);
		activity.findViewById(R.id.header_plus).performClick();
		await(() -> activity.findViewById(R.id.submit) != null);
		activity.findViewById(R.id.submit).performClick();
		assertEquals(activity.getString(R.string.warn_child_name_empty),
				ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.child_name)).setText("Li Lei");
		activity.findViewById(R.id.submit).performClick();
		await(() -> rows(activity).size() == 5);
		assertEquals("Parent (under review)", rows(activity).get(4));
	}

	@Test
	public void headerBackAndTheBackKeyPopTheScreenOnTop() throws Exception {
		MainActivity activity = startApp();
		activity.findViewById(R.id.header_plus).performClick();
		await(() -> activity.findViewById(R.id.submit) != null);
		activity.findViewById(R.id.header_back).performClick();
		await(() -> activity.findViewById(R.id.class_listview) != null);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
		await(activity::isFinishing);
	}
}
