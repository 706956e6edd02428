/*
 * Holds the gift panel's eleven theme values, read by position from an int table and cached in
 * fields. The constructor fills the fields through refresh, which reads each index through
 * valueAt. The getters return the cached values until refresh runs again.
 */
package com.selterel.livecore.gift.window;

/**
 * 礼物面板的主题参数，来自 GIFT_WINDOW_DATA_LIGHT / GIFT_WINDOW_DATA_DARK：
 * 0 面板背景，1 翻页区背景，2 文字，3 发送按钮背景（drawable），4 礼物名，5 tab 背景，
 * 6 tab 选中，7 tab 文字，8 tab 选中文字，9 加载文字，10 加载背景
 */
public class GiftWindowTheme {

    /**
     * This is the caller's own array, held by reference. Edits to its entries reach the getters
     * only after refresh is called.
     */
    private final int[] colors;

    private int panelBackgroundColor;
    private int pagerBackgroundColor;
    private int textColor;
    private int sendButtonBackground;
    private int giftNameColor;
    private int tabBackground;
    private int tabCheckedColor;
    private int tabTextColor;
    private int tabCheckedTextColor;
    private int loadingTextColor;
    private int loadingBackgroundColor;

    public GiftWindowTheme(int[] colors) {
        this.colors = colors;
        // Without this call every getter would return 0 until the first refresh.
        refresh();
    }

    /**
     * Reads the values again from the table; a table shorter than 11 leaves the missing ones at 0.
     */
    public void refresh() {
        panelBackgroundColor = valueAt(0);
        pagerBackgroundColor = valueAt(1);
        textColor = valueAt(2);
        sendButtonBackground = valueAt(3);
        giftNameColor = valueAt(4);
        tabBackground = valueAt(5);
        tabCheckedColor = valueAt(6);
        tabTextColor = valueAt(7);
        tabCheckedTextColor = valueAt(8);
        loadingTextColor = valueAt(9);
        loadingBackgroundColor = valueAt(10);
    }

    private int valueAt(int index) {
        // A null table gives 0 for every index. Example: with a table of length 4, refresh fills
        // indices 0 to 3 and leaves giftNameColor through loadingBackgroundColor at 0. Only the
        // constants 0 to 10 from refresh are passed in, so no negative index reaches the array.
        return colors != null && index < colors.length ? colors[index] : 0;
    }

    public int getPanelBackgroundColor() {
        return panelBackgroundColor;
    }

    public int getPagerBackgroundColor() {
        return pagerBackgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * A drawable resource id, not a colour.
     */
    public int getSendButtonBackground() {
        return sendButtonBackground;
    }

    public int getGiftNameColor() {
        return giftNameColor;
    }

    public int getTabBackground() {
        return tabBackground;
    }

    public int getTabCheckedColor() {
        return tabCheckedColor;
    }

    public int getTabTextColor() {
        return tabTextColor;
    }

    public int getTabCheckedTextColor() {
        return tabCheckedTextColor;
    }

    public int getLoadingTextColor() {
        return loadingTextColor;
    }

    public int getLoadingBackgroundColor() {
        return loadingBackgroundColor;
    }
}
