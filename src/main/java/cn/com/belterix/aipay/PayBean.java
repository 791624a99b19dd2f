/*
 * Reply to a WeChat order request: a code plus a msg block, whose fields convert copies one by one
 * into a PayReq for the WeChat SDK.
 */
package cn.com.belterix.aipay;

import com.google.gson.annotations.SerializedName;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class PayBean {
	String code;
	Msg msg;

	public String getCode() {
		return code;
	}

	public Msg getMsg() {
		return msg;
	}

	public static class Msg {
		String appid;
		String partnerid;
		String prepayid;
		String noncestr;
		String timestamp;
		/**
		 * package is a Java keyword, so the JSON key is mapped onto this field by annotation.
		 */
		@SerializedName("package")
		String packageValue;
		String sign;

		public PayReq convert() {
			PayReq req = new PayReq();
			req.appId = appid;
			req.partnerId = partnerid;
			req.prepayId = prepayid;
			req.nonceStr = noncestr;
			req.timeStamp = timestamp;
			req.packageValue = packageValue;
			req.sign = sign;
			return req;
		}
	}
}
