/*
 * A flow layout for tag views. setTags inflates one TextView per Tag and stores the Tag on it with
 * setTag. onMeasure and onLayout then walk the children in the same order: each child goes after
 * the previous one with 8 dp spacing, and a new row starts when the next child would pass the
 * content width. Both passes use the same wrap test, with x offset by the left padding in
 * onLayout. Each row is as tall as its tallest child.
 */
package com.garvozo.view.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvozo.R;
import com.garvozo.kit.Finder;

import java.util.List;

/**
 * Flow layout of tags: one R.layout.tag view per Tag, laid out left to right and wrapped onto a
 * new line when a row is full.
 */
public class TagListView extends ViewGroup {

	private final int spacing;

	public TagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 8 dp, truncated to whole pixels, used both between tags and between rows.
		spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Replaces the shown tags: each shows its title, with its left drawable when it has one.
	 */
	public void setTags(List<Tag> tags) {
		// Old views are removed first, so a second call replaces the tags rather than appending to
		// them.
		removeAllViews();
		for (Tag tag : tags) {
			TextView view = (TextView) Finder.inflate(getContext(), R.layout.tag);
			view.setText(tag.getTitle());
			// 0 means no drawable, so the inflated layout's own drawables are kept.
			if (tag.getLeftDrawableResId() != 0) {
				view.setCompoundDrawablesWithIntrinsicBounds(tag.getLeftDrawableResId(), 0, 0, 0);
			}
			view.setTag(tag);
			addView(view);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		// With an UNSPECIFIED width there is no limit, so all tags go on one row.
		boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
		int x = 0, y = 0, rowHeight = 0, width = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			// The x > 0 test puts a tag wider than the row on its own row instead of wrapping
			// before the first tag.
			if (bounded && x > 0 && x + child.getMeasuredWidth() > maxWidth) {
				x = 0;
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			x += child.getMeasuredWidth() + spacing;
			// Subtracting the spacing drops the trailing gap: tags 40 and 30 px wide give x = 86
			// and a width of 78.
			width = Math.max(width, x - spacing);
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		// The height is the finished rows plus the last row's height; resolveSize keeps it within
		// the parent's limits.
		setMeasuredDimension(
				resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The right limit is in the view's own coordinates; x already includes the left padding.
		int maxWidth = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxWidth) {
				x = getPaddingLeft();
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			x += child.getMeasuredWidth() + spacing;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
	}
}
