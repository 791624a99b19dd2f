/*
 * Tests for FleafWebView and its fleaf bridge against the stub platform: header control from the
 * page, image opening, scanning and both payment paths. Each test opens a page at a local URL and
 * keeps the bridge registered on its WebView.
 */
package cn.com.belterix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.com.belterix.clover.AppContext;
import cn.com.belterix.clover.R;
import cn.com.belterix.clover.common.JavascriptInterfacePay;
import cn.com.belterix.clover.view.FleafWebView;
import cn.com.belterix.clover.wxapi.WXPayEntryActivity;

import com.alipay.sdk.app.PayTask;
import com.google.zxing.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WebTest extends AppCase {
	private FleafWebView web;
	private JavascriptInterfacePay bridge;

	@Before
	public void openPage() {
		web = Robolectric.buildActivity(FleafWebView.class, new Intent().putExtra(
				FleafWebView.KEY_URL, "http://127.0.0.1/a/page.html")).setup().get();
		bridge = (JavascriptInterfacePay) shadowOf(web.getmWebView()).getJavascriptInterface("fleaf");
	}

	private String js() {
		return shadowOf(web.getmWebView()).getLastEvaluatedJavascript();
	}

	/**
	 * Runs the given activity on the intent, then feeds its result code and result intent back to
	 * the web activity as a finished activity result.
	 */
	private void result(Class<? extends Activity> type, Intent intent) {
		Activity started = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(web).receiveResult(intent, shadowOf(started).getResultCode(),
				shadowOf(started).getResultIntent());
	}

	@Test
	public void theBridgeAnswersAndDrivesThePage() throws Exception {
		// success shows its message and sends the pay-success broadcast; the right header button
		// then runs the script set by setRightButtonListener.
		bridge.success(true, "Saved");
		bridge.setRightButtonText("Done");
		bridge.showShareButton(true);
		bridge.setRightButtonListener("onDone()");
		await(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(JavascriptInterfacePay.ACTION_PAY_SUCCESS, shadowOf(web.getApplication())
				.getBroadcastIntents().get(0).getAction());
		web.getOperTv().performClick();
		assertEquals("onDone()", js());
		web.findViewById(R.id.header_share).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(web).getNextStartedActivity().getAction());
		// The bridge reports the stub's base URL and the login's platform token and jwt.
		assertEquals(server.url() + "pt-1001jwt-1001",
				bridge.getBaseUrl() + bridge.getPlatformToken() + bridge.getJWTToken());
		// With a left listener set, the header back button still ends the activity.
		bridge.setLeftButtonListener(" ");
		web.findViewById(R.id.header_back).performClick();
		await(web::isFinishing);
	}

	@Test
	public void imageClickShowsTheImageAtItsAbsoluteUrl() {
		// A relative path resolves against the page URL; an absolute one, even with an upper-case
		// scheme, is used as is.
		bridge.onImageClick("img/a.png");
		assertEquals("http://127.0.0.1/a/img/a.png", shadowOf(web).getNextStartedActivity().getDataString());
		bridge.onImageClick("HTTPS://b.example/b.png");
		assertEquals("HTTPS://b.example/b.png", shadowOf(web).getNextStartedActivity().getDataString());
	}

	@Test
	public void scanHandsTheDecodedTextToTheBridge() {
		// The blank image decodes to nothing, so the code from the first scan must stay.
		for (String image : new String[] {"qr.png", "blank.png"}) {
			System.setProperty("scan.image", "src/test/resources/" + image);
			bridge.scanCode();
			result(CaptureActivity.class, shadowOf(web).getNextStartedActivity());
			assertEquals("TICKET-2026-0042", bridge.getCode());
		}
	}

	@Test
	public void aliPayPaidNotifiesThePlatformPendingTellsNothingUnpaidTellsFalse() throws Exception {
		// Status 9000 marks the order paid and tells the page true. 8000 leaves the order created
		// with only a toast. 6001 tells the page false. With the server stopped, the page still
		// gets false, without ids.
		PayTask.resultStatus = "9000";
		bridge.aiPay("0.01", "T1", "Lunch", "March");
		await(() -> "paid".equals(server.orders.get("1001")));
		assertEquals("onPayResult({\"payId\":\"1001\",\"tradeNo\":\"T1\",\"payState\":true})", js());
		PayTask.resultStatus = "8000";
		bridge.aiPay("0.01", "T2", "Lunch", "March");
		await(() -> "支付结果确认中".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("created", server.orders.get("1002"));
		PayTask.resultStatus = "6001";
		bridge.aiPay("0.02", "T3", "Lunch", "April");
		await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("onPayResult({\"payId\":\"1003\",\"tradeNo\":\"T3\",\"payState\":false})", js());
		server.stop();
		bridge.aiPay("0.02", "T6", "Lunch", "May");
		await(() -> "onPayResult({\"payState\":false})".equals(js()));
	}

	@Test
	public void weChatPayIsUnpaidWithoutWeChatAndAResponseNotifiesThePlatform() throws Exception {
		bridge.wxPay("0.03", "T4", "Lunch", "May");
		await(() -> shadowOf(web).peekNextStartedActivity() != null);
		Intent intent = shadowOf(web).getNextStartedActivity();
		// Without a WeChat response the entry activity reports unpaid; with errcode 0 the platform
		// order becomes paid and the page gets true.
		result(WXPayEntryActivity.class, intent);
		assertTrue(js().endsWith("\"payState\":false})"));
		result(WXPayEntryActivity.class, intent.putExtra("_wxapi_baseresp_errcode", 0)
				.putExtra("_wxapi_baseresp_errstr", "ok"));
		await(() -> "paid".equals(server.orders.get("1001")));
		assertTrue(js().endsWith("\"payState\":true})"));
	}

	@Test
	public void weChatPayStopsWhenThePlatformRefuses() throws Exception {
		AppContext.getInstance().getSettingManager().putConfig("platform_token", "pt-gone");
		bridge.wxPay("0.03", "T5", "Lunch", "May");
		// Gives the refused order request time to finish, then checks that no payment activity was
		// started; with the server stopped, the page is told unpaid.
		Thread.sleep(500);
		await(() -> shadowOf(web).peekNextStartedActivity() == null);
		server.stop();
		bridge.wxPay("0.03", "T7", "Lunch", "May");
		await(() -> String.valueOf(js()).endsWith("\"payState\":false})"));
	}
}
