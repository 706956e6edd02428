/*
 * Declares a callback that is told which gift was tapped.
 */
package com.selterel.tga.clean.personpage.wish.listener;

import com.selterel.tga.clean.personpage.bean.RecommendAndMoreGift;

/**
 * A gift was tapped in the chooser grid.
 */
public interface OnGiftSelectedListener {
    void onGiftSelected(RecommendAndMoreGift gift);
}
