/*
 * Robolectric base for app tests. Before each test it starts a stub platform server from
 * stubs/platform.json, points the app's base URL at it and stores a login; after each test it
 * stops the server. Helpers start MainActivity, poll for a condition, read the role list as text
 * and click a row.
 */
package cn.com.belterix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.belterix.clover.AppContext;
import cn.com.belterix.clover.MainActivity;
import cn.com.belterix.clover.R;
import cn.com.belterix.clover.manager.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
	protected PlatformServer server;

	@Before
	public void startPlatform() throws Exception {
		server = new PlatformServer("stubs/platform.json", 0);
		// Requests then reach the stub instead of the build's configured host.
		Constants.leXueHost = server.url();
		AppContext.getInstance().login("1001", "pt-1001", "jwt-1001");
	}

	@After
	public void stopPlatform() {
		server.stop();
	}

	protected static void await(BooleanSupplier done) throws InterruptedException {
		// Up to 400 rounds of running queued main-thread work and sleeping 10 ms, about four
		// seconds, so that background task results get delivered; the final assert fails the test
		// on timeout.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	protected static MainActivity startApp() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	protected static List<String> rows(MainActivity activity) {
		ListView list = activity.findViewById(R.id.class_listview);
		List<String> rows = new ArrayList<>();
		// A missing list yields an empty result instead of failing.
		for (int i = 0; list != null && i < list.getCount(); i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			// Each row reads as its description, prefixed with "[x] " when its radio is checked,
			// as in "[x] Teacher · Sunshine School".
			rows.add((((Checkable) row.findViewById(R.id.roleRd)).isChecked() ? "[x] " : "")
					+ ((TextView) row.findViewById(R.id.roleDesTv)).getText());
		}
		return rows;
	}

	protected static void click(MainActivity activity, int row) {
		ListView list = activity.findViewById(R.id.class_listview);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
