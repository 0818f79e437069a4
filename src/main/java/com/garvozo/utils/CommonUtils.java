package com.garvozo.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {
	private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String ID_CHECK_CODES = "10X98765432";

	public static int dp2px(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Unix seconds as "yyyy-MM-dd HH:mm". */
	public static String getCurrent(long seconds) {
		return getDateFormat(String.valueOf(seconds), "yyyy-MM-dd HH:mm");
	}

	/** Unix seconds, given as text, in the given pattern. */
	public static String getDateFormat(String seconds, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000));
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * A mainland ID number: 15 digits, or 17 digits and a check character (digit or X) that
	 * matches the weighted sum of the first 17, with a real birth date.
	 */
	public static boolean isIDCard(String id) {
		if (id == null || !id.matches("\\d{15}|\\d{17}[\\dXx]")) {
			return false;
		}
		String birth = id.length() == 15 ? "19" + id.substring(6, 12) : id.substring(6, 14);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		format.setLenient(false);
		try {
			if (format.parse(birth).after(new Date())) {
				return false;
			}
		} catch (java.text.ParseException e) {
			return false;
		}
		if (id.length() == 15) {
			return true;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
	}
}
