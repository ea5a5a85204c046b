/*
 * The list calls create once for each newly built row layout to fill that row's empty menu.
 */
package com.beldetor.library.view.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
