/*
 * Shows the live-push function panel: a ViewPager of grid pages of FunctionItem buttons, with a
 * dot page indicator. initData builds two item lists, one for stream pushing and one for screen
 * sharing. setCurrentPushType or applyPushType then picks one list by push type (-1 or -2), sizes
 * the pager and cells for the orientation, and installs a new page adapter. refreshPages cuts the
 * chosen list into pages of eight and makes one LiveFuncFragment per page. updateItem and the
 * font-size event edit items in place and call refreshPages again, so a push-type setter must have
 * created pageAdapter first.
 */
package com.selterel.tga.clean.push.pushfunction;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.OnClick;

import com.selterel.coreviews.DensityUtil;
import com.selterel.livecore.gift.giftlist.PageIndicatorView;
import com.selterel.sputils.util.ErrorUtils;
import com.selterel.sputils.util.ScreenUtil;
import com.selterel.streamproxy.config.PresetConfig;
import com.selterel.streamproxy.config.StreamerType;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.layout.BaseRelativeLayout;
import com.selterel.tga.clean.event.ChatListSizeEvent;
import com.selterel.tga.data.prefs.SharedPrefsHelper;
import com.selterel.tga.utils.PluLogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能区view
 */
public class LiveFunctionView extends BaseRelativeLayout {

    /**
     * Handed to every page fragment. It is kept here so that fragments built later by
     * createPageFragments also get it.
     */
    private OnFunctionItemClickListener itemClickListener;

    private ViewPager viewPager;
    private LiveFunctionPageAdapter pageAdapter;
    private PageIndicatorView pageIndicator;

    /**
     * The column count passed to each new fragment. setData sets it to 4 when isHorizontal is true
     * and to 2 otherwise.
     */
    public int columnCount = 4;
    /**
     * The pixel size of one grid cell, computed by setItemWidthAndHeight and read when fragments
     * are created.
     */
    private int itemWidth, itemHeight;

    private int pushType = 0;
    /**
     * Points at streamItems or shareItems rather than a copy, so edits made through updateItem
     * change the source list. It stays null until a push type of -1 or -2 is applied.
     */
    private ArrayList<FunctionItem> currentItems = null;
    private ArrayList<FunctionItem> streamItems, shareItems;
    /**
     * The fragments last built by refreshPages. The list is cleared and refilled in place, so
     * setFragmetnCallBack always reaches the current ones.
     */
    private ArrayList<Fragment> pageFragments = new ArrayList<>();

    public LiveFunctionView(Context context) {
        super(context);
    }

