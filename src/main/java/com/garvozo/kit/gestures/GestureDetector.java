/*
 * Contract for a touch handler that feeds drag, fling and scale events to one listener.
 */
package com.garvozo.kit.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	public abstract boolean onTouchEvent(MotionEvent event);

	public abstract boolean isScaling();

	public abstract void setOnGestureListener(OnGestureListener listener);

}
