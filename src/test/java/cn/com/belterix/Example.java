/*
 * Standalone run that serves the stub platform on the port of the configured base URL, logs in,
 * starts MainActivity and prints the role rows once they appear. It does not extend AppCase, so it
 * starts and stops the server itself.
 */
package cn.com.belterix;

import cn.com.belterix.clover.AppContext;
import cn.com.belterix.clover.MainActivity;
import cn.com.belterix.clover.manager.utils.Constants;

import java.net.URI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void start() throws Exception {
		PlatformServer server = new PlatformServer("stubs/platform.json",
				URI.create(Constants.leXueHost).getPort());
		AppContext.getInstance().login("1001", "pt-1001", "jwt-1001");
		MainActivity activity = AppCase.startApp();
		AppCase.await(() -> !AppCase.rows(activity).isEmpty());
		System.out.println("My roles:\n" + String.join("\n", AppCase.rows(activity)));
		server.stop();
	}
}
