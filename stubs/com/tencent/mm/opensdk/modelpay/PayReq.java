// Stand-in for the WeChat SDK's PayReq: the prepay fields, carried in a Bundle.
package com.tencent.mm.opensdk.modelpay;

import android.os.Bundle;

import java.lang.reflect.Field;

public class PayReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;

	public void toBundle(Bundle bundle) {
		try {
			for (Field field : PayReq.class.getFields()) {
				// Keys are the bare field names, not the SDK's own prefixed keys.
				bundle.putString(field.getName(), (String) field.get(this));
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	public void fromBundle(Bundle bundle) {
		try {
			for (Field field : PayReq.class.getFields()) {
				field.set(this, bundle.getString(field.getName()));
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
