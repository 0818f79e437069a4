package com.garvozo.view.wheelview;

/**
 * Interface for a wheel adapter.
 */
public interface WheelAdapter {
	
	public int getItemsCount();
	
	public String getItem(int index);
	public int getMaximumLength();
}
