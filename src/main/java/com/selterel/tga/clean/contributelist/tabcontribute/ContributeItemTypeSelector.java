/*
 * Chooses the row layout for the contribution list: the first three positions use
 * contribute_top_item (type 0) and every later position uses contribute_item (type 1).
 */
package com.selterel.tga.clean.contributelist.tabcontribute;

import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.coreviews.b.a.ItemTypeSupport;
import com.selterel.tga.R;

public class ContributeItemTypeSelector implements ItemTypeSupport<RankItem> {

    /**
     * 列表item布局样式
     *
     * @param viewType
     * @return
     */
    @Override
    public int getLayoutId(int viewType) {
        int layoutId = R.layout.contribute_item;
        // Any type other than 0 falls back to contribute_item.
        switch (viewType) {
            case 0:
                layoutId = R.layout.contribute_top_item;
                break;
        }
        return layoutId;
    }

    /**
     * 获取item类型
     *
     * @param position
     * @param rankItem
     * @return 0:前三名 1:其他
     */
    @Override
    public int getItemType(int position, RankItem rankItem) {
        int viewType = 1;
        // Only the position decides, not the item: position 2 is type 0 and position 3 is type 1.
        if (position < 3) {
            viewType = 0;
        }
        return viewType;
    }
}
