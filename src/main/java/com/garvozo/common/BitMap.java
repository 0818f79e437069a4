package com.garvozo.common;

import android.content.Context;
import android.widget.ImageView;

import com.garvozo.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Loads pictures by URL into ImageViews through Universal Image Loader, cached in memory and on
 * disk. LoadPic is for member photos: the default photo shows while loading, on failure and for an
 * empty URL. LoadPic1 shows the picture alone. YouaiApplication sets the loader up.
 */
public class BitMap {

	private static final DisplayImageOptions PHOTO = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.userphoto_default)
			.showImageForEmptyUri(R.drawable.userphoto_default)
			.showImageOnFail(R.drawable.userphoto_default)
			.cacheInMemory(true).cacheOnDisk(true).build();

	private static final DisplayImageOptions PLAIN = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();

	public static void LoadPic(Context context, String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, PHOTO);
	}

	public static void LoadPic1(Context context, String url, ImageView imageView) {
		LoadPic1(context, url, imageView, null);
	}

	public static void LoadPic1(Context context, String url, ImageView imageView, ImageLoadingListener listener) {
		ImageLoader.getInstance().displayImage(url, imageView, PLAIN, listener);
	}
}
