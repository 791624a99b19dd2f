/*
 * Activity that both starts a WeChat payment and receives its answer. A PayReq is rebuilt from the
 * bundle in EXTRA_STREAM. If the intent is not a WeChat response, the request is sent; if sending
 * fails too, the activity ends as unpaid. onResp notifies the platform and ends with the paid
 * state.
 */
package cn.com.belterix.clover.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.com.belterix.aipay.WePayUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PayReq req = new PayReq();
		req.fromBundle(getIntent().getBundleExtra(Intent.EXTRA_STREAM));
		IWXAPI api = WXAPIFactory.createWXAPI(this, req.appId);
		if (!api.handleIntent(getIntent(), this) && !api.sendReq(req)) {
			finishWith(false);
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		// An errCode of 0 counts as paid; every other code is unpaid.
		boolean paid = resp.errCode == 0;
		WePayUtils.notify(WePayUtils.tradeNo, resp.errStr,
				paid ? WePayUtils.FLAG_SUCCESS : WePayUtils.FLAG_FAIL, WePayUtils.orderId);
		finishWith(paid);
	}

	private void finishWith(boolean paid) {
		// The result code is always RESULT_OK; the paid state travels only in the PAY_STATE extra.
		setResult(RESULT_OK,
				new Intent().putExtra(WePayUtils.PAY_STATE, WePayUtils.createResult(paid)));
		finish();
	}
}
