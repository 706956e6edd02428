/*
 * Screen for writing a wish: the user picks a gift from a paged overlay, enters a count and a wish
 * text whose length is shown as n/50, and submits through WishPresenter. initInjector inflates the
 * layout and binds views, initComponent injects the presenter, initData reads the room id and
 * starts loading, and initView wires the listeners. The presenter answers with showGifts, which
 * splits the list into pages of eight FragmentWishItem grids. A tap in a page only sets
 * hoveredGift; confirm promotes it to selectedGift, which submitting requires.
 */
package com.selterel.tga.clean.personpage.wish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selterel.livecore.gift.giftlist.PageIndicatorView;
import com.selterel.sputils.util.KeyboardUtils;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.di.ActivityInjectorComponent;
import com.selterel.tga.clean.personpage.bean.RecommendAndMoreGift;
import com.selterel.tga.clean.personpage.bean.SavedWish;
import com.selterel.tga.clean.personpage.wish.adapter.ChooseWishPageAdapter;
import com.selterel.tga.clean.personpage.wish.history.ActivityWishHistoryPage;
import com.selterel.tga.clean.personpage.wish.listener.OnGiftSelectedListener;
import com.selterel.tga.common.UserSession;
import com.selterel.tga.data.prefs.SharedPrefsHelper;
import com.selterel.tga.utils.ToastUtil;
import com.selterel.utils.span.LogUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ActivityWishEditPage extends MvpActivity<ActivityInjectorComponent, WishPresenter> implements WishView {

    @Inject
    WishPresenter wishPresenter;

    /**
     * Room whose gift catalogue is loaded; "0" is the default read back when no room id is stored,
     * and initData treats that as missing.
     */
    private String roomId = "";

    //礼物选择弹窗
    private FrameLayout chooseLayout;

    private TextView cancelView; //取消
    private TextView confirmView;//确认
    private ViewPager viewPager;
    private PageIndicatorView indicator;//指示器
    private int currentPage = 0;
    /**
     * Pages built by showGiftPages and given to the pager adapter, one fragment for each group of
     * up to eight gifts.
     */
    private ArrayList<FragmentWishItem> fragments = new ArrayList<>();

    private long lastUpdateTime = 0;

    /**
     * Null until showGifts runs; the chooser overlay opens only once this is set.
     */
    private List<RecommendAndMoreGift> gifts; //礼物列表
    private ChooseWishPageAdapter pageAdapter;

    //用户选择的礼物和缓存的礼物
    private RecommendAndMoreGift selectedGift;
    private SavedWish savedWish;
    /**
     * Gift last tapped inside a page; it becomes selectedGift only when the confirm button is
     * pressed.
     */
    private RecommendAndMoreGift hoveredGift;

    private ImageView backButton;
    private TextView titleView;
    private TextView rightButton;
    private LinearLayout chooseLine;

    private TextView historyButton;

    private EditText giftNumInput;

    private EditText wishInput;
    private TextView wishCountView;
    private TextView chosenGiftView;
    private TextView forbidTipView;

    private TextView debugView;

    @Override
    protected void initInjector() {
        // The content view is set before the lookups below so they resolve against this layout.
        setContentView(R.layout.activity_wish);
        backButton = findViewById(R.id.person_img_back);
        titleView = findViewById(R.id.person_tv_title);
        rightButton = findViewById(R.id.person_tv_right);
        chooseLine = findViewById(R.id.line_choose);

        giftNumInput = findViewById(R.id.et_gift_num);

        historyButton = findViewById(R.id.tv_wish_history);

        wishInput = findViewById(R.id.et_wish);
        forbidTipView = findViewById(R.id.tv_forbid_tip);
        wishCountView = findViewById(R.id.tv_num);

        chosenGiftView = findViewById(R.id.tv_choosed_gift_name);

        debugView = findViewById(R.id.wsDebug);

        chooseLayout = findViewById(R.id.frame_choose_layout);

        cancelView = findViewById(R.id.tv_cancel_choose);
        confirmView = findViewById(R.id.tv_confirm_choose);
        viewPager = findViewById(R.id.viewpager_wish);
        indicator = findViewById(R.id.indicator_wish);
        indicator.setDotSize(6);
        indicator.setDotDrawables(R.drawable.shape_dot_wish_deep_gray, R.drawable.shape_dot_wish_gray);
    }

    @Override
    public void initComponent() {
        super.initComponent();
        createComponent().inject(this);
    }

    public WishPresenter getPresenter() {
        return wishPresenter;
    }

    @Override
    public WishPresenter createPresenter() {
        // Returns the injected field, so it is null until initComponent has run
        // createComponent().inject(this).
        return getPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("许愿池");
        rightButton.setText("许愿");
        // A missing room id falls back to "0", which skips both loading the gifts and restoring
        // the cached wish.
        roomId = SharedPrefsHelper.getString(this, UserSession.roomId, "0");
        if (roomId.equals("0")) {
            ToastUtil.showCenterToast("房间信息获取失败");
        } else {
            wishPresenter.loadWishGifts(roomId);
            // Each non-empty part of the cached wish refills its own field; empty parts leave that
            // view as laid out.
            savedWish = presenter.loadCachedWish();
            if (savedWish != null) {
                if (!TextUtils.isEmpty(savedWish.getTitle())) {
                    chosenGiftView.setText(savedWish.getTitle());
                }
                if (!TextUtils.isEmpty(savedWish.getContent())) {
                    wishInput.setText(savedWish.getContent());
                    wishCountView.setText(savedWish.getContent().length() + "/50");
                }
                if (!TextUtils.isEmpty(savedWish.getGiftNum())) {
                    giftNumInput.setText(savedWish.getGiftNum());
                }
                if (!TextUtils.isEmpty(savedWish.getId())) {
                    // A gift is rebuilt from the cached id and title, with zero cost and a blank
                    // key and name, so the wish can be sent again without reopening the chooser.
                    selectedGift = new RecommendAndMoreGift(0, savedWish.getId(), "", "", savedWish.getTitle(), false);
                }
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        chooseLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("LHD  选择的礼物 : " + gifts);
                // Before showGifts has delivered a list, the tap does nothing; an empty list still
                // opens the overlay, with no pages in it.
                if(gifts != null){
                    chooseLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityWishEditPage.this, ActivityWishHistoryPage.class);
                startActivity(intent);
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first gap: gift, then count, then
                // wish text. Only when all three are present is the wish sent, with the gift's
                // title and id.
                String giftNum = giftNumInput.getText().toString();
                String wishContent = wishInput.getText().toString();
                if (selectedGift == null) {
                    ToastUtil.showCenterToast("请选择许愿礼物");
                } else if (TextUtils.isEmpty(giftNum)) {
                    ToastUtil.showCenterToast("请输入许愿数量");
                } else if (TextUtils.isEmpty(wishContent)) {
                    ToastUtil.showCenterToast("请填写许愿宣言");
                } else {
                    presenter.saveWish(selectedGift.getTitle(), wishContent, giftNum, selectedGift.getId());
                }
            }
        });
        wishInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the characters of the current text; for example "hello" shows 5/50.
                String value = s.toString();
                if(TextUtils.isEmpty(value)){
                    wishCountView.setText("0/50");
                }else{
                    wishCountView.setText(value.length() + "/50");
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseLayout.setVisibility(View.GONE);
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hoveredGift is copied as it is, null included; only a non-null gift updates the
                // chosen-gift label.
                selectedGift = hoveredGift;
                if(selectedGift == null){
                    chooseLayout.setVisibility(View.GONE);
                }else{
                    LogUtil.d("LHD 选择的礼物 = " + selectedGift + "   " + selectedGift.getName());
                    chosenGiftView.setText(selectedGift.getTitle());
                    chooseLayout.setVisibility(View.GONE);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                LogUtil.d("LHD  当前页面 = " + position);
                // Keeps the indicator dots in step with the page the user swiped to.
                indicator.setSelectedPage(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                LogUtil.d("LHD  onPageScrollStateChanged");
            }
        });
        chooseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the overlay's own area closes it, as cancel does, and leaves the
                // selection unchanged.
                chooseLayout.setVisibility(View.GONE);
            }
        });

        debugView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void showGifts(List<RecommendAndMoreGift> gifts) {
        // Stored first, because the chooser line checks this field before it opens the overlay.
        this.gifts = gifts;
        showGiftPages(gifts);
    }

    @Override
    public void hideLoading() {

    }

    private void showGiftPages(List<RecommendAndMoreGift> gifts) {
        // Gifts are grouped eight to a page. 20 gifts give 20/8 = 2 with remainder 4, so three
        // pages; 16 give exactly two; 5 give 0, which is raised to one page. An empty list returns
        // before any pager setup.
        int count = gifts.size();
        if (count == 0) {
            return;
        }
        int pageCount = count / 8;
        int yu = count % 8;
        if (pageCount > 0) {
            if (yu > 0) {
                pageCount = pageCount + 1;
            }
        } else {
            pageCount = 1;
        }
        LogUtil.d("LHD  数据共分成了几组 = " + pageCount);
        List<List<RecommendAndMoreGift>> pages = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            // end is inclusive and the last page is clamped to the end of the list, hence end + 1
            // for subList; with 20 gifts, page 2 covers indices 16 to 19.
            int end = (i + 1) * 8 - 1;
            int start = i * 8;
            if (i == pageCount - 1) {
                end = gifts.size() - 1;
            }
            List<RecommendAndMoreGift> data = gifts.subList(start, end + 1);
            pages.add(data);

            FragmentWishItem item = new FragmentWishItem();
            item.setOnGiftSelectedListener(new OnGiftSelectedListener() {
                @Override
                public void onGiftSelected(RecommendAndMoreGift gift) {
                    pageAdapter.selectGift(gift);
                    hoveredGift = gift;
                }
            });
            item.setGifts(data);  //设置每页显示的礼物内容

            fragments.add(item);
        }
        pageAdapter = new ChooseWishPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter);
        setIndicatorCount(fragments.size());
        viewPager.setCurrentItem(0);
        // The limit equals the page count, so every page's fragment is kept rather than recreated
        // after being scrolled away.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    private void setIndicatorCount(int count) {
        LogUtil.d("LHD  指示器的数量 = " + count);
        // A single page, or none, hides the dots; the count is still passed on.
        if (count <= 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }
        indicator.setPageCount(count);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides any soft keyboard each time the screen resumes, using the window token of the
        // count field.
        KeyboardUtils.hideKeyboard(this, giftNumInput.getWindowToken());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closing the overlay on stop means it is not left open when the user comes back.
        chooseLayout.setVisibility(View.GONE);
    }
}
