package cn.com.belterix;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import cn.com.belterix.clover.AppContext;
import cn.com.belterix.clover.MainActivity;
import cn.com.belterix.clover.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RoleListTest extends AppCase {

	@Test
	public void myRolesListsTheBoundRolesWithTheCurrentOneChecked() throws Exception {
		MainActivity activity = startApp();
		await(() -> rows(activity).size() == 4);
		assertEquals(Arrays.asList("[x] Teacher · Sunshine School", "Teacher · River School",
				"Parent · Li Ming", "Parent (under review)"), rows(activity));
	}

	@Test
	public void serverDownOrRefusingShowsAToastAndKeepsTheList() throws Exception {
		MainActivity activity = startApp();
		await(() -> rows(activity).size() == 4);
		AppContext.getInstance().getSettingManager().putConfig("platform_token", "pt-gone");
		activity.getSupportFragmentManager().findFragmentById(android.R.id.content)
				.onActivityResult(0, Activity.RESULT_OK, null);
		await(() -> "Not logged in: unknown token".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(4, rows(activity).size());

		server.stop();
		startApp();
		await(() -> activity.getString(R.string.ex_login_failed_server_not_response)
				.equals(ShadowToast.getTextOfLatestToast()));
	}
}
