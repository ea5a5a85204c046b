/*
 * Factory that the banner calls once per page it builds, expecting a Holder back.
 */
package com.beldetor.library.view.convenientbanner.holder;

/**
 * 为每一页创建 Holder
 */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
