/*
 * Builds the room gift panel: tabbed, paged gift grids managed by a GiftListWindow, a page
 * indicator, and a bottom bar with balance, send, recharge and target name. Gift data arrives
 * through setPreData and is kept in roomGifts, so reloadForOrientation and updateStockGifts can
 * rebuild pages from it. Theme values come from GiftWindowController through onThemeChanged and
 * are stored in windowStyle, which hide and reloadForOrientation reapply. Grid long presses become
 * describe-layout coordinates, and grid selections and button clicks are forwarded to
 * GiftListCallback. setThemeDispatcher must be called before setPreData or reloadForOrientation,
 * which use the dispatcher without a null check.
 */
package com.selterel.livecore.gift.giftlist;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.calvavel.customtablayout.GiftStripPagerTabLayout;

import com.selterel.coreviews.ScreenUtil;
import com.selterel.livecore.R;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.entity.gift.RoomGifts;
import com.selterel.livecore.domain.entity.gift.TabGifts;
import com.selterel.livecore.gift.recyclerviewpager.RecyclerViewPager;
import com.selterel.livecore.gift.window.BaseRoomWindow;
import com.selterel.livecore.gift.window.GiftWindowController;
import com.selterel.livecore.gift.window.GiftWindowTheme;
import com.selterel.utils.span.DensityUtil;

import java.util.List;

public class GiftListView extends BaseRoomWindow implements GiftWindowController.ThemeListener {

    /**
     * Set only by setThemeDispatcher. Null until then.
     */
    private GiftWindowController themeDispatcher;
    /**
     * Created in initViews. setClickListeners and reloadForOrientation use it without a null
     * check.
     */
    private GiftListWindow tabController;
    private GiftWindowTheme windowStyle;

    /**
     * Kept only when setPreData receives usable data. show checks it to decide whether the panel
     * may open.
     */
    private RoomGifts roomGifts;

    private GiftListCallback callback;
    /**
     * The last gift reported by onItemTouched. hide clears it, so the send button does nothing
     * until a new gift is touched.
     */
    private Gifts selectedGift;
    private RelativeLayout bottomPanel;
    private TextView balanceText;
    private TextView sendButton;
    private TextView restGiftText;
    private TextView sendText;
    private ImageView rechargeIcon;
    private View giftLine;
    private RelativeLayout rechargeLayout;
    private TextView targetNameText;
    private RelativeLayout sendOthersLayout;
    private String targetName;

    public GiftListView(Context context) {
        this(context, null);
    }

    public GiftListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftListView(Context context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_gift_listview_lzc;
    }

    /**
     * Builds the tab controller from the found views and immediately fills it with null data for
     * the device's current orientation, before any room data arrives.
     */
    @Override
    protected void initViews() {
        super.initViews();

        tabLayout = (GiftStripPagerTabLayout) findViewById(R.id.gift_tab);
        pager = (RecyclerViewPager) findViewById(R.id.gift_lzc_list);
        indicator = (PageIndicatorView) findViewById(R.id.indicator);
        bottomPanel = (RelativeLayout) findViewById(R.id.giftBottomPanel);
        sendOthersLayout = (RelativeLayout) findViewById(R.id.rl_send_others);
        giftLine = findViewById(R.id.vGiftLine);
        balanceText = (TextView) findViewById(R.id.balanceText);
        sendButton = (TextView) findViewById(R.id.sendBtn);
        restGiftText = (TextView) findViewById(R.id.tv_rest_gift);
        sendText = (TextView) findViewById(R.id.tv_send);
        rechargeIcon = (ImageView) findViewById(R.id.ivToRecharge);
        rechargeLayout = (RelativeLayout) findViewById(R.id.rlToRecarge);
        targetNameText = (TextView) findViewById(R.id.tv_name_to_send);

        tabController = new GiftListWindow(getContext());
        indicator.setDotSize(6);

        tabController.setIndicator(indicator);
        tabController.setTabLayout(tabLayout);
        // The controller returns the pager it will use, and that return value replaces the found
        // view reference.
        pager = tabController.setPager(pager);
        tabController.initAdapter();


        tabController.setGiftData(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT, null);
    }

    /**
     * Reads the window dimensions from resources before inflation, for use by the base window.
     */
    @Override
    public void onPreInflate() {
        tabHeight = getResources().getDimensionPixelOffset(R.dimen.view_gift_tab_height);
        baseHeight = getResources().getDimensionPixelOffset(R.dimen.view_gift_list_height_without_tab);
        windowWidth = getResources().getDimensionPixelOffset(R.dimen.view_gift_list_width);
    }

