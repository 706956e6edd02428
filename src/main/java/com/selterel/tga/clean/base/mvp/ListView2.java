/*
 * Contract for paged list screens. The presenter pushes pages, the has-more flag and errors to it,
 * and reads getPageSize to size its page counter.
 */
package com.selterel.tga.clean.base.mvp;

import java.util.List;

public interface ListView2<T> extends ContentView {

    void showError(List<T> list, Throwable throwable, boolean isLoadmore);

    void showList(List<T> data,boolean isLoadmore);

    void setHasMore(boolean hasMore);

    int getPageSize();
}
