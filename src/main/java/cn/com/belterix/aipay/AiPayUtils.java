/*
 * Starts an Alipay payment. A background task asks the app's server to create an order, passes the
 * returned order string to the Alipay SDK's PayTask and returns the SDK's raw result. The result
 * status picks the toast and, when the activity implements Callback, a JSON outcome from
 * createResult. After a confirmed success a second task notifies the server with the order id. The
 * activity is held weakly, so each step is skipped once it has been collected.
 */
package cn.com.belterix.aipay;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.belterix.aipay.api.AiPayImpl;
import cn.com.belterix.clover.album.HttpConnectException;
import cn.com.belterix.clover.album.task.BaseTask;
import cn.com.belterix.exception.HttpException;

import com.alipay.sdk.app.PayTask;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class AiPayUtils {
	
	public static void pay(Activity act,String price,String tradeNo,String subject,String body){
		AsyncPayTask mPayTask = new AsyncPayTask(act);
		// Parameters go in the fixed order price, tradeNo, subject, body, which doInBackground
		// reads by index.
		mPayTask.execute(price,tradeNo,subject,body);
	}
	
	private static class AsyncPayTask extends BaseTask<String, String>{

		WeakReference<Activity> actRef;
		
		/**
		 * Set in doInBackground and read by createResult in the listener, so each task instance
		 * carries the identifiers of one payment.
		 */
		private String orderId;
		
		private String tradeNo;
		
		private AsyncPayTask(Activity act){
			actRef = new WeakReference<Activity>(act);
			setTaskListener(new TaskListener<String>() {
				@Override
				public void onSucess(String result) {
					if(actRef.get() != null){
						PayResult payResult = new PayResult(result);
						
						String resultStatus = payResult.getResultStatus();
						// 判断resultStatus 为9000则代表支付成功
						if (TextUtils.equals(resultStatus, "9000")) {
							Toast.makeText(actRef.get(), "支付成功", Toast.LENGTH_SHORT).show();
							if(actRef.get() instanceof AiPayUtils.Callback){
								((Callback)actRef.get()).onPayResult(createResult(true));
							}
							// Only "9000" triggers the server notification; "8000" shows a pending
							// toast and sends no callback.
							new NotifyTask().execute(orderId);
						} else {
							// “8000”代表支付结果还在等待确认
							if (TextUtils.equals(resultStatus, "8000")) {
								Toast.makeText(actRef.get(), "支付结果确认中", Toast.LENGTH_SHORT).show();
							} else {
								// 其他值就可以判断为支付失败
								Toast.makeText(actRef.get(), "支付失败", Toast.LENGTH_SHORT).show();
								if(actRef.get() instanceof AiPayUtils.Callback){
									((Callback)actRef.get()).onPayResult(createResult(false));
								}
							}
						}
					}
				}
				@Override
				public void onFailed(HttpConnectException exception) {
					if(actRef.get() != null){
						Toast.makeText(actRef.get(), "支付失败", Toast.LENGTH_SHORT).show();
						if(actRef.get() instanceof AiPayUtils.Callback){
							((Callback)actRef.get()).onPayResult(createResult(false));
						}
					}
				}
			});
		}
		@Override
		protected String doInBackground(String... params) {
			if(actRef.get() != null){
				AiPayImpl service = new AiPayImpl();
				AiPayOrder order = null;
				try {
					order = service.createAiPayOrder(params[0], params[1], params[2],params[3]);
					tradeNo = params[1];
				} catch (Exception e) {
					// An error while creating the order is reported through publishProgress and
					// returns null, so the SDK payment is never started.
					this.publishProgress(new HttpConnectException(e.getMessage()));
					return null;
				}
				if(order != null && actRef.get() != null){
					orderId = order.getId();
					// The SDK's pay call runs here on the background thread, and its raw result
					// string becomes the task result.
					PayTask aiPay = new PayTask(actRef.get());
					return aiPay.pay(order.getOrder());
				}
			}
			return null;
		}
		
		/**
		 * Example: orderId P1 and tradeNo T1 give {"payId":"P1","tradeNo":"T1","payState":true}; a
		 * null value leaves its key out.
		 */
		private String createResult(boolean payState){
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("payId", orderId);
				jsonObject.put("tradeNo", tradeNo);
				jsonObject.put("payState", payState);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject.toString();
		}
	}
	
	private static class NotifyTask extends BaseTask<String, Void>{
		
		@Override
		protected Void doInBackground(String... params) {
			AiPayImpl service = new AiPayImpl();
			try {
				// A failed notification is only logged, after the user has already seen the
				// success toast.
				service.aliNotify(params[0]);
			} catch (HttpException e) {
				e.printStackTrace();
			}
			return null;
		}
	}
	
	/**
	 * Implemented by the calling activity to receive the JSON from createResult; WePayUtils
	 * reports through the same interface.
	 */
	public interface Callback{
		public void onPayResult(String result);
	}

}
