package com.garvozo.view.wheelview;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

/**
 * Date string checks.
 */
public class JudgeDate {

	/** Whether the whole of {@code date} is a real date in {@code pattern}. */
	public static boolean isDate(String date, String pattern) {
		if (date == null) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		ParsePosition position = new ParsePosition(0);
		return format.parse(date, position) != null && position.getIndex() == date.length();
	}
}
