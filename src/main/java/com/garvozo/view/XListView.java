/*
 * Adds pull-to-refresh and load-more gestures to a ListView by watching finger movement in
 * onTouchEvent, using raw screen Y. At the top of the list, a downward drag grows the header at
 * 1/1.8 of the finger's travel. At the end, an upward drag adds to mPullUp instead. On release, a
 * header taller than mHeaderHeight calls onRefresh and stays at that height until stopRefresh. An
 * mPullUp above mPullLoadDelta calls onLoadMore through startLoadMore. mPullRefreshing and
 * mPullLoading block a second request of the same kind until the host ends the first one.
 */
package com.garvozo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvozo.R;

/**
 * A ListView with a pull-to-refresh header (list position 0) and a load-more footer, both built in
 * code. Pulling the header past its height and releasing calls onRefresh; pulling up at the end, or
 * tapping the footer, calls onLoadMore while loading more is enabled.
 */
public class XListView extends ListView {

	/**
	 * Called from touch handling or a footer tap; further requests of the same kind are ignored
	 * until stopRefresh, or for load-more stopLoadMore or setPullLoadEnable(true), is called.
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** The load-more footer; hide() collapses it, show() brings it back. */
	public static class FooterView extends LinearLayout {
		private final TextView hint;

		public FooterView(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			hint = new TextView(context);
			hint.setGravity(Gravity.CENTER);
			// The hint's top and bottom padding of 12 dp is the footer's only height, so hiding
			// the hint collapses the footer while its row stays in the list.
			int pad = dp(context, 12);
			hint.setPadding(0, pad, 0, pad);
			addView(hint, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		public void hide() {
			hint.setVisibility(View.GONE);
		}

		public void show() {
			hint.setVisibility(View.VISIBLE);
		}

		void setHint(int resId) {
			hint.setText(resId);
		}
	}

	/**
	 * Drag resistance: the header grows by deltaY / 1.8, so a 90 px finger move adds 50 px;
	 * mPullUp uses the same ratio.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	private IXListViewListener mListener;
	private final LinearLayout mHeaderView;
	private final TextView mHeaderHint;
	private final TextView mHeaderTime;
	/**
	 * Full header height and the refresh threshold, 60 dp (120 px at density 2); a release above
	 * it starts a refresh.
	 */
	private final int mHeaderHeight;
	private final FooterView mFooterView;
	/**
	 * Upward pull, after resistance, needed on release to start load-more.
	 */
	private final int mPullLoadDelta;
	/**
	 * Lets setAdapter add the footer only on its first call.
	 */
	private boolean mFooterAdded;

	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	/**
	 * -1 means no gesture is being tracked; the next MOVE then only records its Y and gets a delta
	 * of 0.
	 */
	private float mLastY = -1;
	/**
	 * Upward pull of the current gesture in px, after resistance; cleared on each DOWN and each
	 * release.
	 */
	private float mPullUp;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeaderHeight = dp(context, 60);
		mPullLoadDelta = dp(context, 50);

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		mHeaderHint = new TextView(context);
		mHeaderHint.setText(R.string.xlistview_header_hint_normal);
		mHeaderTime = new TextView(context);
		mHeaderTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		content.addView(mHeaderHint);
		content.addView(mHeaderTime);
		mHeaderView = new LinearLayout(context);
		// Bottom gravity pins the full-height content to the bottom of the growing header, so its
		// lower part shows first as it is pulled down.
		mHeaderView.setGravity(Gravity.BOTTOM);
		mHeaderView.addView(content, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight));
		// ListView measures a header of height 0 as wrap-content, so the pulled part sits in a
		// wrapping header, whose LinearLayout gives it exactly its height.
		LinearLayout header = new LinearLayout(context);
		header.addView(mHeaderView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		// Added before any adapter, so this header is list position 0, which the
		// getFirstVisiblePosition() == 0 test in onTouchEvent relies on.
		addHeaderView(header, null, false);

		mFooterView = new FooterView(context);
		// startLoadMore ignores the tap while load-more is disabled or already running.
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Load-more starts disabled, so the footer's hint stays hidden until the host enables it.
		setPullLoadEnable(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (!mFooterAdded) {
			mFooterAdded = true;
			// The footer must be added before super.setAdapter so that the adapter is wrapped with
			// it; it is not selectable.
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			// Enabling also clears a running load, so the next pull or tap can start another.
			mPullLoading = false;
			mFooterView.setHint(R.string.xlistview_footer_hint_normal);
			mFooterView.show();
		} else {
			mFooterView.hide();
		}
	}

	public FooterView getmFooterView() {
		return mFooterView;
	}

	/** Ends a refresh; also ends a running load-more, as callers only call this one. */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderHeight(0);
			mHeaderHint.setText(R.string.xlistview_header_hint_normal);
		}
		stopLoadMore();
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setHint(R.string.xlistview_footer_hint_normal);
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(getContext().getString(R.string.xlistview_header_last_time) + time);
	}

