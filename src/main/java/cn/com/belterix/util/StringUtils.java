/*
 * Treats null, empty and whitespace-only text alike as blank.
 */
package cn.com.belterix.util;

public class StringUtils {

	public static boolean isBlank(String text) {
		return text == null || text.trim().isEmpty();
	}
}
