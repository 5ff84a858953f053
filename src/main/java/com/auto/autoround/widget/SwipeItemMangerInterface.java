package com.auto.autoround.widget;

import java.util.List;

/**
 * Tracks open swipe rows both by adapter position and by SwipeLayout instance, under a Mode
 * defined in SwipeItemMangerImpl.
 */
public interface SwipeItemMangerInterface {
    /**
     * Return the CURRENT mode.
     */
    SwipeItemMangerImpl.Mode getMode();

    /**
     * Change the CURRENT mode.
     */
    void  setMode(SwipeItemMangerImpl.Mode mode);

    /**
     * Open a specific item.
     */
    void openItem(int position);

    /**
     * Close a specific item.
     */
    void closeItem(int position);

    /**
     * Get opened items’ position.
     */
    List<Integer> getOpenItems();

    /**
     * Get opened swipeLayout.
     */
    List<SwipeLayout> getOpenLayouts();

    /**
     * Close all items except the given layout.
     */
    void closeAllExcept(SwipeLayout layout);

    /**
     * If the specific item is open.
     */
    boolean isOpen(int position);

    void removeShownLayouts(SwipeLayout layout);
}
