/*
 * Shows pictures from the URL array in the intent extra as swipeable full-screen pages, starting
 * at the page given by the index extra. The array is kept in urls, which both the activity and the
 * inner adapter read. The adapter builds one page per URL, loads the picture through
 * BitMap.LoadPic1, and hides that page's loading view when the load ends, whether it succeeded or
 * failed. Each page change rewrites the indicator text from the 1-based page number and the page
 * count.
 */
package com.garvozo.activity.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvozo.R;
import com.garvozo.base.BaseActivity;
import com.garvozo.common.BitMap;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片浏览: pages through the photos in "image_urls", opening at "image_index".
 */
public class ImagePagerActivity extends BaseActivity {
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_INDEX = "image_index";

	private ViewPager pager;
	private TextView indicator;
	private String[] urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		urls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
		// A missing extra becomes an empty array, so getCount and the indicator can read length
		// without a null check; the pager then has no pages.
		if (urls == null) {
			urls = new String[0];
		}
		pager = (ViewPager) findViewById(R.id.pager);
		indicator = (TextView) findViewById(R.id.indicator);
		pager.setAdapter(new ImagePagerAdapter());
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
		int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		pager.setCurrentItem(index);
		// Reads the position back from the pager rather than using index, because ViewPager clamps
		// an out-of-range index: with 3 URLs, index 9 shows the third page and the indicator gets
		// 3 and 3.
		showIndicator(pager.getCurrentItem());
	}

	private void showIndicator(int position) {
		// The position is 0-based, so the first of 5 pages passes 1 and 5 to the format string.
		indicator.setText(getString(R.string.viewpager_indicator, position + 1, urls.length));
	}

	private class ImagePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return urls.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so a view matches only
			// itself.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each call builds a new page; destroyItem removes pages that the pager no longer
			// keeps near the current one.
			View page = inflate(R.layout.image_detail_fragment);
			ImageView image = (ImageView) page.findViewById(R.id.image);
			final View loading = page.findViewById(R.id.loading);
			BitMap.LoadPic1(ImagePagerActivity.this, urls[position], image, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// Hides the page's own loading view, which the listener captured when the page
					// was built.
					loading.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					loading.setVisibility(View.GONE);
				}
			});
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// object is the page view that instantiateItem returned for this position.
			container.removeView((View) object);
		}
	}
}
