/*
 * Publishes one product into a room through a PublishInfoLoader and relays the start, success and
 * failure of that request to a caller-supplied PublishListener. The loader is created with the
 * presenter and its disposables are cleared in onDestroy, so it lives exactly as long as the
 * presenter.
 */
package com.selterel.tga.clean.liveshop.ProductsList;

import android.arch.lifecycle.Lifecycle;
import android.support.annotation.NonNull;

import com.selterel.livenet.bean.liveshop.PublishInfo;
import com.selterel.mvp.BasePresenter;
import com.selterel.mvp.contract.MvpView;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.clean.liveshop.ProductsList.listener.PublishListener;
import com.selterel.tga.clean.liveshop.usecase.PublishInfoLoader;

public class ItemPresenter extends BasePresenter {

    private PublishInfoLoader publishModel;

    public ItemPresenter(@NonNull Lifecycle lifecycle, @NonNull MvpView view) {
        super(lifecycle, view);
        publishModel = new PublishInfoLoader();
    }

    /**
     * With a null listener nothing is sent, because no one could receive the result.
     * onPublishStarted fires before the request starts, so the caller can show progress before
     * either callback arrives.
     */
    public void publish(String room_id, String product_id, int publishType, final PublishListener listener) {
        if (listener != null) {
            PublishInfoLoader.LoadParams params = new PublishInfoLoader.LoadParams(room_id, product_id, publishType);
            listener.onPublishStarted();
            publishModel.load(params, new PublishInfoLoader.LoadCallback() {
                @Override
                public void onSuccess(PublishInfo productListBean) {
                    Logger2.info("LHD ItemPresenter 操作成功");
                    listener.onPublishSucceeded(productListBean);
                }

                @Override
                public void onError() {
                    Logger2.info("LHD ItemPresenter 操作失败");
                    listener.onPublishFailed();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the loader's disposables ties any still-pending publish request to the
        // presenter's lifetime.
        if (publishModel != null) {
            publishModel.clearDisposables();
        }
    }
}