	/** True when the last row is shown and its bottom is not below the list's bottom edge. */
	public boolean isListViewReachBottomEdge() {
		// getCount includes the header and footer: with 20 rows it is 22, and the footer at
		// position 21 must be visible.
		if (getLastVisiblePosition() < getCount() - 1) {
			return false;
		}
		View last = getChildAt(getChildCount() - 1);
		// getChildAt counts only views on screen, so this is the last shown row; if no child is
		// laid out yet, the bottom counts as reached.
		return last == null || last.getBottom() <= getHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new gesture gets a fresh base Y and no upward pull.
			mLastY = ev.getRawY();
			mPullUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header's layout height is how far it is currently pulled open.
			int visible = mHeaderView.getLayoutParams().height;
			// The refresh branch takes precedence at the top: it opens on a downward move, and
			// once open it follows moves both ways, so pushing back up shrinks the header
			// (setHeaderHeight clamps at 0).
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (visible > 0 || deltaY > 0)) {
				// Example: a 30 px downward move on a header open 60 px gives 60 + 30 / 1.8 = 76
				// px.
				setHeaderHeight((int) (visible + deltaY / OFFSET_RADIO));
				mHeaderHint.setText(mHeaderView.getLayoutParams().height > mHeaderHeight
						? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
			} else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
					&& (mPullUp > 0 || deltaY < 0)) {
				// Upward moves (negative deltaY) raise mPullUp and downward ones lower it, never
				// below 0; an 18 px upward move adds 10 px.
				mPullUp = Math.max(0, mPullUp - deltaY / OFFSET_RADIO);
				mFooterView.setHint(mPullUp > mPullLoadDelta
						? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
			}
			break;
		// UP, CANCEL and any other action end the gesture.
		default:
			mLastY = -1;
			// Released above the threshold, the header snaps to exactly mHeaderHeight and stays
			// there while the refresh runs.
			if (mEnablePullRefresh && !mPullRefreshing
					&& mHeaderView.getLayoutParams().height > mHeaderHeight) {
				mPullRefreshing = true;
				setHeaderHeight(mHeaderHeight);
				mHeaderHint.setText(R.string.xlistview_header_hint_loading);
				if (mListener != null) {
					mListener.onRefresh();
				}
			} else if (!mPullRefreshing) {
				setHeaderHeight(0);
			}
			// startLoadMore checks again that load-more is enabled and idle.
			if (mPullUp > mPullLoadDelta) {
				startLoadMore();
			}
			mPullUp = 0;
			break;
		}
		// The event still reaches ListView, so the list scrolls normally while a pull is tracked.
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		// The flag is set before the listener runs, so a listener that calls stopLoadMore at once
		// clears it.
		mPullLoading = true;
		mFooterView.setHint(R.string.xlistview_header_hint_loading);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
		// Negative heights are clamped to 0; setLayoutParams requests a new layout, so the list
		// row resizes.
		lp.height = Math.max(0, height);
		mHeaderView.setLayoutParams(lp);
	}

	private static int dp(Context context, int dp) {
		// Rounds to the nearest pixel: 50 dp at density 2.625 is 131.25, and adding 0.5 gives 131.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
