/*
 * Holds a single lazily created stack of open activities. BaseFragmentActivity pushes itself on
 * create and pops itself on destroy. popAllActivityExceptOne finishes every other screen.
 */
package com.garvozo.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of open screens.
 */
public class ScreenManager {
	private static ScreenManager instance;
	private final Stack<Activity> activityStack = new Stack<>();

	public static ScreenManager getScreenManager() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	public void pushActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void popActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/** Finishes every open screen but {@code keep}. */
	public void popAllActivityExceptOne(Activity keep) {
		// Loops over a copy, since removing from the stack while iterating it directly would throw
		// ConcurrentModificationException.
		for (Activity activity : new ArrayList<>(activityStack)) {
			// Compares by identity, so only that exact instance survives.
			if (activity != keep) {
				activity.finish();
				activityStack.remove(activity);
			}
		}
	}
}
