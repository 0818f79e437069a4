/*
 * Gson helpers that turn a JSON string into one object or a typed list.
 */
package com.garvozo.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JSonParse {
	public static <T> T obtainEntity(Class<T> clasz, String jsonString) {
		T result = null;
		// Null, empty or whitespace-only input returns null instead of reaching Gson.
		if (jsonString != null && jsonString.trim().length() > 0) {
			Gson gson = new Gson();
			result = gson.fromJson(jsonString, clasz);
		}
		return result;
	}

	public static <T> List<T> obtainEntityList(Class<T> clasz, String jsonString) {
		List<T> result = null;
		if (jsonString != null && jsonString.trim().length() > 0) {
			Gson gson = new Gson();
			// getParameterized builds List<T> at runtime so Gson creates T elements, not generic
			// maps, despite type erasure.
			result = gson.fromJson(jsonString, TypeToken.getParameterized(List.class, clasz)
					.getType());
		}
		return result;
	}

}
