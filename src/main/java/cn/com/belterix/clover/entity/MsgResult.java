/*
 * Success flag and message shared by every platform reply; an absent success field reads as false.
 */
package cn.com.belterix.clover.entity;

public class MsgResult {
	boolean success;
	String msg;

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}
}
