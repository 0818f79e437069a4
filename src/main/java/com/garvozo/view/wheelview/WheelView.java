/*
 * Draws a vertical wheel of text items and turns drags and flings into changes of the current
 * item. Touch moves feed doScroll, which adds to scrollingOffset, turns each whole item height
 * passed into a new current item, and keeps the remainder as the offset. On release, the wheel
 * either starts a Scroller fling or calls justify, which scrolls to the nearest item. The
 * animation Runnable calls step, which feeds the Scroller's progress back into doScroll; when a
 * fling ends it justifies, and when justifying ends it finishes. Changing listeners hear each new
 * current item; scrolling listeners hear when a gesture starts and ends.
 */
package com.garvozo.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items. Dragged or flung, it settles on the nearest item, which becomes the
 * current one; the item in the middle band is the current item.
 */
public class WheelView extends View {
	/** Text size of the items in pixels; callers set it from the screen height. */
	public int TEXT_SIZE;

	private static final int ITEM_COLOR = 0xFF999999;
	private static final int CURRENT_COLOR = 0xFF222222;
	private static final int BAND_COLOR = 0xFFCCCCCC;
	/**
	 * Length in milliseconds of the settling scroll that justify starts.
	 */
	private static final int JUSTIFY_DURATION = 200;

	private WheelAdapter adapter;
	private int currentItem;
	/**
	 * Rows shown; this sets the measured height and how many rows onDraw draws.
	 */
	private int visibleItems = 5;
	private String label;
	private boolean cyclic;

