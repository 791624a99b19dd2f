package cn.com.belterix.account.api;

import android.content.Context;

import cn.com.belterix.exception.HttpException;

public interface RoleApi {

	/** The roles bound with the logged-in account. */
	String userBindList(Context context) throws HttpException;
}
