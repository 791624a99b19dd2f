/*
 * Activity that shows a platform web page and lets that page drive the native header. onCreate
 * loads the URL from the intent and exposes a JavascriptInterfacePay to the page under the name
 * fleaf. Through that bridge the page can set listeners for the header buttons, and native code
 * runs page script through doJavascript. Scan and WeChat payment results come back in
 * onActivityResult and go to the bridge or to the page's onPayResult function.
 */
package cn.com.belterix.clover.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.com.belterix.aipay.AiPayUtils;
import cn.com.belterix.aipay.WePayUtils;
import cn.com.belterix.clover.R;
import cn.com.belterix.clover.common.JavascriptInterfacePay;

public class FleafWebView extends Activity implements AiPayUtils.Callback,
		View.OnClickListener {
	public static final String KEY_URL = "url";
	private WebView mWebView;
	private TextView operTv;
	private View shareBtn;
	private View progressBar;
	private JavascriptInterfacePay jsInterface;
	private JsCallbackListenner rightJsCallbackListenner;
	private JsCallbackListenner leftJsCallbackListenner;

	public interface JsCallbackListenner {
		void onJsCallback(FleafWebView webView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fleaf_webview);
		String url = getIntent().getStringExtra(KEY_URL);
		mWebView = findViewById(R.id.webview);
		operTv = findViewById(R.id.header_oper);
		shareBtn = findViewById(R.id.header_share);
		progressBar = findViewById(R.id.progress);
		findViewById(R.id.header_back).setOnClickListener(this);
		operTv.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this view instead of handing it to a
		// browser.
		mWebView.setWebViewClient(new WebViewClient());
		jsInterface = new JavascriptInterfacePay(this, url);
		mWebView.addJavascriptInterface(jsInterface, "fleaf");
		mWebView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		// Share sends the current page URL, which may differ from the start URL after navigation.
		if (v == shareBtn) {
			Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
			startActivity(Intent.createChooser(
					intent.putExtra(Intent.EXTRA_TEXT, mWebView.getUrl()), null));
		} else if (v == operTv) {
			if (rightJsCallbackListenner != null) {
				rightJsCallbackListenner.onJsCallback(this);
			}
		} else if (leftJsCallbackListenner != null) {
			leftJsCallbackListenner.onJsCallback(this);
		} else {
			goBack();
		}
	}

	public void showShareButton(boolean showShare) {
		shareBtn.setVisibility(showShare ? View.VISIBLE : View.GONE);
	}

	public void showProgressBar(boolean isShow) {
		progressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	/**
	 * Steps back through page history first and closes the activity only when no history remains.
	 */
	public void goBack() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			finish();
		}
	}

	public void doJavascript(String function) {
		mWebView.evaluateJavascript(function, null);
	}

	public TextView getOperTv() {
		return operTv;
	}

	public WebView getmWebView() {
		return mWebView;
	}

	public void setRightJsCallbackListenner(JsCallbackListenner listenner) {
		rightJsCallbackListenner = listenner;
	}

	public void setLeftJsCallbackListenner(JsCallbackListenner listenner) {
		leftJsCallbackListenner = listenner;
	}

	@Override
	public void onPayResult(String result) {
		// result is inserted unquoted, so it must already be a JavaScript expression such as a
		// JSON object.
		doJavascript("onPayResult(" + result + ")");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result that carries no data intent is ignored.
		if (data == null) {
			return;
		}
		// Request 100 returns the SCAN_RESULT text, which the bridge keeps via setCode.
		if (requestCode == 100) {
			jsInterface.setCode(data.getStringExtra("SCAN_RESULT"));
		} else if (requestCode == WePayUtils.REQUEST_WE_PAY) {
			onPayResult(data.getStringExtra(WePayUtils.PAY_STATE));
		}
	}
}
