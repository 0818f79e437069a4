/*
 * Tests a string against an eleven-digit mobile-number pattern.
 */
package com.garvozo.utils;

public class JsutmentUtil {
	
	
	public static boolean isMobileNO(String mobiles) {
		String pattern = "^1[34578][0-9]\\d{8}$";
		return mobiles.matches(pattern);
	}

	
	
}
