/*
 * Builds one AnimEntity per firework gift name found in the gift cache, each under the groupAnim
 * folder of the request's root path. The request's data must be an android Pair, which getPairData
 * returns as Pair<Integer, String>.
 */
package com.selterel.livecore.animload.source;

import android.util.Pair;

import com.selterel.livecore.animload.entity.AnimEntity;
import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.domain.config.GiftConfig2;
import com.selterel.livecore.domain.entity.gift.Gifts;

import java.util.ArrayList;
import java.util.List;

public class PairGiftsSource implements AnimDataSource {

    private AnimRequest model;

    public PairGiftsSource(AnimRequest model) {
        this.model = model;
    }

    @Override
    public Object getData() {
        return getEntities();
    }

    @Override
    public AnimRequest getModel() {
        return this.model;
    }

    public List<AnimEntity> getEntities() {
        AnimRequest model = getModel();
        // A null request or non-Pair data throws; the Pair's contents are not checked here.
        if (model == null || !(model.data instanceof Pair)) {
            throw new RuntimeException("model null or not instanceof BirthCakeBean..");
        }
        List<AnimEntity> animEntities = new ArrayList<>();
        // Order follows GiftConfig2.fireworkNames; unknown names are skipped, so an empty list is
        // possible.
        for (String giftName : GiftConfig2.fireworkNames) {
            Gifts gifts = GiftCache.getInstance().findGift(giftName);
            if (gifts != null) {
                AnimEntity animEntity = createEntity(gifts, model.rootPath + "/groupAnim");
                animEntities.add(animEntity);
            }
        }
        return animEntities;
    }

    /**
     * The cast is unchecked: the Pair's element types are only verified when first or second is
     * used as Integer or String.
     */
    public Pair<Integer, String> getPairData() {
        return (Pair<Integer, String>) this.model.data;
    }

    /**
     * Same fields as GroupGiftsSource builds: consume app icon, sorted index as ranking, groupAnim
     * path.
     */
    private AnimEntity createEntity(Gifts gifts, String rootPath) {
        if (gifts == null) return null;
        String giftName = gifts.getName();
        String icon = gifts.getConsumeAppIcon();
        String iconUrl = gifts.getConsumeAppIconUrl();
        int ranking = gifts.getItemSortedIndex();
        AnimEntity entity = new AnimEntity(icon, iconUrl, giftName, ranking, rootPath, true);
        return entity;
    }

}
