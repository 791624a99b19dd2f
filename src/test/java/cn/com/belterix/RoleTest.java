/*
 * Role list tests against the stub platform: listing, refusal and lost connection, switching role,
 * rows that must not switch, adding a child and leaving screens. Each test starts on a list of
 * four rows.
 */
package cn.com.belterix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;

import cn.com.belterix.clover.AppContext;
import cn.com.belterix.clover.MainActivity;
import cn.com.belterix.clover.R;
import cn.com.belterix.clover.manager.utils.Constants;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RoleTest extends AppCase {
	private MainActivity activity;

	@Before
	public void showMyRoles() throws Exception {
		activity = startApp();
		await(() -> rows(activity).size() == 4);
	}

	private void toast(int message) throws Exception {
		// Waits until the latest toast shows the given string resource.
		await(() -> activity.getString(message).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void myRolesListsTheBoundRolesWithTheCurrentOneChecked() {
		assertEquals(Arrays.asList("[x] Teacher · Sunshine School", "Teacher · River School",
				"Parent · Li Ming", "Parent (under review)"), rows(activity));
	}

	@Test
	public void aRefusalShowsItsMessageAndKeepsTheListAndNoServerAToast() throws Exception {
		// An unknown token makes the platform refuse. The list fragment's onActivityResult
		// reloads, so the server's message shows as a toast while the four rows stay.
		AppContext.getInstance().getSettingManager().putConfig("platform_token", "pt-gone");
		activity.getSupportFragmentManager().findFragmentById(android.R.id.content)
				.onActivityResult(0, Activity.RESULT_OK, null);
		await(() -> "Not logged in: unknown token".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(4, rows(activity).size());
		// With the server gone, a new start fails to connect and shows the generic no-response
		// toast.
		server.stop();
		startApp();
		toast(R.string.ex_login_failed_server_not_response);
	}

	@Test
	public void switchLogsInAsThatRoleAndShowsMyRolesAgain() throws Exception {
		// Row 1 triggers a transfer login; the activity finishes and the new jwt is stored before
		// the restart intent is replayed.
		click(activity, 1);
		await(activity::isFinishing);
		assertEquals("jwt-1002", Constants.leXueToken);
		MainActivity again = Robolectric.buildActivity(MainActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		await(() -> rows(again).size() == 4);
		assertEquals("[x] Teacher · River School", rows(again).get(1));
	}

	@Test
	public void reviewCurrentAndOtherAppTypeRowsAreNotSwitched() throws Exception {
		// Row 3 is under review and only warns. Row 0 is the current role, and row 2 shows the
		// parent relogin tip instead of switching, so no transfer name is stored.
		click(activity, 3);
		toast(R.string.warn_school_need_review);
		click(activity, 0);
		click(activity, 2);
		assertEquals(activity.getString(R.string.relogin_parent),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertNull(AppContext.getInstance().getSettingManager().getConfig("key_transname"));
	}

	@Test
	public void addingAChildBindsAParentRoleUnderReview() throws Exception {
		activity.findViewById(R.id.header_plus).performClick();
		await(() -> activity.findViewById(R.id.submit) != null);
		// Submitting an empty name warns first; a named child then reloads the list with a fifth
		// row that is under review.
		activity.findViewById(R.id.submit).performClick();
		toast(R.string.warn_child_name_empty);
		((EditText) activity.findViewById(R.id.child_name)).setText("Li Lei");
		activity.findViewById(R.id.submit).performClick();
		await(() -> rows(activity).size() == 5);
		assertEquals("Parent (under review)", rows(activity).get(4));
	}

	@Test
	public void headerBackAndTheBackKeyPopTheScreenOnTop() throws Exception {
		activity.findViewById(R.id.header_plus).performClick();
		await(() -> activity.findViewById(R.id.submit) != null);
		activity.findViewById(R.id.header_back).performClick();
		await(() -> activity.findViewById(R.id.class_listview) != null);
		// The back key on the list ends the activity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		await(activity::isFinishing);
	}
}
