package cn.com.belterix.account.api;

import android.content.Context;

import cn.com.belterix.exception.HttpException;

public interface RoleApi {

	/** The roles bound with the logged-in account. */
	String userBindList(Context context) throws HttpException;

	/** Logs in as a bound account. */
	String transLogin(Context context, String username) throws HttpException;

	/** Binds a parent role, under review, for a child. */
	String bindParent(Context context, String childName, int type) throws HttpException;
}
