package com.selterel.livecore.gift.giftlist;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.entity.gift.Stock;
import com.selterel.livecore.domain.entity.gift.TabGifts;
import com.selterel.livecore.gift.recyclerviewpager.RecyclerViewPager;
import com.selterel.utils.span.DensityUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.calvavel.customtablayout.GiftStripPagerTabLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Gift selection in the gift panel: the room's tabs cut into pages of the grid, and one selected
 * gift across all pages.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftListWindowTest {

    private GiftListWindow window;
    private GiftStripPagerTabLayout tabLayout;
    private RecyclerViewPager pager;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // as the app does at start: the grid's cell sizes come from the screen
        DensityUtil.init(context);
        window = new GiftListWindow(context);
        window.setIndicator(new PageIndicatorView(context));
        tabLayout = new GiftStripPagerTabLayout(context);
        window.setTabLayout(tabLayout);
        pager = new RecyclerViewPager(context);
        window.setPager(pager);
        window.initAdapter();
    }

    private static TabGifts tab(String name, int firstId, int count) {
        List<Gifts> gifts = new ArrayList<>();
        for (int id = firstId; id < firstId + count; id++) {
            Gifts gift = new Gifts();
            gift.setId(id);
            gift.setName("gift" + id);
            gifts.add(gift);
        }
        TabGifts tab = new TabGifts();
        tab.setName(name);
        tab.setGifts(gifts);
        return tab;
    }

    private TextView tabView(int position) {
        return (TextView) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(position);
    }

    private static List<Integer> selectedIds(List<Object> pages) {
        List<Integer> ids = new ArrayList<>();
        for (Object page : pages) {
            if (page instanceof GiftGridAdapter) {
                GiftGridAdapter adapter = (GiftGridAdapter) page;
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    Gifts gift = (Gifts) adapter.getItem(i);
                    if (gift.isSelect()) {
                        ids.add(gift.getId());
                    }
                }
            }
        }
        return ids;
    }

    @Test
    public void cutsEachTabIntoPagesOfTheGridAndKeepsItsPagerRange() {
        TabGifts gifts = tab("Gifts", 1, 19);
        TabGifts lucky = tab("Lucky", 100, 3);
        TabGifts stock = tab("库存", 200, 0);

        List<Object> pages = window.setGiftData(true, Arrays.asList(gifts, lucky, stock));

        // portrait: 4 x 2 = 8 gifts a page, so 19 gifts make pages of 8, 8 and 3
        assertEquals(5, pages.size());
        assertEquals(3, ((GiftGridAdapter) pages.get(2)).getItemCount());
        assertEquals(3, gifts.getPageNum());
        assertEquals(0, gifts.getStartIndex());
        assertEquals(3, gifts.getEndIndex());
        assertEquals(1, lucky.getPageNum());
        assertEquals(3, lucky.getStartIndex());
        assertEquals(4, lucky.getEndIndex());
        // an empty stock tab still takes a page, shown as the stock view
        assertTrue(pages.get(4) instanceof Stock);

        // landscape: 2 x 3 = 6 gifts a page
        assertEquals(4, window.setGiftData(false, Collections.singletonList(tab("Gifts", 1, 19))).size());
    }

    @Test
    public void repagingATabKeepsThePagesOfTheTabsAfterIt() {
        TabGifts gifts = tab("Gifts", 1, 19);
        TabGifts lucky = tab("Lucky", 100, 3);
        List<Object> pages = window.setGiftData(true, Arrays.asList(gifts, lucky));

        // 19 gifts (3 pages) down to 5 (1 page)
        window.updateTabGifts(true, gifts, tab("Gifts", 1, 5).getGifts());
        assertEquals(2, pages.size());
        assertEquals(1, lucky.getStartIndex());
        assertEquals(100, ((Gifts) ((GiftGridAdapter) pages.get(1)).getItem(0)).getId());

        // and back up to 19
        window.updateTabGifts(true, gifts, tab("Gifts", 1, 19).getGifts());
        assertEquals(4, pages.size());
        assertEquals(3, lucky.getStartIndex());
        assertEquals(4, lucky.getEndIndex());
        assertEquals(100, ((Gifts) ((GiftGridAdapter) pages.get(3)).getItem(0)).getId());
    }

    @Test
    public void selectingAGiftClearsTheGiftSelectedBeforeOnAnyPage() {
        List<Object> pages = window.setGiftData(true, Arrays.asList(tab("Gifts", 1, 19), tab("Lucky", 100, 3)));

        window.selectGift(2);
        assertEquals(Collections.singletonList(2), selectedIds(pages));

        window.selectGift(101);
        assertEquals(Collections.singletonList(101), selectedIds(pages));

        // the panel opens with no gift selected
        window.selectGift(-1);
        assertTrue(selectedIds(pages).isEmpty());
    }

    @Test
    public void aTabWithoutGiftsGetsNoLabelAndTheOtherLabelsStillMatchTheirPages() {
        // none of the first tab's items is in the gift catalogue, so the tab comes with no gifts
        List<Object> pages = window.setGiftData(true,
                Arrays.asList(tab("Lucky", 100, 0), tab("Gifts", 1, 3), tab("Hot", 10, 3)));
        assertEquals(3, pages.size());
        assertEquals(2, ((ViewGroup) tabLayout.getChildAt(0)).getChildCount());
        assertEquals("Hot", tabView(1).getText().toString());

        // tapping "Hot" turns to its page and marks it
        tabView(1).performClick();
        assertEquals(2, pager.getCurrentPosition());
        assertEquals(10, ((Gifts) ((GiftGridAdapter) pages.get(2)).getItem(0)).getId());
        assertTrue(tabView(1).isSelected());

        // swiping back to the "Gifts" page marks "Gifts"
        pager.scrollToPage(1);
        assertTrue(tabView(0).isSelected());
        assertFalse(tabView(1).isSelected());
    }
}
