/*
 * Receives the data index of the banner page that was tapped.
 */
package com.beldetor.library.view.convenientbanner.listener;

/**
 * 轮播页点击
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
