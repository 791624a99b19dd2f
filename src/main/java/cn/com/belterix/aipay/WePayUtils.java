/*
 * Starts a WeChat Pay payment. A background task asks the app's server for a prepay order,
 * converts it to a PayReq and opens WXPayEntryActivity for a result under REQUEST_WE_PAY. The
 * payment identifiers sit in static fields shared by all calls, so createResult reports the most
 * recently stored values. notify sends the server a four-value confirmation on a background task.
 * Activities implementing AiPayUtils.Callback receive a failure JSON when the order request fails.
 */
package cn.com.belterix.aipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.com.belterix.aipay.api.AiPayImpl;
import cn.com.belterix.clover.album.HttpConnectException;
import cn.com.belterix.clover.album.task.BaseTask;
import cn.com.belterix.clover.wxapi.WXPayEntryActivity;
import cn.com.belterix.exception.HttpException;

import com.tencent.mm.opensdk.modelpay.PayReq;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class WePayUtils {
	
	public static final int REQUEST_WE_PAY = 9999;
	
	public static final String FLAG_SUCCESS = "SUCCESS";
	
	public static final String FLAG_FAIL = "FAIL";
	
	public static final String PAY_STATE = "payState";
	
	/**
	 * Static and process-wide: a later pay call replaces the values stored by an earlier one.
	 */
	public static String orderId;
	
	public static String tradeNo;
	
	/**
	 * The tradeNo parameter shadows the static field; doInBackground sets the field from
	 * params[1].
	 */
	public static void pay(Activity act,String price,String tradeNo,String subject,String body){
		AsyncPayTask mPayTask = new AsyncPayTask(act);
		mPayTask.execute(price,tradeNo,subject,body);
	}
	
	private static class AsyncPayTask extends BaseTask<String, PayBean>{
		
		WeakReference<Activity> actRef;
		
		private AsyncPayTask(Activity act){
			actRef = new WeakReference<Activity>(act);
			setTaskListener(new TaskListener<PayBean>() {
				@Override
				public void onSucess(PayBean result) {
					// Only a reply with code "200" goes on; any other code ends without a
					// callback.
					if(actRef.get() != null && "200".equals(result.getCode())){
						PayReq payReq = result.getMsg().convert();
						Intent intent = new Intent(actRef.get(),WXPayEntryActivity.class);
						Bundle bundle = new Bundle();
						// The request travels as a Bundle under EXTRA_STREAM, and the outcome
						// returns to the caller's onActivityResult with request code 9999.
						payReq.toBundle(bundle);
						intent.putExtra(Intent.EXTRA_STREAM, bundle);
						actRef.get().startActivityForResult(intent, REQUEST_WE_PAY);
						// The prepay id is stored only after the activity is started, so until
						// then createResult still reports the previous value.
						orderId = payReq.prepayId;
					}
				}
				@Override
				public void onFailed(HttpConnectException exception) {
					// orderId here is whatever an earlier payment stored, or null, because it is
					// set only on success.
					if(actRef.get() instanceof AiPayUtils.Callback){
						((AiPayUtils.Callback)actRef.get()).onPayResult(createResult(false));
					}
				}
			});
		}
		
		@Override
		protected PayBean doInBackground(String... params) {
			if(actRef.get() != null){
				AiPayImpl service = new AiPayImpl();
				PayBean payBean = null;
				try {
					// Set before the request, so a failure result still carries this payment's
					// trade number.
					tradeNo = params[1];
					payBean = service.createWxPayOrder(params[0], params[1], params[2],params[3]);
				} catch (Exception e) {
					this.publishProgress(new HttpConnectException(e.getMessage()));
					return null;
				}
				if(payBean != null && actRef.get() != null){
					return payBean;
				}
			}
			return null;
		}
		
	}
	
	private static class NotifyTask extends BaseTask<String, Void>{
		
		@Override
		protected Void doInBackground(String... params) {
			AiPayImpl service = new AiPayImpl();
			try {
				// Values are forwarded in the order tradeNo, body, code, orderId given to notify,
				// and a failure is only logged.
				service.wxNotify(params[0], params[1], params[2],params[3]);
			} catch (HttpException e) {
				e.printStackTrace();
			}
			return null;
		}
	}
	
	/**
	 * Example: trade number T1 and prepay id P1 give
	 * {"payId":"P1","tradeNo":"T1","payState":false} for createResult(false).
	 */
	public static String createResult(boolean payState){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("payId", orderId);
			jsonObject.put("tradeNo", tradeNo);
			jsonObject.put(PAY_STATE, payState);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
	
	public static void notify(String tradeNo,String body,String code,String orderId){
		NotifyTask notifyTask = new NotifyTask();
		notifyTask.execute(tradeNo,body,code,orderId);
	}

}
