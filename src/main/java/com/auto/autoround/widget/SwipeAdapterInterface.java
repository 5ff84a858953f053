/*
 * Supplies, for each list position, the resource id of its swipe layout.
 */
package com.auto.autoround.widget;

public interface SwipeAdapterInterface {
    int getSwipeLayoutResourceId(int position);
}
