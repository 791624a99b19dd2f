package cn.com.belterix.clover.album;

public class HttpConnectException extends Exception {
	private static final long serialVersionUID = 1L;

	public HttpConnectException(String message) {
		super(message);
	}
}