    /**
     * Hides the loading layout and asks the callback to start loading, then closes the panel with
     * the "getting gift list" toast shown.
     */
    @Override
    public void onContentClick() {
        loadingLayout.setVisibility(View.GONE);
        if (callback != null) {
            callback.onGiftListLoading();
        }
        Toast.makeText(getContext(), R.string.getting_gift_list, Toast.LENGTH_SHORT).show();
        hide(true);
    }

    /**
     * Relies on initViews having already created tabController, sendButton and the recharge views.
     */
    @Override
    protected void setClickListeners() {
        super.setClickListeners();
        tabController.setGiftListener(new GiftGridAdapter.GenericDescribeListener() {
            @Override
            public void onDescribeChanged(boolean isDescribing, Gifts giftItem, int index) {
                //描述布局位置（相对父布局）
                float x = 0, y = 0;
                if (isDescribing) {
                    // Both grids are numbered from the end. In portrait there are 4 columns and 2
                    // rows. Index 5 gives i = 1 - 1 = 0 and j = 3 - 1 = 2, while index 0 gives i =
                    // 1 and j = 3. In landscape there are 2 columns. Index 0 gives i = 2 and j =
                    // 1.
                    int i = (portrait ? 1 : 2) - (index / (portrait ? 4 : 2));
                    int j = (portrait ? 3 : 1) - (index % (portrait ? 4 : 2));
                    //列表中，描述布局相对屏幕的位置
                    if (portrait) {
                        // Portrait x is j thirds of the screen width minus the describe width and
                        // 12 dp. Portrait y steps by one item height plus 8 dp per (i + 1), plus
                        // 48 dp.
                        x = j * (DensityUtil.getInstance().getScreenWidth() - getResources().getDimensionPixelOffset(R.dimen.view_gift_describe_width) - DensityUtil.getInstance().dp2px(12)) / 3;
                        y = (getResources().getDimensionPixelOffset(R.dimen.view_gift_item_height) + DensityUtil.getInstance().dp2px(8)) * (i + 1) + DensityUtil.getInstance().dp2px(48);
                    } else {
                        x = getResources().getDimensionPixelOffset(R.dimen.view_gift_item_width) * j;
                        //第一排的隐藏布局 是从顶部显示下来的  第二排的是从item的中间显示
                        y = i == 2 ? getResources().getDimensionPixelOffset(R.dimen.view_gift_item_height) * 1.8f : (getResources().getDimensionPixelOffset(R.dimen.view_gift_item_height) + DensityUtil.getInstance().dp2px(8)) * (i + 1) + DensityUtil.getInstance().dp2px(50);
                    }
                }
                // Always notified, also when a description ends, and then x and y stay 0.
                if (callback != null) {
                    callback.onDescribeLayoutChanged(isDescribing, giftItem, x, y);

                }
            }

            @Override
            public void onItemTouched(RecyclerView.Adapter adapter, int selectedPosition, Object target) {
                if (target == null || callback == null)
                    return;
                // The offset counts the gifts on earlier pages: 8 per page in portrait and 6 in
                // landscape. Page 2 gives 16 in portrait.
                int offset = 0;
                if (tabController != null && tabController.getCurrentPage() > 0) {
                    if (portrait) {
                        offset = 8 * tabController.getCurrentPage();
                    } else {
                        offset = 6 * tabController.getCurrentPage();
                    }
                }

                try {
                    // The target is cast to Gifts. A failed cast is caught below, and then neither
                    // callback runs.
                    selectedGift = (Gifts) target;
                    String name = selectedGift.getName();
                    // An empty name, or an optioned gift other than "flower", takes the adapter
                    // path and turns the send button orange. hide and onThemeChanged restore its
                    // background.
                    if (TextUtils.isEmpty(name) || (!name.equals("flower") && selectedGift.isHasOptions())) {
                        callback.onGiftSelectedWithAdapter(selectedGift, adapter, selectedPosition, offset);
                        sendButton.setBackgroundResource(R.drawable.shape_gift_send_orange);
                    } else {
                        callback.onGiftSelectedWithOffset(selectedGift, offset);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing after hide, because hide clears selectedGift.
                if (selectedGift != null && callback != null)
                    callback.onSendClicked(selectedGift);
            }
        });

        rechargeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onRechargeClicked();
            }
        });

        rechargeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onRechargeClicked();
            }
        });
    }

    /**
     * 设置礼物列表视图的皮肤
     *
     * @param themeDispatcher 礼物列表视图皮肤配置
     */
    public void setThemeDispatcher(GiftWindowController themeDispatcher) {
        // init runs before the first loadTheme, which is expected to reach this view through
        // onThemeChanged.
        this.themeDispatcher = themeDispatcher;
        this.themeDispatcher.init(this, getContext());
        this.themeDispatcher.loadTheme(portrait);
    }

    /**
     * 设置页面数据
     *
     * @param roomGifts 房间礼物列表
     */
    public void setPreData(RoomGifts roomGifts) {
        // Data counts as available when it has tab items, or when its id is -1 even without tabs.
        // The loading layout is hidden in both cases.
        boolean isAvailable = roomGifts != null && (roomGifts.getTabItems() != null || roomGifts.getId() == -1);
        if (loadingLayout != null)
            loadingLayout.setVisibility(isAvailable ? View.GONE : View.VISIBLE);

        // The theme is reloaded on every call, even when the data is rejected.
        themeDispatcher.loadTheme(portrait);

        // Rejected data leaves the previous roomGifts and pages in place.
        if (isAvailable) {
            this.roomGifts = roomGifts;
            if (roomGifts.getTabItems() != null) {
                tabController.setGiftData(portrait, roomGifts.getTabItems());
            }
        }
    }

    /**
     * 展示当前礼物动效
     */
    public void showGiftAnimation(String animationName, AnimationDrawable animationDrawable, RecyclerView.Adapter gridAdapter, int position) {
        // Does nothing unless a name, an animation and the tab controller are all present. The
        // item change then rebinds the cell so the adapter picks up the new animation.
        if (animationName == null || animationDrawable == null || tabController == null)
            return;
        tabController.playAnimation(animationDrawable, animationName);
        if (gridAdapter != null)
            gridAdapter.notifyItemChanged(position);
    }

    /**
     * 调整礼物列表布局展示效果
     */
    public RelativeLayout.LayoutParams adjustLayoutParams(RelativeLayout.LayoutParams params, boolean isPortrait) {
        // Orientation and view layout are updated even when params is null. Only the returned
        // params depend on it.
        setIsPortrait(isPortrait);
        applyLayoutForOrientation();
        if (params == null)
            return null;
        return applyLayoutParams(params);
    }

    /**
     * 按横竖屏重新加载礼物列表
     *
     * @param portrait 是否竖屏
     */
    public void reloadForOrientation(boolean portrait) {
        setIsPortrait(portrait);
        // Hides without a layout update and releases the current pages before the adapter is
        // rebuilt.
        hide(false);
        themeDispatcher.loadTheme(portrait);
        // Passes the style stored by the last onThemeChanged. This assumes loadTheme on the line
        // above has delivered the new style through onThemeChanged before this call.
        tabController.setTheme(windowStyle);
        tabController.initAdapter();
        if (roomGifts != null && roomGifts.getTabItems() != null) {
            tabController.setGiftData(portrait, roomGifts.getTabItems());
        }
    }

    /**
     * Sets the balance icon to 15 dp square, then switches the send button width, the bottom panel
     * height and the recharge layout's anchors between the two orientations.
     */
    private void applyLayoutForOrientation() {
        Drawable drawable = getResources().getDrawable(R.drawable.ic_user_longbi_small);
        int width = ScreenUtil.dpToPx(getContext(), 15.0F);
        drawable.setBounds(0, 0, width, width);
        balanceText.setCompoundDrawables(null, null, drawable, null);
        final ViewGroup.LayoutParams sendBtnParams = sendButton.getLayoutParams();
        final ViewGroup.LayoutParams bottomPanelParams = bottomPanel.getLayoutParams();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rechargeLayout.getLayoutParams();
        RelativeLayout.LayoutParams sendOthersLayoutLp = (RelativeLayout.LayoutParams) sendOthersLayout.getLayoutParams();
        if (portrait) {
            sendBtnParams.width = getResources().getDimensionPixelOffset(R.dimen.gift_send_btn_portrait_width);
            bottomPanelParams.height = getResources().getDimensionPixelOffset(R.dimen.view_recharge_height);
            // In RelativeLayout, an anchor of 0 clears a rule. Portrait places recharge beside the
            // send-others layout, and landscape places it below.
            lp.addRule(RelativeLayout.BELOW, 0);
            lp.addRule(RelativeLayout.RIGHT_OF, R.id.rl_send_others);
            sendOthersLayoutLp.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            sendBtnParams.width = getResources().getDimensionPixelOffset(R.dimen.gift_send_btn_landscape_width);
            bottomPanelParams.height = getResources().getDimensionPixelOffset(R.dimen.view_recharge_landscape_height);
            lp.addRule(RelativeLayout.BELOW, R.id.rl_send_others);
            lp.addRule(RelativeLayout.RIGHT_OF, 0);
            sendOthersLayoutLp.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        }
        // One request covers the changed params of all these views, which share one layout pass.
        sendButton.requestLayout();
    }

    /**
     * 更新库存礼物
     */
    public void updateStockGifts(List<Gifts> stockGiftList) {
        // Only the first tab whose name is exactly "库存" is updated. Without such a tab, or without
        // data, the call does nothing.
        if (roomGifts == null || roomGifts.getTabItems() == null) {
            return;
        }
        TabGifts stockTab = null;
        for (int i = 0; i < roomGifts.getTabItems().size(); i++) {
            TabGifts tab = roomGifts.getTabItems().get(i);
            if ("库存".equals(tab.getName())) {
                stockTab = tab;
                break;
            }
        }
        if (stockTab != null) {
            tabController.updateTabGifts(portrait, stockTab, stockGiftList);
        }
    }

    public void onGiftSelected(Gifts gift) {
        if (gift != null)
            tabController.updateGift(gift);
    }

    /**
     * 展示余额
     */
    public void setBalance(String balance) {
        // Empty or null text leaves the previous balance shown.
        if (balanceText != null && !TextUtils.isEmpty(balance))
            balanceText.setText(balance);
    }

    @Override
    public void show() {
        // With no usable data, the panel refuses to open only when the loading layout is already
        // hidden. While it is visible, the panel opens and shows the loading state.
        if (roomGifts == null || roomGifts.getId() == -1) {
            if (loadingLayout.getVisibility() == View.GONE) {
                Toast.makeText(getContext(), "正在获取礼物列表...", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Passes -1, so that the panel opens with no gift selected.
        tabController.selectGift(-1);
        if (callback != null) {
            callback.onPanelShownChanged(true);
        }
        super.show();
    }

    @Override
    public void hide(boolean updateLayout) {
        // Undoes the orange send background set in onItemTouched, once a theme is known.
        if (windowStyle != null && sendButton != null)
            sendButton.setBackgroundResource(windowStyle.getSendButtonBackground());
        if (tabController != null) {
            // Pages are reset and then released, so each show starts from the first page.
            tabController.resetPages();
            tabController.release();
        }
        selectedGift = null;
        if (callback != null) {
            callback.onPanelShownChanged(false);
        }
        super.hide(updateLayout);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the pages again in case the view is detached without going through hide.
        super.onDetachedFromWindow();
        if (tabController != null) {
            tabController.release();
        }
    }

    public void setOnGiftListViewCallback(GiftListCallback l) {
        this.callback = l;
    }

    @Override
    public void onThemeChanged(GiftWindowTheme windowStyle) {
        // Stored so that hide and reloadForOrientation can reapply this style later. It is
        // dereferenced below without a null check, so it must be non-null.
        this.windowStyle = windowStyle;
        applyTheme(windowStyle);

        // The divider line shows only in portrait.
        if (giftLine != null)
            giftLine.setVisibility(portrait ? View.VISIBLE : View.GONE);

        if (bottomPanel != null)
            bottomPanel.setBackgroundColor(this.windowStyle.getPanelBackgroundColor());
        if (restGiftText != null)
            restGiftText.setTextColor(this.windowStyle.getTextColor());
        if (sendText != null)
            sendText.setTextColor(this.windowStyle.getTextColor());
        if (sendButton != null)
            sendButton.setBackgroundResource(this.windowStyle.getSendButtonBackground());
        if (tabController != null)
            tabController.setTheme(this.windowStyle);
    }

    /**
     * 设置被赠送人数据
     *
     * @param targetName 被送人昵称
     */

    public void setTargetName(String targetName) {

        // An empty name clears the label but keeps the last non-empty name, so restoreTargetName
        // can bring it back.
        if (!TextUtils.isEmpty(targetName)) {
            this.targetName = targetName;
            setTargetNameView(targetName);

        } else {
            setTargetNameView("");
        }

    }

    public void setTargetNameView(String targetName) {
        if (targetNameText != null) {
            targetNameText.setText(targetName);
        }
    }

    public void restoreTargetName() {
        if (targetNameText != null && !TextUtils.isEmpty(targetName)) {
            targetNameText.setText(targetName);

        }
    }


    /**
     * Each method runs on the thread that delivered the touch, click or data call that triggers
     * it, and every call site checks the callback for null first.
     */
    public interface GiftListCallback {

        void onRechargeClicked();

        void onSendClicked(Gifts selectedGift);

        void onGiftSelectedWithOffset(Gifts selectedGift, int offsetX);

        void onGiftSelectedWithAdapter(Gifts selectedGift, RecyclerView.Adapter gridAdapter, int selectedPosition, int offsetX);

        void onPanelShownChanged(boolean isShown);

        /**
         * 描述视图布局相对父布局的位置改变
         */
        void onDescribeLayoutChanged(boolean isShow, Gifts gift, float x, float y);

        /**
         * 礼物列表加载中
         */
        void onGiftListLoading();

    }
}