    public LiveFunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveFunctionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_live_function;
    }

    @Override
    protected void inflateLayout() {
        super.inflateLayout();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pageIndicator = (PageIndicatorView) findViewById(R.id.indicator);
    }

    @Override
    protected void initData() {
        super.initData();

        streamItems = new ArrayList<>();
        FunctionItem cameraFunction = new FunctionItem("摄像头", R.drawable.btn_function_camera, R.drawable.btn_function_camera);
        FunctionItem voiceFunction = new FunctionItem("麦克风", R.drawable.btn_function_microphone, R.drawable.btn_function_microphoneoff);
        FunctionItem fontBigFunction = getWordSizeItem();//字号
        FunctionItem viewerlistFunction = new FunctionItem("贵宾列表", R.drawable.btn_function_audience, R.drawable.btn_function_audience);
        FunctionItem betuningFunction = new FunctionItem("高级美颜", R.drawable.btn_function_meiyan, R.drawable.btn_function_meiyan);
        FunctionItem magicFunction = new FunctionItem("魔法表情", R.drawable.btn_function_magic, R.drawable.btn_function_magic);
        FunctionItem cutoutFunction = new FunctionItem("抠图", R.drawable.btn_function_koutu, R.drawable.btn_function_koutu);
        FunctionItem noteFunction = new FunctionItem("镜像反转", R.drawable.btn_function_mirror, R.drawable.btn_function_mirror);
        fontBigFunction.setChecked(true);
        // This one instance is added to both lists, as is the viewer list item, so a checked state
        // set through either list shows in both.
        FunctionItem shared = new FunctionItem("分享", R.drawable.btn_live_share, R.drawable.btn_live_share);
        streamItems.add(cameraFunction);
        streamItems.add(voiceFunction);
        // changeChatListSizeView reads index 2 of the stream list, so the font size item must
        // stay third here.
        streamItems.add(fontBigFunction);
        streamItems.add(viewerlistFunction);
        streamItems.add(betuningFunction);
        // The two extra effects are offered only when the preset streamer type is TXC. That makes
        // nine stream items and therefore two pages (eight plus one) instead of one page of seven.
        if (PresetConfig.defaultStreamerType == StreamerType.TXC) {
            streamItems.add(magicFunction);
            streamItems.add(cutoutFunction);
        }
        streamItems.add(noteFunction);
        streamItems.add(shared);

        shareItems = new ArrayList<>();
        FunctionItem suspendbulletscreenFunction = new FunctionItem("悬浮弹幕", R.drawable.btn_function_notice_h, R.drawable.btn_function_notice_n);
        FunctionItem cameraFunction2 = new FunctionItem("摄像头", R.drawable.btn_function_cameraon, R.drawable.btn_function_cameraoff);
        shareItems.add(cameraFunction2);
        shareItems.add(shared);
        shareItems.add(suspendbulletscreenFunction);


        shareItems.add(viewerlistFunction);

        // The flag is true when ScreenUtil reports portrait, and true selects the bottom-aligned,
        // four-column layout.
        isHorizontal = ScreenUtil.isPortrait(context);
        setTheme(isHorizontal);
        setItemWidthAndHeight(isHorizontal);

        pageIndicator.setDotSize(6);
        pageIndicator.setDotDrawables(R.drawable.shape_dot_blue, R.drawable.shape_dot_gray);
    }

    private boolean isHorizontal;

    @Override
    protected void initViews() {
        super.initViews();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the dot indicator in step with swipes.
                pageIndicator.setSelectedPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.rl_bottom)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_bottom:
                // A tap on rl_bottom hides the whole panel; the binding class routes the click
                // here.
                setVisibility(GONE);
                break;
        }
    }

    private void setTheme(boolean isHorizontal) {
        // In the branches below, -1 is MATCH_PARENT. When true, the pager spans the width, is
        // 170dp tall and sits at the bottom; otherwise it spans the height, is 180dp wide and sits
        // at the right.
        RelativeLayout.LayoutParams viewPagerParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        if (isHorizontal) {
            viewPagerParams.height = DensityUtil.dp2px(context, 170.0F);
            viewPagerParams.width = -1;
            viewPagerParams.addRule(ALIGN_PARENT_BOTTOM);
        } else {
            viewPagerParams.height = -1;
            viewPagerParams.width = DensityUtil.dp2px(context, 180.0F);
            viewPagerParams.addRule(ALIGN_PARENT_RIGHT);
        }
    }

    private void setItemWidthAndHeight(boolean isHorizontal) {

        PluLogUtil.eLog("setItemWidthAndHeight-" + isHorizontal);

        if (isHorizontal) {
            // Four cells across and two rows in the 170dp strip give eight cells per page. For
            // example, a 1080px screen width gives 270px-wide cells.
            itemWidth = ScreenUtil.getInstance().getScreenWidth() / 4;
            itemHeight = DensityUtil.dp2px(context, 170.0F) / 2;
        } else {
            // Otherwise two 90dp-wide columns fill the 180dp panel, and each cell is a quarter of
            // the screen width tall.
            itemHeight = ScreenUtil.getInstance().getScreenWidth() / 4;
            itemWidth = DensityUtil.dp2px(context, 180.0F) / 2;
        }
    }

    public void setCurrentPushType(int pushType) {
        this.pushType = pushType;
        // Types other than -1 and -2 keep the previous list. If no list was ever chosen, the pager
        // ends up with no pages.
        if (pushType == -1) {
            currentItems = streamItems;
        } else if (pushType == -2) {
            currentItems = shareItems;
        }


        // Uses the orientation found in initData, whereas applyPushType takes it from the caller
        // without storing it.
        setTheme(isHorizontal);
        setItemWidthAndHeight(isHorizontal);
        setData(isHorizontal);
    }


    public void applyPushType(int pushType, boolean isHorizontal) {
        this.pushType = pushType;
        if (pushType == -1) {
            currentItems = streamItems;
        } else if (pushType == -2) {
            currentItems = shareItems;
        }
        setTheme(isHorizontal);
        setItemWidthAndHeight(isHorizontal);
        setData(isHorizontal);
    }

    private void setData(boolean isHorizontal) {

        GridLayoutManager layoutManager;
        if (isHorizontal) {
            layoutManager = new GridLayoutManager(context, 4);
            columnCount = 4;
        } else {
            layoutManager = new GridLayoutManager(context, 2);
            columnCount = 2;
        }
        FragmentActivity activity = null;
        try {
            // A context that is not a FragmentActivity throws ClassCastException here, which is
            // caught below. The method then returns with no new adapter, and the pager keeps
            // whatever it had.
            activity = (FragmentActivity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (activity == null) {
            return;
        }
        // A new adapter is made on each call, and the refreshPages call that follows fills it with
        // new fragments.
        pageAdapter = new LiveFunctionPageAdapter(activity.getSupportFragmentManager());
        viewPager.setAdapter(pageAdapter);
        refreshPages();
    }

    public void setOnFunctionItemClickListener(OnFunctionItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        // Fragments that already exist get the listener now; ones built afterwards get it in
        // createPageFragments.
        setFragmetnCallBack(pageFragments);
    }

    public void toggleVisibility() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    public void updateItem(FunctionItem info) {
        if (ErrorUtils.isNull(info)) {
            return;
        }
        // There is nothing to update before a push type is applied.
        if (currentItems == null || currentItems.size() <= 0) {
            return;
        }
        for (FunctionItem item : currentItems) {
            String name = item.getName();
            // Only the first item with the same name is changed, and only its checked flag is
            // copied; the icons and other fields of info are ignored.
            if (name.equals(info.getName())) {
                item.setChecked(info.isChecked());
                break;
            }
        }
        // Pages are rebuilt even when no name matched.
        refreshPages();
    }

    public FunctionItem getWordSizeItem() {
        FunctionItem fontBigFunction = new FunctionItem("字号", R.drawable.btn_function_font_s, R.drawable.btn_function_font_s);
        // Stays empty if reading the preference throws, and the check below turns that into SMALL.
        String currentWordSize = "";
        try {
            currentWordSize = SharedPrefsHelper.getString(getContext(), "word_size", "SMALL");
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(currentWordSize)) {
            currentWordSize = "SMALL";
        }
        // Only the checked icon changes. An unknown stored value keeps the small icon set by the
        // constructor.
        switch (currentWordSize) {
            case "SMALL":
                fontBigFunction.setCheckedId(R.drawable.btn_function_font_s);
                break;
            case "MEDIUM":
                fontBigFunction.setCheckedId(R.drawable.btn_function_font_m);
                break;
            case "BIG":
                fontBigFunction.setCheckedId(R.drawable.btn_function_font_l);
                break;
            default:
                break;
        }
        return fontBigFunction;
    }

    /**
     * 将聊天列表字号设置保存到本地
     */
    public void saveWordSizeSetting(String wordSize) {
        try {
            SharedPrefsHelper.putString(getContext(), "word_size", wordSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshPages() {

        // Builds fresh fragments every time rather than updating existing ones. pageAdapter must
        // already have been created by setData.
        ArrayList<ArrayList<FunctionItem>> pages = splitIntoPages(currentItems);

        pageFragments.clear();
        pageFragments.addAll(createPageFragments(pages));
        pageAdapter.setFragments(pageFragments);
        updatePageIndicator(pageFragments.size());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeChatListSizeView(ChatListSizeEvent event) {
        if (null == event) {
            return;
        }
        // Index 2 is the font size item whether or not the TXC extras are added, because those
        // come after it in initData.
        FunctionItem fontTiem = streamItems.get(2);
        fontTiem.setChecked(true);
        // Stays SMALL if the event type matches none of the cases, and that value is what gets
        // saved.
        String wordSize = "SMALL";
        switch (event.type) {
            case SMALL:
                fontTiem.setCheckedId(R.drawable.btn_function_font_s);
                wordSize = "SMALL";
                break;
            case MEDIUM:
                fontTiem.setCheckedId(R.drawable.btn_function_font_m);
                wordSize = "MEDIUM";
                break;
            case BIG:
                fontTiem.setCheckedId(R.drawable.btn_function_font_l);
                wordSize = "BIG";
                break;
            default:
                break;
        }
        // Saving lets getWordSizeItem pick the same icon the next time initData runs. refreshPages
        // redraws the current list, which is the share list when type -2 was applied, and that
        // list has no font item.
        saveWordSizeSetting(wordSize);
        refreshPages();
    }

    /**
     * 更新页码指示
     */
    public void updatePageIndicator(int pageCount) {
        // The indicator is hidden for zero or one page, but the count is still passed on.
        if (pageCount <= 1) {
            pageIndicator.setVisibility(GONE);
        } else {
            pageIndicator.setVisibility(VISIBLE);
        }
        pageIndicator.setPageCount(pageCount);
    }

    public ArrayList<Fragment> createPageFragments(ArrayList<ArrayList<FunctionItem>> functionPages) {
        ArrayList<Fragment> pageFragments = new ArrayList<>();

        if (functionPages != null) {
            ArrayList<FunctionItem> functions;

            for (int i = 0; i < functionPages.size(); i++) {
                functions = functionPages.get(i);
                // Null or empty pages are skipped and get no fragment.
                if (functions == null || functions.size() <= 0) {
                    continue;
                }
                // 为每一页创建Fragment
                LiveFuncFragment liveFuncFragment = LiveFuncFragment.Factory.newInstance(columnCount, itemWidth, itemHeight);
                if (itemClickListener != null) {
                    liveFuncFragment.setListener(itemClickListener);
                }
                liveFuncFragment.setFunctions(functions);
                pageFragments.add(liveFuncFragment);
            }
        }
        return pageFragments;
    }

    // 每页最多8个条目
    public ArrayList<ArrayList<FunctionItem>> splitIntoPages(ArrayList<FunctionItem> funcItems) {
        ArrayList<ArrayList<FunctionItem>> pages = new ArrayList<>();
        if (funcItems != null) {
            int pageSize = 8;
            // Rounds up. Ten items give ceil(10/8) = 2 pages: page 0 has endIndex 8 < 10 and takes
            // items 0 to 7, and page 1 has endIndex 16 >= 10 and takes items 8 and 9. A null or
            // empty list gives no pages.
            int totalPage = (int) Math.ceil(funcItems.size() / (float) pageSize);
            for (int i = 0; i < totalPage; i++) {
                int endIndex = (i + 1) * pageSize;
                ArrayList<FunctionItem> newPageItems = new ArrayList<>();
                ArrayList<FunctionItem> myFuncItems = new ArrayList<>();
                // Each page is copied into its own list, so later changes to the item list do not
                // reshape existing pages, although the FunctionItem objects themselves are shared.
                myFuncItems.addAll(funcItems);

                if (endIndex < funcItems.size()) {
                    List<FunctionItem> newItems = myFuncItems.subList(i * pageSize, endIndex);
                    newPageItems.addAll(newItems);
                } else {
                    List<FunctionItem> newItems = myFuncItems.subList(i * pageSize, myFuncItems.size());
                    newPageItems.addAll(newItems);
                }
                pages.add(newPageItems);
            }
        }

        return pages;
    }

    public interface OnFunctionItemClickListener {
        void onCameraClicked(boolean checked);

        void onMicClicked(boolean checked);

        void onMirrorClicked(boolean checked);

        void onBeautyClicked(boolean checked);

        void onMagicFaceClicked(boolean checked);

        void onCutoutClicked(boolean checked);

        void onFontSizeClicked(boolean checked);

        void onViewerListClicked(boolean checked);

        void onFloatingDanmuClicked(boolean checked);

        void onShareClicked(boolean checked);

    }

    /**
     * Sets the current listener, which may be null, on each LiveFuncFragment in the list and skips
     * other fragment types.
     */
    public void setFragmetnCallBack(ArrayList<Fragment> list) {

        if (list != null && !list.isEmpty()) {

            for (Iterator<Fragment> iter = list.iterator(); iter.hasNext(); ) {
                Fragment filterFragment = iter.next();
                if (filterFragment instanceof LiveFuncFragment) {
                    LiveFuncFragment filterFragmentContact = (LiveFuncFragment) filterFragment;
                    filterFragmentContact.setListener(itemClickListener);
                }
            }
        }
    }
}
