/*
 * Declares no members beyond PagerAdapter's, which subclasses must implement.
 */
package com.selterel.livecore.utils;

import android.support.v4.view.PagerAdapter;

public abstract class ExFragmentPagerAdapter extends PagerAdapter {
}
