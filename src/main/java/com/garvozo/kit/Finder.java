/*
 * Looks up views by id in an activity or a view and returns them already cast to the caller's
 * type; inflate builds a layout with no parent.
 */
package com.garvozo.kit;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * View lookups without casts.
 */
public class Finder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T find(Activity activity, int id) {
		return (T) activity.findViewById(id);
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T find(View view, int id) {
		return (T) view.findViewById(id);
	}

	public static View inflate(Context context, int layoutId) {
		// With a null root the layout's own layout_ attributes are ignored and the view is not
		// attached.
		return LayoutInflater.from(context).inflate(layoutId, null);
	}
}
