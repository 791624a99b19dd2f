package cn.com.belterix.aipay;

/**
 * Reads the Alipay SDK's answer: resultStatus={9000};memo={...};result={...}.
 */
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
