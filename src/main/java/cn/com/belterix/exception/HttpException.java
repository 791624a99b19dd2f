/*
 * Checked exception for failed platform requests, carrying either the server message or the I/O
 * error text.
 */
package cn.com.belterix.exception;

public class HttpException extends Exception {
	public HttpException(String message) {
		super(message);
	}
}
