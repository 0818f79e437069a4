/*
 * Lets an adapter give the swipe layout resource id for each position.
 */
package com.garvozo.swipe.interfaces;

public interface SwipeAdapterInterface {
    int getSwipeLayoutResourceId(int position);
}
