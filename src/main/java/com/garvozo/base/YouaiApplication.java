package com.garvozo.base;

import android.app.Activity;
import android.app.Application;

import com.garvozo.utils.ACache;
import com.garvozo.utils.Config;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Application: loads the Config tables, sets up the image loader and keeps the app-wide cache and
 * the list of opened activities.
 */
public class YouaiApplication extends Application {
	private static YouaiApplication instance;
	public static ACache aCache;
	private List<Activity> activities = new ArrayList<>();

	public static YouaiApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		aCache = ACache.get(this);
		try {
			Config.getArraysFromResource(this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}
}
