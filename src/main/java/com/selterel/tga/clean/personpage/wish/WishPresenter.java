/*
 * Loads the wish gift catalogue for a room and submits wishes, keeping the last accepted wish in
 * preferences so the edit screen can restore it. loadWishGifts merges the server's recommended and
 * additional gifts into one unselected list for the view; on failure it hides loading and shows
 * the server's message. saveWish sends the text, count and gift id. Only a response code of 0
 * triggers cacheWish, whose '#'-joined string loadCachedWish later splits back into a SavedWish.
 */
package com.selterel.tga.clean.personpage.wish;

import android.text.TextUtils;

import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedomain.biz.wish.GetWishItemsUseCase;
import com.selterel.basedomain.biz.wish.SaveWishUseCase;
import com.selterel.basedomain.entity.wish.GetWishItems;
import com.selterel.basedomain.entity.wish.SaveWishResult;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.clean.personpage.bean.RecommendAndMoreGift;
import com.selterel.tga.clean.personpage.bean.SavedWish;
import com.selterel.tga.utils.ToastUtil;
import com.selterel.utils.span.LogUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class WishPresenter extends BasePresenter2<WishView> {

    private GetWishItemsUseCase getWishItemsUseCase;

    private SaveWishUseCase saveWishUseCase;

    @Inject
    public WishPresenter(PresenterDependencies dependencies, GetWishItemsUseCase getWishItemsUseCase, SaveWishUseCase saveWishUseCase) {
        super(dependencies, getWishItemsUseCase, saveWishUseCase);
        this.getWishItemsUseCase = getWishItemsUseCase;
        this.saveWishUseCase = saveWishUseCase;
    }

    public void loadWishGifts(String roomId) {
        getWishItemsUseCase.execute(new GetWishItemsUseCase.Params(roomId), new GetWishItemsUseCase.Callback2() {
            @Override
            public void onSuccess(GetWishItems result) {
                // Success needs code 0 and both lists present; if either list is null nothing is
                // shown, even when the other has gifts.
                if(result != null && result.getCode() == 0 && result.getData() != null
                        && result.getData().getRecommend() != null && result.getData().getMore() != null){
                    List<GetWishItems.DataBean.MoreBean> more = result.getData().getMore();
                    List<GetWishItems.DataBean.RecommendBean> recommend = result.getData().getRecommend();
                    List<RecommendAndMoreGift> gifts = new ArrayList<>();
                    // Recommended gifts are added first, so they fill the first chooser pages;
                    // numeric ids are turned into strings.
                    for(GetWishItems.DataBean.RecommendBean single : recommend){
                        gifts.add(new RecommendAndMoreGift(single.getCostValue(), String.valueOf(single.getId()), single.getKey(), single.getName(), single.getTitle(),false));
                    }

                    for(GetWishItems.DataBean.MoreBean single : more){
                        gifts.add(new RecommendAndMoreGift(single.getCostValue(), String.valueOf(single.getId()), single.getKey(), single.getName(), single.getTitle(), false));
                    }
                    getView().showGifts(gifts);
                }else{
                    // On failure, loading is hidden, and a toast appears only when the server sent
                    // a non-empty message.
                    getView().hideLoading();
                    if(result != null && !TextUtils.isEmpty(result.getMessage())){
                        ToastUtil.showCenterToast(result.getMessage());
                    }
                }
            }

            @Override
            public void onEmpty() {
                // An empty result only hides loading; no gifts are delivered to the view.
                getView().hideLoading();
            }
        });
    }

    public void saveWish(final String title, final String wishContent, final String giftNum, final String giftId){
        saveWishUseCase.execute(new SaveWishUseCase.Params(wishContent, giftNum, giftId), new SaveWishUseCase.Callback2() {
            @Override
            public void onSuccess(SaveWishResult result) {
                int code = result.getCode();
                LogUtil.d("LHD保存愿望成功:  " + code);
                // Only a code of 0 caches the wish; any other code shows the server's message and
                // leaves the previous cache in place.
                if(code == 0){
                    ToastUtil.showToast("保存愿望成功");
                    cacheWish(title, wishContent, giftNum, giftId);
                }else {
                    ToastUtil.showCenterToast(result.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A failed call only logs and shows a toast; nothing is cached.
                LogUtil.d("LHD保存愿望失败:  " + throwable.getMessage());
                ToastUtil.showToast("保存愿望失败");

            }
        });
    }

    private void cacheWish(String title, String wishContent, String giftNum, String giftId){
        // Fields are joined in the order title, content, count, id, for example "Rose#hi#10#3",
        // which is the order loadCachedWish reads them back.
        String value = title + "#" + wishContent + "#" + giftNum + "#" + giftId;
        PreferenceStore preferenceStore = PreferenceStore.getDefault(App.getAppContext());
        preferenceStore.setValueAsync("key_wish", value);
    }

    public SavedWish loadCachedWish(){
        PreferenceStore preferenceStore = PreferenceStore.getDefault(App.getAppContext());
        String value = preferenceStore.getDecodedString("key_wish","");
        if(!TextUtils.isEmpty(value)){
            String [] values = value.split("#");
            // No stored value, or fewer than four parts, yields null, which the edit screen treats
            // as no saved wish. Java's split drops trailing empty parts, so a value ending in '#'
            // has fewer than four parts.
            if(values != null && values.length >= 4){
                return new SavedWish(values[0], values[1], values[2], values[3]);
            }
        }
        return null;
    }
}
