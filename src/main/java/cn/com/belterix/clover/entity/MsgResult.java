package cn.com.belterix.clover.entity;

/**
 * The platform's answer: success, or a message that tells why not.
 */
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
