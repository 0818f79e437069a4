/*
 * Writes messages to the Android log under one fixed tag, skipping null or empty ones; logUrl
 * first renders a URL with its parameters in query-string form.
 */
package com.garvozo.utils;

import android.util.Log;

import java.util.Map;
import java.util.Set;

public class LogUtil
{
	private static final String TAG = "SampleApp";

	public static void info(String msg)
	{
		if (!StringUtil.isEmpty(msg))
		{
			Log.i(TAG, msg);
		}
	}

	public static void logUrl(String url, Map<String, ?> rawParams)
	{
		if (rawParams != null)
		{
			Set<String> keys = rawParams.keySet();
			StringBuffer returnUrl = new StringBuffer(url);
			// The first parameter is prefixed with "?" and each later one with "&", so "a" with
			// {x:1, y:2} logs "a?x=1&y=2", in the map's key iteration order.
			String temp = "?";
			for (String key : keys)
			{
				returnUrl.append(temp);
				returnUrl.append(key + "=" + rawParams.get(key).toString());
				temp = "&";
			}
			info(returnUrl.toString());
		} else
		{
			info(url);
		}
	}

}
