/*
 * Tracks paging state for list loading. getCurrentPage(true) starts over from page 0, onPageLoaded
 * advances the count after each non-empty result and decides whether more pages exist, and
 * resetPage restores the count saved by the last rewind.
 */
package com.selterel.tga.clean.e;

import com.selterel.sputils.util.Logger2;

import java.util.List;

/**
 * Description:分页帮助类
 */

public class PageCounter {

    /**
     * 默认分页大小
     */
    private static int defaultPageSize = 30;
    /**
     * 分页大小
     */
    private int pageSize;

    /**
     * 当前已经翻过多少页
     */
    private int currentPage;

    /**
     * 上一次翻页，用于重置页的序号
     */
    private int lastPage;

    /**
     * 是否还有更多
     */
    private boolean hasMore;


    public PageCounter(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getCurrentPage(boolean startOfPage) {
        if (startOfPage) rewindPage();
        return currentPage;
    }

    public <T> boolean onPageLoaded(List<T> list) {
        int count = list != null ? list.size() : 0;
        if (count > 0) currentPage++;
        Logger2.error("currentPage==" + currentPage);
        // A full page means more may follow: with pageSize 30, 30 items give true, 12 give false,
        // and null or empty gives false without advancing the page.
        hasMore = count >= pageSize;
        return hasMore;
    }

    public void resetPage() {
        // Undoes a rewind, putting the count back where it stood before the last
        // getCurrentPage(true).
        currentPage = lastPage;
    }


    /**
     * restart counting
     */
    private void rewindPage() {
        lastPage = currentPage;
        currentPage = 0;
        hasMore = true;
    }
}
