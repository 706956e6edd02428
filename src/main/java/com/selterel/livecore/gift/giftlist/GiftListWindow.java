/*
 * Splits tabbed gift lists into fixed-size pages and keeps a tab bar, a page indicator and a paged
 * list in step. setGiftData fills pageGifts with each page's gifts and pageAdapters with a grid
 * adapter or Stock placeholder per page, stamping each TabGifts with its page range and tab-bar
 * position. onPageSelected and onTabClicked then map between pages and tabs through those ranges.
 * updateTabGifts rebuilds one tab's pages in place, with setPage, removePages and shiftTabs
 * keeping both lists, the pager adapter and later tab ranges aligned. selectGift and updateGift
 * edit gifts across all pages and push changed entries to their page adapters.
 */
package com.selterel.livecore.gift.giftlist;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;

import cn.calvavel.customtablayout.Tab;

import com.selterel.livearch.layout.adapter.ListAdapter2;
import com.selterel.livecore.R;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.entity.gift.Stock;
import com.selterel.livecore.domain.entity.gift.TabGifts;
import com.selterel.livecore.gift.window.GiftPageController;
import com.selterel.livecore.gift.window.GiftWindowTheme;
import com.selterel.utils.span.DensityUtil;
import com.selterel.utils.span.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftListWindow extends GiftPageController {
    /**
     * Columns then rows per page: 4 by 2 holds 8 gifts in portrait, 2 by 3 holds 6 in landscape.
     * Index 0 becomes the grid's column count and index 1 the row count used for item height.
     */
    private static final int[] PORTRAIT_GRID_SIZE = new int[]{4, 2};
    private static final int[] LANDSCAPE_GRID_SIZE = new int[]{2, 3};
    private GiftListAdapter pagerAdapter = null;
    private List<TabGifts> tabGifts;
    /**
     * Parallel lists indexed by pager position: pageGifts holds each page's gifts and pageAdapters
     * the matching GiftGridAdapter or Stock item given to the pager adapter.
     */
    private List<List<Gifts>> pageGifts = new ArrayList<>();
    private List<Object> pageAdapters = new ArrayList<>();

    public GiftListWindow(Context context) {
        super(context);
        setGridSizes(PORTRAIT_GRID_SIZE, LANDSCAPE_GRID_SIZE);
    }

    @Override
    public void setTheme(GiftWindowTheme theme) {
        super.setTheme(theme);
        if (pagerAdapter != null) {
            pagerAdapter.setWindowStyle(theme);
        }
    }

    /**
     * Must run before setGiftData, which casts the pager's adapter to GiftListAdapter without a
     * check.
     */
    public void initAdapter() {
        if (pager != null) {
            pagerAdapter = new GiftListAdapter(context);
            pager.setAdapter(pagerAdapter);
        }
    }

    /**
     * Finds the tab whose range [startIndex, endIndex) contains position. For a tab at [3, 6),
     * position 4 selects that tab's label and shows page 1 of 3 on the indicator.
     */
    @Override
    public void onPageSelected(int oldPosition, int position) {
        if (tabGifts == null) {
            return;
        }
        for (TabGifts gifts : tabGifts) {
            if (gifts == null) {
                continue;
            }
            int startIndex = gifts.getStartIndex();
            int endIndex = gifts.getEndIndex();
            if (position >= startIndex && position < endIndex) {
                int index = gifts.getTabIndex();
                LogUtil.log(">>>--name: " + gifts.getName() + "  tabIndex: " + index);
                tabLayout.setCurrentItem(index);
                int pageNum = gifts.getPageNum();
                if (indicator != null) {
                    if (pageNum > 1 && indicator != null) {
                        indicator.setVisibility(View.VISIBLE);
                        indicator.setPageCount(pageNum);
                    } else {
                        indicator.setVisibility(View.INVISIBLE);
                    }
                    indicator.setSelectedPage(position - startIndex);
                }
                break;
            }
        }
    }

    @Override
    public void onTabClicked(Tab tab, int index) {
        // index is a label position, so it is matched against tabIndex, not the input position.
        // An index no tab has is ignored. Otherwise the pager jumps to that tab's first page.
        if (tabGifts != null) {
            for (TabGifts gifts : tabGifts) {
                if (gifts != null && gifts.getTabIndex() == index) {
                    int vpStartIndex = gifts.getStartIndex();
                    pager.scrollToPage(vpStartIndex);
                    break;
                }
            }
        }
    }

    /**
     * 对礼物进行布局
     *
     * @param portrait 竖屏状态
     * @param gifts    礼物
     */
    public List<Object> setGiftData(boolean portrait, List<TabGifts> gifts) {
        this.tabGifts = gifts;
        pageGifts.clear();
        pageAdapters.clear();
        // A page holds giftSize[0] * giftSize[1] gifts.
        int[] giftSize = getGridSize(portrait);
        List<Gifts> pageGiftList = new ArrayList<>();
        // vpStartIndex is the current tab's first page, vpEndIndex the number of pages this tab
        // adds, and pageCount the page total before it.
        int vpStartIndex = 0;
        int vpEndIndex = 0;
        int pageCount = 0;
        int tabIndex = 0;
        if (gifts != null) {
            for (int i = 0; i < gifts.size(); i++) {
                TabGifts tab = gifts.get(i);
                List<Gifts> list = tab.getGifts();
                if (list == null) {
                    list = new ArrayList<>();
                }
                // An empty stock tab still gets one empty page, so the pager has a place to show
                // the stock view.
                if (tab.isStock() && list.size() == 0) {
                    List<Gifts> pageList = new ArrayList<>();
                    pageGifts.add(pageList);
                    vpEndIndex = 1;
                    tab.setPageNum(1);
                } else {
                    // A list smaller than one page becomes exactly one page, even when it is
                    // empty. pageGiftList is always empty here, because every earlier tab left it
                    // reset.
                    if (list.size() < giftSize[0] * giftSize[1]) {
                        pageGiftList.addAll(list);
                        pageGifts.add(pageGiftList);
                        vpEndIndex = 1;
                        pageGiftList = new ArrayList<>();
                    } else {
                        // With 8 per page, 19 gifts flush pages at j = 7 and j = 15, and the last
                        // 3 are flushed at j = 18, giving 3 pages. With 16 gifts the list is
                        // already empty after the j = 15 flush, so no extra page is added.
                        vpEndIndex = 0;
                        for (int j = 0; j < list.size(); j++) {
                            Gifts giftInfo = list.get(j);
                            pageGiftList.add(giftInfo);
                            if (pageGiftList.size() == giftSize[0] * giftSize[1]) {
                                pageGifts.add(pageGiftList);
                                vpEndIndex++;
                                pageGiftList = new ArrayList<>();
                            }
                            if (pageGiftList.size() > 0 && j == list.size() - 1) {
                                pageGifts.add(pageGiftList);
                                vpEndIndex++;
                                pageGiftList = new ArrayList<>();
                            }
                        }
                    }
                    // pageCount is the page total before this tab, so the difference is this tab's
                    // own page count; both branches give the same result.
                    if (pageCount == 0) {
                        tab.setPageNum(pageGifts.size());
                    } else {
                        tab.setPageNum(pageGifts.size() - pageCount);
                    }
                }
                // This is the position in the filtered tab-name list built below. A tab that gets
                // no label there gets -1, which no label click matches and the tab bar ignores.
                if (!TextUtils.isEmpty(tab.getName()) && tab.getGifts() != null
                        && (list.size() > 0 || tab.isStock())) {
                    tab.setTabIndex(tabIndex++);
                } else {
                    tab.setTabIndex(-1);
                }
                // Ranges are half-open: a 3-page tab after a 2-page tab gets [2, 5), and the next
                // tab starts at 5.
                tab.setStartIndex(vpStartIndex);
                tab.setEndIndex(vpStartIndex  + vpEndIndex);
                LogUtil.log(">>>--" + tab.getName() + "  vpStartIndex: " + tab.getStartIndex() + "  vpEndIndex: " +
                        tab.getEndIndex() + "  tabIndex: " + tab.getTabIndex());
                LogUtil.log(">>>--" + tab.getName() + "  pageNum: " + tab.getPageNum());
                vpStartIndex += vpEndIndex;
                pageCount = pageGifts.size();
            }
            // Labels use the same filter as the tabIndex numbering above, so the n-th label
            // belongs to the tab with tabIndex n.
            if (tabLayout != null) {
                List<String> listTabName = new ArrayList<>();
                for (TabGifts tab : gifts) {
                    if (tab == null || TextUtils.isEmpty(tab.getName())
                            || tab.getGifts() == null) {
                        continue;
                    }
                    if (tab.getGifts().size() > 0 || tab.isStock()) {
                        listTabName.add(tab.getName());
                    }
                }
                // At most 5 labels are visible at once in portrait and 3 in landscape; with fewer
                // tabs, all of them are visible.
                if (listTabName.size() > 0) {
                    tabLayout.setData(listTabName);
                    int count;
                    if (portrait) {
                        count = 5;
                    } else {
                        count = 3;
                    }
                    if (listTabName.size() <= count) {
                        tabLayout.setVisibleTabCount(listTabName.size());
                    } else {
                        tabLayout.setVisibleTabCount(count);
                    }
                }
            }
        }
        if (pager != null && pager.getAdapter() != null) {
            pager.scrollToPage(0);
        }
        // The indicator is set for the first tab: hidden for one page, shown with the page count
        // for more, and left untouched for a page count below 1.
        if (indicator != null) {
            if (tabGifts != null && tabGifts.size() > 0) {
                TabGifts gift = tabGifts.get(0);
                if (gift != null && gift.getPageNum() >= 1) {
                    if (gift.getPageNum() == 1) {
                        indicator.setVisibility(View.INVISIBLE);
                    } else {
                        indicator.setVisibility(View.VISIBLE);
                        indicator.setPageCount(gift.getPageNum());
                        indicator.setSelectedPage(0);
                    }
                }
            }
        }
        // Every empty page, from an empty stock tab or from a tab with no gifts, becomes a Stock
        // item, so GiftListAdapter shows the stock view for it.
        for (int i = 0; i < pageGifts.size(); i++) {
            if (pageGifts.get(i) != null && pageGifts.get(i).size() == 0) {
                pageAdapters.add(new Stock());
            } else {
                pageAdapters.add(createPageAdapter(pageGifts.get(i)));
            }
        }
        // These calls have no null checks, so tabLayout and the pager's GiftListAdapter must exist
        // by now. The offsets passed are half the spare height per row and the spare width per
        // column.
        tabLayout.setVisibilityByDataAndPortrait(View.VISIBLE);
        ((GiftListAdapter) pager.getAdapter()).updateLayout(pageAdapters, calcItemHeight(portrait, giftSize[1]),
                calcItemWidth(portrait, giftSize[0]), giftSize[0]);
        return pageAdapters;
    }

    /**
     * Removes pager items from last to first, so each index is still valid when it is removed.
     * pageGifts and pageAdapters keep their contents until the next setGiftData clears them.
     */
    public void resetPages() {
        if (pager != null && pager.getAdapter() != null) {
            pager.scrollToPage(0);
            int pageCount = pageAdapters.size() - 1;
            for (int i = pageCount; i >= 0; i--) {
                ((GiftListAdapter) pager.getAdapter()).removeItem(i);
            }
        }
    }

    /**
     * Repaginates one tab in place. For a tab at [3, 5) growing to 19 gifts with 8 per page, pages
     * 3 and 4 are replaced and page 5 is inserted, and later tabs move up by one. Shrinking to 1
     * page removes page 4 and moves later tabs back by one.
     */
    public TabGifts updateTabGifts(boolean portrait, TabGifts tab, List<Gifts> gifts) {
        if (tab != null) {
            int startIndex = tab.getStartIndex();
            int oldEndIndex = tab.getEndIndex();
            int[] giftSize = getGridSize(portrait);
            List<Gifts> pageGiftList = new ArrayList<>();
            int endIndex = 0;
            if (gifts == null) {
                gifts = new ArrayList<>();
            }
            // An empty stock tab collapses to a single Stock page at startIndex, and its other old
            // pages are dropped.
            if (tab.isStock() && gifts.size() == 0) {
                pageGifts.set(startIndex, new ArrayList<Gifts>());
                Stock stock = new Stock();
                pageAdapters.set(startIndex, stock);
                ((GiftListAdapter) pager.getAdapter()).updateItem(startIndex, stock);
                endIndex = 1;
                removePages(tab, startIndex + endIndex, oldEndIndex);
                tab.setPageNum(endIndex);
            } else {
                if (gifts.size() < giftSize[0] * giftSize[1]) {
                    pageGiftList.addAll(gifts);
                    setPage(tab, 0 + startIndex, pageGiftList);
                    endIndex = 1;
                    removePages(tab, startIndex + endIndex, oldEndIndex);
                } else {
                    endIndex = 0;
                    for (int j = 0; j < gifts.size(); j++) {
                        Gifts giftInfo = gifts.get(j);
                        pageGiftList.add(giftInfo);
                        if (pageGiftList.size() == giftSize[0] * giftSize[1]) {
                            setPage(tab, startIndex + endIndex, pageGiftList);
                            endIndex++;
                            pageGiftList = new ArrayList<>();
                        } else if (pageGiftList.size() > 0 && j == gifts.size() - 1) {
                            setPage(tab, startIndex + endIndex, pageGiftList);
                            endIndex++;
                        }
                    }

                    //比较前后礼物的分页数是否相等，不相等需要进行处理
                    removePages(tab, startIndex + endIndex, oldEndIndex);
                }
                tab.setPageNum(endIndex);
            }
            tab.setGifts(gifts);
            // The end is stored only after all setPage calls, since setPage compares positions
            // with the old end to choose between replacing and inserting.
            tab.setEndIndex(startIndex + endIndex);
        }
        return tab;
    }

    /**
     * Keeps pageGifts, pageAdapters and the pager adapter aligned. A slot within the tab's old
     * range is replaced; a page past it is inserted before the following tabs' pages, whose
     * ranges move up by one.
     */
    private void setPage(TabGifts tab, int position, List<Gifts> pageGiftList) {
        GiftGridAdapter pageAdapter = createPageAdapter(pageGiftList);
        if (position < tab.getEndIndex()) {
            pageGifts.set(position, pageGiftList);
            pageAdapters.set(position, pageAdapter);
            ((GiftListAdapter) pager.getAdapter()).updateItem(position, pageAdapter);
        } else {
            pageGifts.add(position, pageGiftList);
            pageAdapters.add(position, pageAdapter);
            ((GiftListAdapter) pager.getAdapter()).addItem(position, pageAdapter);
            // shiftTabs skips tab itself, so its end stays at the old value and every later page
            // of the same rebuild is inserted too.
            shiftTabs(tab, position, 1);
        }
    }

    /**
     * Removes the pages in [fromIndex, toIndex) from the last one down and moves the ranges of the
     * tabs that followed them back by the same count.
     */
    private void removePages(TabGifts tab, int fromIndex, int toIndex) {
        for (int i = toIndex - 1; i >= fromIndex; i--) {
            pageGifts.remove(i);
            pageAdapters.remove(i);
            ((GiftListAdapter) pager.getAdapter()).removeItem(i);
        }
        // An empty or reversed range, as when the tab grew, removes and shifts nothing; otherwise
        // tabs from the old end move back by the count removed.
        if (toIndex > fromIndex) {
            shiftTabs(tab, toIndex, fromIndex - toIndex);
        }
    }

    /**
     * Moves the ranges of the tabs other than tab that start at or after fromIndex by count pages.
     */
    private void shiftTabs(TabGifts tab, int fromIndex, int count) {
        if (tabGifts != null) {
            for (TabGifts other : tabGifts) {
                if (other != null && other != tab && other.getStartIndex() >= fromIndex) {
                    other.setStartIndex(other.getStartIndex() + count);
                    other.setEndIndex(other.getEndIndex() + count);
                }
            }
        }
    }

    /**
     * 计算item的高度，用于控制item居中
     */
    private int calcItemHeight(boolean portrait, int heightNum) {
        int totalHeight;
        // Portrait starts from the list height dimension; landscape starts from the screen width
        // and also subtracts the tab height when the tab bar is visible.
        if (portrait) {
            totalHeight = context.getResources().getDimensionPixelOffset(R.dimen.view_gift_list_height_without_tab)
                    - context.getResources().getDimensionPixelOffset(R.dimen.view_recharge_height)
                    - DensityUtil.dp2px(context, 10);
        } else if (tabLayout != null && tabLayout.getVisibility() == View.VISIBLE) {//礼物列表加上tab的高度
            totalHeight = DensityUtil.getInstance().getScreenWidth() - context.getResources()
                    .getDimensionPixelOffset(R.dimen.view_recharge_height)
                    - context.getResources().getDimensionPixelOffset(R.dimen.view_gift_tab_height)
                    - DensityUtil.dp2px(context, 10);
        } else {
            totalHeight = DensityUtil.getInstance().getScreenWidth() - context.getResources()
                    .getDimensionPixelOffset(R.dimen.view_recharge_height)
                    - DensityUtil.dp2px(context, 10);
        }
        int giftItemHeight = context.getResources().getDimensionPixelOffset(R.dimen.view_gift_item_height);
        // Spare height per row, halved because it is applied both above and below each item. 600
        // px over 2 rows with 200 px items leaves 100, so 50 on each side; a negative result
        // becomes 0.
        int averageHeight = totalHeight / heightNum - giftItemHeight;
        if (averageHeight < 0) {
            averageHeight = 0;
        }
        return averageHeight / 2;
    }

    /**
     * Receives the column count. 1080 px over 4 columns with 200 px items leaves 70 px as the left
     * offset; a negative result becomes 0. The total is the screen width in portrait or a fixed
     * list width otherwise.
     */
    private int calcItemWidth(boolean portrait, int heightNum) {
        int averageWidth = 0;
        int totalWidth = 0;
        if (portrait) {
            totalWidth = DensityUtil.getInstance().getScreenWidth();
        } else {
            totalWidth = context.getResources().getDimensionPixelOffset(R.dimen.view_gift_list_width);
        }
        int giftItemWidth = DensityUtil.getInstance().adaptSize(context
                .getResources().getDimensionPixelOffset(R.dimen.view_gift_item_width));
        averageWidth = totalWidth / heightNum - giftItemWidth;
        if (averageWidth < 0) {
            averageWidth = 0;
        }
        return averageWidth;
    }

    /**
     * Stores the drawable under resName in GiftGridAdapter's static cache, which all page adapters
     * share; an empty name or null drawable is ignored.
     */
    public void playAnimation(AnimationDrawable animationDrawable, String resName) {
        if (!TextUtils.isEmpty(resName)
                && animationDrawable != null) {
            GiftGridAdapter.cacheAnimation(animationDrawable, resName);
        }
    }

    private GiftGridAdapter createPageAdapter(List<Gifts> giftInfos) {
        final GiftGridAdapter adapter = new GiftGridAdapter(context);
        adapter.addItems(giftInfos);
        adapter.setWindowStyle(theme);
        adapter.setOnItemClickListener(new ListAdapter2.OnItemClickListener<Gifts>() {
            @Override
            public void onItemClick(int position, Gifts item) {
                // Selection is applied across all pages before the click reaches the listener.
                selectGift(item.getId());
                GiftListWindow.this.giftListener.onItemTouched(adapter, position, item);
            }
        });
        adapter.setOnItemClickListener(new GiftGridAdapter.DescribeListener() {
            @Override
            public void onDescribeChanged(boolean isVisible, Gifts giftInfo, int position) {
                GiftListWindow.this.giftListener.onDescribeChanged(isVisible, giftInfo, position);
            }
        });
        return adapter;
    }

    /**
     * Selects every gift with giftId and clears every other selection. replaceItem is called only
     * for entries whose flag changed, with the same object as old and new item. Stock pages have
     * empty lists, so they are skipped.
     */
    public void selectGift(int giftId) {
        for (int i = 0; i < pageGifts.size(); i++) {
            for (int j = 0; j < pageGifts.get(i).size(); j++) {
                Gifts item = pageGifts.get(i).get(j);
                if (item.getId() == giftId) {
                    if (!item.isSelect()) {
                        pageGifts.get(i).get(j).setSelect(true);
                        if (pageAdapters.get(i) instanceof GiftGridAdapter) {
                            ((GiftGridAdapter) pageAdapters.get(i)).replaceItem(item, pageGifts.get(i).get(j));
                        }
                    }
                } else {
                    if (item.isSelect()) {
                        pageGifts.get(i).get(j).setSelect(false);
                        if (pageAdapters.get(i) instanceof GiftGridAdapter) {
                            ((GiftGridAdapter) pageAdapters.get(i)).replaceItem(item, pageGifts.get(i).get(j));
                        }
                    }
                }
            }
        }
    }

    /**
     * Updates every gift with the same id. Free and stock counts are copied only where the current
     * value is not negative, and the actual count only for polymer gifts. Each match then goes to
     * its page adapter even if nothing changed.
     */
    public void updateGift(Gifts newGift) {
        if (newGift == null) {
            return;
        }
        for (int i = 0; i < pageGifts.size(); i++) {
            for (int j = 0; j < pageGifts.get(i).size(); j++) {
                Gifts giftInfo = pageGifts.get(i).get(j);
                if (pageGifts.get(i).get(j).getId() == newGift.getId()) {
                    if (pageGifts.get(i).get(j).getFreeGiftNum() >= 0) {
                        pageGifts.get(i).get(j).setFreeGiftNum(newGift.getFreeGiftNum());
                    }
                    if (pageGifts.get(i).get(j).getStockGiftNum() >= 0) {
                        pageGifts.get(i).get(j).setStockGiftNum(newGift.getStockGiftNum());
                    }
                    if (pageGifts.get(i).get(j).isPolymer()) {
                        pageGifts.get(i).get(j).setPolymerActualCount(newGift.getPolymerActualCount());
                    }
                    if (pageAdapters.get(i) instanceof GiftGridAdapter) {
                        ((GiftGridAdapter) pageAdapters.get(i)).replaceItem(giftInfo, pageGifts.get(i).get(j));
                    }
                }
            }
        }
    }

    /**
     * Clears the animation cache shared by all GiftGridAdapter instances and sets currentPage back
     * to 0.
     */
    public void release() {
        GiftGridAdapter.clearAnimationCache();
        currentPage = 0;
    }

}
