package com.garvozo.swipe.implments;

import android.view.View;
import android.widget.BaseAdapter;

import com.garvozo.swipe.SwipeLayout;
import com.garvozo.swipe.interfaces.SwipeAdapterInterface;
import com.garvozo.swipe.interfaces.SwipeItemMangerInterface;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the open state of an adapter's swipe rows by position, so a recycled row shows the state of
 * the position it now holds. In Single mode, opening one row closes the others. The adapter is also
 * a SwipeAdapterInterface, which names the SwipeLayout inside each row.
 */
public class SwipeItemMangerImpl implements SwipeItemMangerInterface {

	public enum Mode {
		Single, Multiple
	}

	private Mode mode = Mode.Single;
	private final Set<Integer> openPositions = new LinkedHashSet<Integer>();
	private final Set<SwipeLayout> shownLayouts = new HashSet<SwipeLayout>();
	private final BaseAdapter adapter;

	public SwipeItemMangerImpl(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	/** Registers a freshly inflated row shown at this position. */
	public void initialize(View target, int position) {
		int resId = ((SwipeAdapterInterface) adapter).getSwipeLayoutResourceId(position);
		SwipeLayout layout = (SwipeLayout) target.findViewById(resId);
		PositionListener listener = new PositionListener();
		layout.addSwipeListener(listener);
		layout.setTag(resId, listener);
		shownLayouts.add(layout);
		updateConvertView(target, position);
	}

	/** Binds a recycled row to its new position and shows that position's state. */
	public void updateConvertView(View target, int position) {
		int resId = ((SwipeAdapterInterface) adapter).getSwipeLayoutResourceId(position);
		SwipeLayout layout = (SwipeLayout) target.findViewById(resId);
		PositionListener listener = (PositionListener) layout.getTag(resId);
		listener.position = position;
		if (openPositions.contains(position)) {
			layout.open();
		} else {
			layout.close();
		}
	}

	@Override
	public Mode getMode() {
		return mode;
	}

	@Override
	public void setMode(Mode mode) {
		this.mode = mode;
		openPositions.clear();
		shownLayouts.clear();
	}

	@Override
	public void openItem(int position) {
		if (mode == Mode.Single) {
			openPositions.clear();
		}
		openPositions.add(position);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void closeItem(int position) {
		openPositions.remove(position);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void closeAllExcept(SwipeLayout layout) {
		for (SwipeLayout s : new ArrayList<SwipeLayout>(shownLayouts)) {
			if (s != layout) {
				s.close();
			}
		}
	}

	@Override
	public List<Integer> getOpenItems() {
		return new ArrayList<Integer>(openPositions);
	}

	@Override
	public List<SwipeLayout> getOpenLayouts() {
		List<SwipeLayout> open = new ArrayList<SwipeLayout>();
		for (SwipeLayout s : shownLayouts) {
			if (s.isOpen()) {
				open.add(s);
			}
		}
		return open;
	}

	@Override
	public void removeShownLayouts(SwipeLayout layout) {
		shownLayouts.remove(layout);
	}

	@Override
	public boolean isOpen(int position) {
		return openPositions.contains(position);
	}

	/** Follows one row's state under the position it currently shows. */
	private class PositionListener implements SwipeLayout.SwipeListener {
		int position;

		@Override
		public void onStartOpen(SwipeLayout layout) {
			if (mode == Mode.Single) {
				closeAllExcept(layout);
			}
		}

		@Override
		public void onOpen(SwipeLayout layout) {
			if (mode == Mode.Single) {
				openPositions.clear();
			}
			openPositions.add(position);
		}

		@Override
		public void onClose(SwipeLayout layout) {
			openPositions.remove(position);
		}
	}
}
