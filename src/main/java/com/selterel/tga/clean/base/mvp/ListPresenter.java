/*
 * List-paging presenter. It builds a PageCounter from the attached view's page size. loadData
 * passes each page to that counter to learn whether more pages exist, then gives the view the list
 * after transformList. showError resets paging and reports the error.
 */
package com.selterel.tga.clean.base.mvp;

import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.clean.e.PageCounter;

import java.util.List;

public class ListPresenter<T, V extends ListView2> extends BasePresenter2<V> {

    protected PageCounter listHelper;

    public ListPresenter(PresenterDependencies dependencies, Object... args) {
        super(dependencies, args);
        // With no view attached at construction, listHelper stays null.
        if (isViewAttached()) {
            listHelper = new PageCounter(getView().getPageSize());
        }
    }

    public void loadData(boolean isLoadMore, List<T> data) {
        loadData(isLoadMore,data,false);
    }
    public void loadData(boolean isLoadMore, List<T> data, boolean skipHasMore) {
        // A null page is ignored completely; an empty list still goes through the counter and
        // reaches the view.
        if (isViewAttached() && data != null) {
            boolean hasMore = listHelper.onPageLoaded(data);
            // With skipHasMore true, the counter still advances but the view's has-more state is
            // left as it was.
            if (!skipHasMore) {
                getView().setHasMore(hasMore);
            }
            getView().showList(transformList(data,isLoadMore),isLoadMore);
        }
    }

    public void showError(Throwable throwable, boolean isLoadmore) {
        if (isViewAttached()) {
            // The page counter is reset before the view is told, and showError is given a null
            // list.
            listHelper.resetPage();
            getView().dismissProgress();
            getView().showError(null, throwable,isLoadmore);
        }
    }


    /**
     * Hook for subclasses to reshape each page before display; the default returns the same list.
     */
    protected List<T> transformList(List<T> list, boolean isLoadmore){
        return list;
    }
}
