/*
 * Shows one story: its text and a looping, auto-advancing banner of its photos, each of which
 * opens a full-screen viewer when tapped. onCreate builds the views and starts a timer thread,
 * then requestDatas asks storys/getstoryinfo.html for the story whose id came in the intent.
 * onSuccess fills the text and builds one ImageView and one indicator dot per photo. Only then
 * does it set MyAdapter, which maps endless page positions onto imagelist by modulo, and
 * onPageSelected moves the enabled dot the same way. The thread runs until onDestroy sets isStop.
 */
package com.garvozo.activity.found;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garvozo.R;
import com.garvozo.activity.user.ImagePagerActivity;
import com.garvozo.base.BaseActivity;
import com.garvozo.common.BitMap;
import com.garvozo.kit.Finder;
import com.garvozo.utils.CommonUtils;
import com.garvozo.utils.StringUtil;
import com.garvozo.utils.http.HttpUtils_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StoryDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private TextView tv_content;
	/**存放轮播图的 容器*/
	private List<ImageView> imagelist;
	/**存放点 的容器*/
	private LinearLayout ll_point_group;
	private ScrollView scrollView;
	private RelativeLayout relayout_content;
	private RelativeLayout layout_top;
	private ImageButton img_back;
	private List<String> lists_photo_url = new ArrayList<String>();
	private List<String> lists_photo;
	/** 原来页面的位置*/
	private int preEnablePositon = 0;
	/**
	 * Checked by the banner thread on each loop and set by onDestroy to end it.
	 */
	private boolean isStop = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_storydetail);
		initViews();

		requestDatas();
	}

	private void initViews() {
		WindowManager wm = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
		int widths = wm.getDefaultDisplay().getWidth();
		viewPager = Finder.find(this, R.id.viewpager);
		viewPager.getLayoutParams().width = widths;
		// The banner keeps a 2:1 shape from the screen width, e.g. 1080 px wide gives 540 px high.
		viewPager.getLayoutParams().height = widths * 320 / 640;
		tv_content = Finder.find(this, R.id.tv_content);
		ll_point_group = Finder.find(this, R.id.ll_point_group);
		scrollView = Finder.find(this, R.id.scrollview);
		relayout_content = Finder.find(this, R.id.relayout_content);
		layout_top = Finder.find(this, R.id.layout_top);
		img_back = Finder.find(this, R.id.img_back);
		img_back.setOnClickListener(this);
		imagelist = new ArrayList<ImageView>();
		
		// 每3秒自动翻到下一张轮播图
		Thread myThread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!isStop) {
					// The page change is posted to the UI thread because ViewPager may only be
					// touched there. isStop is checked only after each sleep, so one more step can
					// be posted after onDestroy.
					SystemClock.sleep(3000);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							int newindex = viewPager.getCurrentItem() + 1;
							viewPager.setCurrentItem(newindex);
						}
					});
				}

			}
		});
		myThread.start();
	}

	@Override
	protected void onDestroy() {
		isStop = true;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;

		default:
			break;
		}
	}

	private void requestDatas() {
		Map<Object, Object> maps = new HashMap<Object, Object>();
		// With no "id" extra, nothing is requested, the dialog never shows and the page stays
		// empty.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
			dialog.show();
			maps.put("sid", getIntent().getStringExtra("id"));
			HttpUtils_2.get("storys/getstoryinfo.html", maps, this);
		}
	}


	@SuppressLint("NewApi")
	private void changeToolbarAlpha() {
		// 获取scroll当前的y坐标
		int scrollY = scrollView.getScrollY();
		// 图片的高度
		int storyHeaderViewHeight = viewPager.getHeight();
		// 工具条的高度
		int toolbarHeight = layout_top.getHeight();
		float contentHeight = storyHeaderViewHeight - toolbarHeight;
		// Full opacity is reached once the scroll covers half of the header height left below the
		// toolbar. For example, a 540 header and a 140 toolbar give 400, so scrollY 100 yields
		// ratio 0.5 and alpha 127, and scrollY 200 or more caps at 255.
		float ratio = Math.min(scrollY / (contentHeight / 2), 1.0f);
		layout_top.getBackground().setAlpha((int) (ratio * 255));
		// While the scroll is within that header span, the toolbar stays pinned at the top.
		if (scrollY <= contentHeight) {
			layout_top.setY(0);
		} else {
			if (scrollView.getHeight() + scrollY > storyHeaderViewHeight + relayout_content.getMeasuredHeight()) {

			} else {
			}
		}
	}

	private void imageBrower(int position, String[] urls) {
		// ImagePagerActivity receives every photo URL and the index of the tapped one.
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}

	@Override
	public void onSuccess(String url, Object result) {
		super.onSuccess(url, result);
		JSONObject jsonObject = (JSONObject) result;
		lists_photo = new ArrayList<String>();
		String result_String = jsonObject.optString("return_content");
		try {
			JSONObject object = new JSONObject(result_String);
			// The text is indented with eight spaces and its "<br />" tags are removed.
			tv_content.setText("        "+object.optString("content").replace("<br />", ""));
			String[] strings = object.optString("img").split(",");
			// img is used only when it splits into two or more entries. A single entry falls back
			// to mainimg, or to the bundled asset when mainimg is empty, so a parsed reply always
			// yields at least one photo.
			if (strings.length > 1) {
				for (int i = 0; i < strings.length; i++) {
					lists_photo.add(strings[i]);
				}
			} else {
				if (StringUtil.isEmpty(object.optString("mainimg"))) {
					lists_photo.add("file:///android_asset/loading_photo.png");
				} else {
					lists_photo.add(object.optString("mainimg"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		dialog.hide();
		// A reply that isn't a story (e.g. a refused one) leaves no photo for the pager to show.
		if (lists_photo.isEmpty()) return;
		// 初始化点
		int dp16px = CommonUtils.dp2px(this, 16);
		// Each dot is half of 16 dp square, with a left margin of 0.7 and a bottom margin of 0.5
		// of 16 dp. At 32 px per 16 dp, that is 16 px dots, a 22 px left margin and a 16 px bottom
		// margin.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp16px / 2, dp16px / 2);
		params.leftMargin = (int) (dp16px * 0.7);
		params.bottomMargin = (int) (dp16px * 0.5);
		for (int i = 0; i < lists_photo.size(); i++) {
			ImageView iv = new ImageView(this);
			iv.setImageResource(R.drawable.ic_launcher);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imagelist.add(iv);
			View view = new View(this);
			view.setBackgroundResource(R.drawable.point_background);
			// All dots start disabled, and onPageSelected enables the current one.
			view.setEnabled(false);
			ll_point_group.addView(view, params);
			// lists_photo_url, imagelist and the dots share the same index for each photo. The bundled
			// placeholder is already a full URL.
			String photo_url = lists_photo.get(i).startsWith("file://") ? lists_photo.get(i) : "http://pic.photos.example/" + lists_photo.get(i);
			lists_photo_url.add(photo_url);
			BitMap.LoadPic1(this, photo_url, imagelist.get(i));
		}
		// The adapter is set only after imagelist is filled, since MyAdapter divides by its size.
		viewPager.setAdapter(new MyAdapter());
		viewPager.setOnPageChangeListener(this);

	}

	@Override
	public void onFailure(int statusCode, String url) {
		super.onFailure(statusCode, url);
		dialog.hide();
	}

	@Override
	public void onError(int statusCode, String url, String msg) {
		super.onError(statusCode, url, msg);
		dialog.hide();
	}

	class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// A near-endless count lets the banner keep moving forward. Each position maps to a
			// photo by position % imagelist.size(), e.g. position 7 with 3 photos shows photo 1.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// The tapped index is reduced the same way, so the viewer opens on the photo actually
			// shown.
			imagelist.get(position % imagelist.size()).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					imageBrower(position % imagelist.size(), lists_photo_url.toArray(new String[lists_photo_url.size()]));
				}
			});
			// One ImageView serves every position with the same remainder. It must leave its
			// previous parent first, or addView throws for a view that already has one.
			if (imagelist.get(position % imagelist.size()).getParent() != null) {
				((ViewGroup) imagelist.get(position % imagelist.size()).getParent())
						.removeView(imagelist.get(position % imagelist.size()));
			}
			container.addView(imagelist.get(position % imagelist.size()));

			return imagelist.get(position % imagelist.size());

		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		
		// The dot index uses the adapter's modulo. preEnablePositon starts at 0, matching the
		// first page.
		int newPositon = position % imagelist.size();
		ll_point_group.getChildAt(preEnablePositon).setEnabled(false);
		ll_point_group.getChildAt(newPositon).setEnabled(true);
		preEnablePositon = newPositon;
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
}
