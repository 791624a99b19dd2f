/*
 * Payment-order reply that extends the success/msg envelope with the order id and order payload
 * filled by Gson.
 */
package cn.com.belterix.aipay;

import cn.com.belterix.clover.entity.MsgResult;

public class AiPayOrder extends MsgResult {
	String id;
	String order;

	public String getId() {
		return id;
	}

	public String getOrder() {
		return order;
	}
}
