/*
 * Role requests sent as form posts through HttpUtils, each returning the unparsed response body
 * for the caller to decode.
 */
package cn.com.belterix.account.api;

import android.content.Context;

import cn.com.belterix.exception.HttpException;
import cn.com.belterix.util.HttpUtils;

public class RoleApiImpl implements RoleApi {

	@Override
	public String userBindList(Context context) throws HttpException {
		return HttpUtils.post("role/bindList");
	}

	public String transLogin(String username) throws HttpException {
		return HttpUtils.post("role/transLogin", "username", username);
	}

	public String bindParent(String childName, int type) throws HttpException {
		// The int type is sent as its decimal text, so type 5 goes as "5".
		return HttpUtils.post("role/bindParent", "childName", childName, "type", "" + type);
	}
}
