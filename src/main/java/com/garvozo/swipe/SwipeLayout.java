package com.garvozo.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A list row that slides sideways. Its first child is the bottom view (laid at the right edge, e.g.
 * a menu) and its second child the surface: dragging the surface to the left uncovers the bottom
 * view. A tap on the surface of a closed row reaches the list's item click.
 */
public class SwipeLayout extends FrameLayout {

	/** Told when a row starts to open, is open or is closed. */
	public interface SwipeListener {
		void onStartOpen(SwipeLayout layout);

		void onOpen(SwipeLayout layout);

		void onClose(SwipeLayout layout);
	}

	private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();
	private final int touchSlop;
	/** The surface's distance from its closed place: 0 closed, minus the bottom view's width open. */
	private int offset;
	private boolean open;
	private boolean dragging;
	private float downX, downY;
	private int startOffset;

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void addSwipeListener(SwipeListener l) {
		listeners.add(l);
	}

	public boolean isOpen() {
		return open;
	}

	public void open() {
		setState(true);
	}

	public void close() {
		setState(false);
	}

	private View getSurfaceView() {
		return getChildAt(getChildCount() - 1);
	}

	private int getMenuWidth() {
		return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
	}

	private void setState(boolean toOpen) {
		boolean changed = open != toOpen;
		open = toOpen;
		moveSurface(toOpen ? -getMenuWidth() : 0);
		requestLayout();
		if (changed) {
			for (SwipeListener l : new ArrayList<SwipeListener>(listeners)) {
				if (toOpen) {
					l.onOpen(this);
				} else {
					l.onClose(this);
				}
			}
		}
	}

	private void moveSurface(int to) {
		View surface = getSurfaceView();
		if (surface != null) {
			surface.offsetLeftAndRight(to - offset);
		}
		offset = to;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int to = open && !dragging ? -getMenuWidth() : offset;
		offset = 0;
		moveSurface(to);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			startTouch(ev);
			// The surface takes the touches on it, so the bottom view it covers gets none.
			View surface = getSurfaceView();
			return surface != null && ev.getX() >= surface.getLeft() && ev.getX() < surface.getRight();
		}
		return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startTouch(ev);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (dragging || startDrag(ev)) {
				int to = (int) (startOffset + ev.getX() - downX);
				moveSurface(Math.max(-getMenuWidth(), Math.min(0, to)));
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				release();
			} else if (open) {
				close();
			} else {
				performRowClick();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				release();
			}
			return true;
		default:
			return true;
		}
	}

	private void startTouch(MotionEvent ev) {
		downX = ev.getX();
		downY = ev.getY();
		startOffset = offset;
		dragging = false;
	}

	/** Starts a drag once the finger has moved sideways more than the touch slop. */
	private boolean startDrag(MotionEvent ev) {
		float dx = ev.getX() - downX;
		if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
			dragging = true;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (!open) {
				for (SwipeListener l : new ArrayList<SwipeListener>(listeners)) {
					l.onStartOpen(this);
				}
			}
		}
		return dragging;
	}

	/** Settles a drag: open when the surface uncovered more than half of the bottom view. */
	private void release() {
		dragging = false;
		boolean toOpen = offset < -getMenuWidth() / 2;
		if (toOpen == open) {
			moveSurface(open ? -getMenuWidth() : 0);
		} else {
			setState(toOpen);
		}
	}

	/** Hands a tap on the surface to the list holding this row, as its item click. */
	private void performRowClick() {
		View row = this;
		ViewParent parent = getParent();
		while (parent instanceof View && !(parent instanceof AdapterView)) {
			row = (View) parent;
			parent = parent.getParent();
		}
		if (parent instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) parent;
			int position = list.getPositionForView(row);
			if (position != AdapterView.INVALID_POSITION) {
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
			}
		}
	}
}
