/*
 * Posts a URL-encoded form to the platform and returns the whole response body as one string.
 */
package cn.com.belterix.util;

import cn.com.belterix.clover.AppContext;
import cn.com.belterix.clover.manager.utils.Constants;
import cn.com.belterix.exception.HttpException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public class HttpUtils {

	public static String post(String path, String... params) throws HttpException {
		try {
			// The stored platform token always leads the form. params alternate name and value;
			// for example, "username", "a b" adds "&username=a+b". Pairs with a null value are
			// left out.
			String form = "token=" + URLEncoder.encode(AppContext.getInstance()
					.getSettingManager().getPlatFormToken(), "UTF-8");
			for (int i = 0; i < params.length; i += 2) {
				if (params[i + 1] != null) {
					form += "&" + params[i] + "=" + URLEncoder.encode(params[i + 1], "UTF-8");
				}
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(Constants.leXueHost + path)
					.openConnection();
			// Enabling output makes the request a POST.
			conn.setDoOutput(true);
			conn.getOutputStream().write(form.getBytes("UTF-8"));
			// The \A delimiter makes next return the entire body as one token.
			return new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		} catch (IOException e) {
			// An error status also surfaces here as an IOException when the body is read.
			throw new HttpException(e.toString());
		}
	}
}