	/** How far (px) the items are moved down from where the current item rests. */
	private int scrollingOffset;
	/**
	 * True from the first move of a gesture, or from a release with an offset, until
	 * finishScrolling; used to tell scrolling listeners about each start and finish only once.
	 */
	private boolean scrolling;
	/**
	 * True while the Scroller runs justify's settle, so step treats its end as finished rather
	 * than settling again.
	 */
	private boolean justifying;
	private float lastTouchY;
	/**
	 * The Scroller's Y at the previous step; each step passes only the difference to doScroll.
	 */
	private int lastScrollerY;
	private VelocityTracker velocityTracker;
	private final Scroller scroller;
	private final int minFlingVelocity;
	private final int maxFlingVelocity;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	/**
	 * One animation frame; step posts it again every 10 ms while the Scroller moves.
	 */
	private final Runnable animation = new Runnable() {
		@Override
		public void run() {
			step();
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Defaults to 18 sp until a caller sets TEXT_SIZE.
		TEXT_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				context.getResources().getDisplayMetrics());
		scroller = new Scroller(context);
		ViewConfiguration config = ViewConfiguration.get(context);
		minFlingVelocity = config.getScaledMinimumFlingVelocity();
		maxFlingVelocity = config.getScaledMaximumFlingVelocity();
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		int count = itemsCount();
		// A shorter adapter moves the current item to its last item, or to 0 when it is empty,
		// without telling the changing listeners.
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	/** A cyclic wheel goes on from its last item to its first. */
	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Makes item {@code index} current; an index out of range is ignored. */
	public void setCurrentItem(int index) {
		// The offset is cleared first; changeItem tells listeners only if the index really
		// changes.
		if (index >= 0 && index < itemsCount()) {
			scrollingOffset = 0;
			changeItem(index);
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int itemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int itemHeight() {
		// Each row is twice the text size and at least 2 px; 40 px text gives 80 px rows.
		return Math.max(TEXT_SIZE, 1) * 2;
	}

	/** Makes item {@code index} current (wrapped into range) and tells the changing listeners. */
	private void changeItem(int index) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		// Wraps in both directions: with 12 items, -1 becomes 11 and 12 becomes 0.
		index = (index % count + count) % count;
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			// Iterates over a copy, so a listener may add listeners while it is being called.
			for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
				l.onChanged(this, old, index);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the event to other views when the wheel is disabled or empty.
		if (!isEnabled() || itemsCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (getParent() != null) {
				// Stops a scrolling parent from taking over the gesture once it has started here.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			lastTouchY = event.getY();
			// A touch stops any fling or settle that is running; the current offset is kept and
			// scrolling resumes from it.
			scroller.forceFinished(true);
			removeCallbacks(animation);
			justifying = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only whole pixels are used; lastTouchY advances by that amount, so the fractions
			// carry over into the next move.
			int delta = (int) (event.getY() - lastTouchY);
			if (delta != 0) {
				startScrolling();
				lastTouchY += delta;
				doScroll(delta);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Velocity in px per second, capped at the system maximum.
			velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			// A tap with no movement and no offset does nothing.
			if (scrolling || scrollingOffset != 0) {
				startScrolling();
				if (Math.abs(velocity) > minFlingVelocity) {
					lastScrollerY = 0;
					// The fling starts at 0 with very wide bounds; step turns the Scroller's Y
					// into deltas.
					scroller.fling(0, 0, 0, velocity, 0, 0, -0x3fffffff, 0x3fffffff);
					post(animation);
				} else {
					justify();
				}
			}
			break;
		}
		return true;
	}

	private void startScrolling() {
		if (!scrolling) {
			scrolling = true;
			for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
				l.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		justifying = false;
		if (scrolling) {
			scrolling = false;
			for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
				l.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	/** Moves the items by {@code delta} px; whole items passed change the current item. */
	private void doScroll(int delta) {
		int h = itemHeight();
		int count = itemsCount();
		scrollingOffset += delta;
		// Integer division truncates toward zero: with 80 px rows, an offset of 170 passes 2 items
		// (the current item moves up by 2) and leaves 10; -170 passes -2 and leaves -10.
		int passed = scrollingOffset / h;
		int pos = currentItem - passed;
		// A non-cyclic wheel stops at either end: passed is cut to the items that exist, and the
		// offset keeps the rest.
		if (!cyclic) {
			if (pos < 0) {
				passed = currentItem;
				pos = 0;
			} else if (pos >= count) {
				passed = currentItem - count + 1;
				pos = count - 1;
			}
		}
		int offset = scrollingOffset - passed * h;
		changeItem(pos);
		scrollingOffset = offset;
		// At an end, further pull is dropped and any fling is stopped, so the wheel never goes
		// past its first or last item.
		if (!cyclic && (currentItem == 0 && scrollingOffset > 0 || currentItem == count - 1 && scrollingOffset < 0)) {
			scrollingOffset = 0;
			scroller.forceFinished(true);
		}
		invalidate();
	}

	/** Scrolls the rest of the way to the nearest item. */
	private void justify() {
		int h = itemHeight();
		int distance;
		// Within half a row the wheel settles back, beyond it it goes on to the next item: with 80
		// px rows, an offset of 30 gives -30, and an offset of 50 gives +30, which brings the item
		// above into the middle.
		if (Math.abs(scrollingOffset) <= h / 2) {
			distance = -scrollingOffset;
		} else {
			distance = scrollingOffset > 0 ? h - scrollingOffset : -h - scrollingOffset;
		}
		if (distance == 0) {
			finishScrolling();
			return;
		}
		justifying = true;
		lastScrollerY = 0;
		scroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
		post(animation);
	}

	private void step() {
		// computeScrollOffset moves the Scroller forward to the current time and returns false
		// once it had already finished.
		boolean more = scroller.computeScrollOffset();
		int y = scroller.getCurrY();
		if (y != lastScrollerY) {
			doScroll(y - lastScrollerY);
			lastScrollerY = y;
		}
		// Still moving, so the next frame runs in 10 ms.
		if (more && !scroller.isFinished()) {
			postDelayed(animation, 10);
		} else if (justifying) {
			// The end of a settle clears the offset and ends the gesture.
			scrollingOffset = 0;
			finishScrolling();
		} else {
			// When a fling ends, the wheel settles to the nearest item.
			justify();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		paint.setTextSize(TEXT_SIZE);
		int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
		// The width fits the longest item, measured as that many copies of one wide glyph and at
		// least two, plus the label with a gap of half a text size, plus a margin of one text
		// size.
		int width = (int) (paint.measureText("国") * Math.max(maxLength, 2))
				+ (label == null ? 0 : (int) paint.measureText(label) + TEXT_SIZE / 2)
				+ TEXT_SIZE + getPaddingLeft() + getPaddingRight();
		// Example: 5 rows of 80 px give 400 px plus padding.
		int height = itemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int h = itemHeight();
		int centerY = getHeight() / 2;
		int centerX = getWidth() / 2;
		paint.setColor(BAND_COLOR);
		// Two lines mark the band of the middle row; they are drawn even when there are no items.
		canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paint);
		canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paint);
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		paint.setTextSize(TEXT_SIZE);
		paint.setTextAlign(Paint.Align.CENTER);
		// This offset centres the text vertically on a given y.
		float baseline = -(paint.descent() + paint.ascent()) / 2;
		// One extra row is drawn on each side, so rows sliding in at the edges show during a
		// scroll; with 5 visible rows, items -3 to +3 are drawn.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			paint.setColor(i == 0 ? CURRENT_COLOR : ITEM_COLOR);
			// Only the middle slot is drawn dark, whatever the offset.
			canvas.drawText(text, centerX, centerY + i * h + scrollingOffset + baseline, paint);
		}
		if (label != null && label.length() > 0) {
			String current = adapter.getItem(currentItem);
			paint.setColor(CURRENT_COLOR);
			paint.setTextAlign(Paint.Align.LEFT);
			// The label sits a quarter of a text size to the right of the current item's text and
			// does not move with the scroll.
			float x = centerX + (current == null ? 0 : paint.measureText(current) / 2) + TEXT_SIZE / 4;
			canvas.drawText(label, x, centerY + baseline, paint);
		}
	}
}
