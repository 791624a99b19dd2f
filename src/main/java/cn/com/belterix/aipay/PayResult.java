/*
 * Extracts resultStatus from a ;-separated raw payment result; for example,
 * "resultStatus={9000};memo={}" gives "9000" after skipping the 14-character prefix, and the value
 * stays null when no part matches.
 */
package cn.com.belterix.aipay;

public class PayResult {
	private String resultStatus;

	public PayResult(String rawResult) {
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus={")) {
				resultStatus = part.substring(14, part.lastIndexOf("}"));
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
