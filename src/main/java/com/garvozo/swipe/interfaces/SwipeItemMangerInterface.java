/*
 * Contract for tracking which swipe rows are open, by position and by SwipeLayout, under a mode
 * from SwipeItemMangerImpl, with calls to open or close one row or close all but one.
 */
package com.garvozo.swipe.interfaces;

import com.garvozo.swipe.SwipeLayout;
import com.garvozo.swipe.implments.SwipeItemMangerImpl;

import java.util.List;

public interface SwipeItemMangerInterface {

    SwipeItemMangerImpl.Mode getMode();

    void setMode(SwipeItemMangerImpl.Mode mode);

    void openItem(int position);

    void closeItem(int position);

    void closeAllExcept(SwipeLayout layout);

    List<Integer> getOpenItems();

    List<SwipeLayout> getOpenLayouts();

    void removeShownLayouts(SwipeLayout layout);

    boolean isOpen(int position);
}
