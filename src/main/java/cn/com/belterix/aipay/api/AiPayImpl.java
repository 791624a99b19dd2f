/*
 * Payment-order and payment-notice requests to the platform. Most methods go through call, which
 * posts the form and parses the reply into the requested MsgResult subtype. call also turns a
 * refusal into an HttpException that carries the server's message. createWxPayOrder parses into
 * PayBean directly, so its reply is returned without that success check and the caller must
 * inspect its code.
 */
package cn.com.belterix.aipay.api;

import cn.com.belterix.aipay.AiPayOrder;
import cn.com.belterix.aipay.PayBean;
import cn.com.belterix.clover.entity.MsgResult;
import cn.com.belterix.exception.HttpException;
import cn.com.belterix.util.HttpUtils;

import com.google.gson.Gson;

public class AiPayImpl {

	public AiPayOrder createAiPayOrder(String price, String tradeNo, String subject,
			String body) throws HttpException {
		return call(AiPayOrder.class, "pay/aliOrder", "price", price, "tradeNo", tradeNo,
				"subject", subject, "body", body);
	}

	/**
	 * Returns nothing; a refusal surfaces only as the HttpException thrown by call.
	 */
	public void aliNotify(String orderId) throws HttpException {
		call(MsgResult.class, "pay/aliNotify", "orderId", orderId);
	}

	public PayBean createWxPayOrder(String price, String tradeNo, String subject,
			String body) throws HttpException {
		return new Gson().fromJson(HttpUtils.post("pay/wxOrder", "price", price, "tradeNo",
				tradeNo, "subject", subject, "body", body), PayBean.class);
	}

	public void wxNotify(String tradeNo, String body, String code, String orderId)
			throws HttpException {
		call(MsgResult.class, "pay/wxNotify", "tradeNo", tradeNo, "body", body, "code", code,
				"orderId", orderId);
	}

	/**
	 * Bounding T by MsgResult makes isSuccess and getMsg available on every parsed reply.
	 */
	private <T extends MsgResult> T call(Class<T> type, String path, String... params)
			throws HttpException {
		T result = new Gson().fromJson(HttpUtils.post(path, params), type);
		if (!result.isSuccess()) {
			throw new HttpException(result.getMsg());
		}
		return result;
	}
}
