/*
 * Builds a single AnimEntity for one gift, given either as a Gifts object or as an id looked up in
 * GiftCache. The request's type picks the folder, name suffix and icon pair, and firework and
 * bless gifts of type 3 go to the groupAnim folder the group and pair sources use.
 */
package com.selterel.livecore.animload.source;

import com.selterel.livecore.animload.entity.AnimEntity;
import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.domain.config.GiftConfig2;
import com.selterel.livecore.domain.entity.gift.Gifts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SingleGiftSource implements AnimDataSource {

    private AnimRequest model;
    /**
     * Firework names first, then bless names; an exception while filling it is printed and leaves
     * whatever was already added, which then limits type 3 routing.
     */
    private List<String> giftNames;

    public SingleGiftSource(AnimRequest model) {
        this.model = model;
        giftNames = new ArrayList<>();
        try{
            giftNames.addAll(Arrays.asList(GiftConfig2.fireworkNames));
            giftNames.addAll(Arrays.asList(GiftConfig2.blessNames));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public Object getData() {
        return getEntity();
    }

    @Override
    public AnimRequest getModel() {
        return this.model;
    }

    public AnimEntity getEntity() {
        AnimRequest model = getModel();
        // Returns null for a null request, data of any other type, or an id the cache cannot
        // resolve.
        if (model == null) return null;
        Gifts gifts;
        if (model.data instanceof Gifts) {
            gifts = (Gifts) model.data;
        } else if (model.data instanceof String) {
            String giftId = (String) model.data;
            gifts = GiftCache.getInstance().findGiftById(giftId);
        } else {
            return null;
        }
        return gifts == null ? null : createEntity(gifts, model.rootPath, model.type);
    }

    /**
     * @param rootPath 下载的根目录，也是已缓存的根目录
     */
    private AnimEntity createEntity(Gifts gifts, String rootPath, int type) {
        if (gifts == null) return null;
        String path;
        String giftName;
        String icon = "";
        String iconUrl = "";
        // Example with gift "rose" and rootPath "/r": type 6 gives "/r/magicGift" and
        // "rose_magic"; type 3 gives "/r/largeGift" and "rose_large" unless rose is a group gift;
        // any other type gives "/r/gift" and plain "rose".
        switch (type) {
            case 3: // large gift animation
                // Group gifts keep their plain name and groupAnim path, matching the entities
                // GroupGiftsSource and PairGiftsSource build for them.
                if (giftNames != null && giftNames.contains(gifts.getName())){
                    path = rootPath + "/groupAnim";
                    giftName = gifts.getName();
                }else {
                    path = rootPath + "/largeGift";
                    giftName = gifts.getName() + "_large";
                }
                icon = gifts.getConsumeAppIcon();
                iconUrl = gifts.getConsumeAppIconUrl();
                break;
            case 6: // magic gift animation
                path = rootPath + "/magicGift";
                giftName = gifts.getName() + "_magic";
                icon = gifts.getMagicIcon();
                iconUrl = gifts.getMagicIconUrl();
                break;
            default:
                path = rootPath + "/gift";
                giftName = gifts.getName();
                icon = gifts.getBackgroundAppIcon2();
                iconUrl = gifts.getBackgroundAppIcon2Url();
                break;
        }
        int ranking = gifts.getItemSortedIndex();
        AnimEntity entity = new AnimEntity(icon, iconUrl, giftName, ranking, path, true);
        return entity;
    }

}
