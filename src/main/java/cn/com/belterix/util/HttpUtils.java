package cn.com.belterix.util;

import cn.com.belterix.clover.AppContext;
import cn.com.belterix.clover.manager.utils.Constants;
import cn.com.belterix.exception.HttpException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpUtils {

	/**
	 * Posts the name and value pairs with the logged-in account's platform token to a path of the
	 * platform, and answers the body.
	 */
	public static String post(String path, String... params) throws HttpException {
		try {
			StringBuilder form = new StringBuilder("token=").append(URLEncoder.encode(
					AppContext.getInstance().getSettingManager().getPlatFormToken(), "UTF-8"));
			for (int i = 0; i < params.length; i += 2) {
				if (params[i + 1] != null) form.append('&').append(params[i]).append('=')
						.append(URLEncoder.encode(params[i + 1], "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(Constants.leXueHost + path)
					.openConnection();
			conn.setDoOutput(true);
			conn.getOutputStream().write(form.toString().getBytes("UTF-8"));
			if (conn.getResponseCode() != 200) {
				throw new HttpException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} catch (java.io.IOException e) {
			throw new HttpException(e.toString());
		}
	}
}
