/*
 * Checked exception that carries a failure message from a background task to
 * TaskListener.onFailed.
 */
package cn.com.belterix.clover.album;

public class HttpConnectException extends Exception {
	public HttpConnectException(String message) {
		super(message);
	}
}
