/*
 * Contract for fetching the logged-in user's bound roles as the raw response body.
 */
package cn.com.belterix.account.api;

import android.content.Context;

import cn.com.belterix.exception.HttpException;

public interface RoleApi {

	String userBindList(Context context) throws HttpException;
}
