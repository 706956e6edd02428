/*
 * Shows the VIP emoji as horizontally paged grids and turns taps into ExpressionListener calls.
 * Dagger injects the presenter and Navigator through buildComponent. initData then sets up the
 * pager with an empty FaceVipPagerAdapter and asks the presenter to load emojis. The presenter
 * answers through showEmojis, which splits the list into pages of 8, wraps each in a 4-column
 * FaceVipEmojiAdapter and replaces the pager's items. The R.id.tv_facevip button sends the user to
 * login or to the Navigator's placeholder screen, depending on the presenter's login state.
 */
package com.selterel.tga.clean.view.faceview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.basedomain.entity.clean.VipConfigs;
import com.selterel.coreviews.DensityUtil;
import com.selterel.livecore.gift.recyclerviewpager.RecyclerViewPager;
import com.selterel.tga.R;
import com.selterel.tga.base.adapter.BaseRecyclerAdapter;
import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.di.base.ComponentBase;
import com.selterel.tga.clean.di.LayoutComponent;
import com.selterel.tga.clean.di.ViewInjectorComponent;
import com.selterel.tga.clean.navigation.Navigator;
import com.selterel.tga.clean.view.faceview.emoji.EmojiPresenter;
import com.selterel.tga.clean.view.faceview.emoji.EmojiView;
import com.selterel.tga.clean.view.inputview.ExpressionListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FaceVipViewLayout extends DaggerRelativeLayout implements EmojiView {

    @Inject
    EmojiPresenter emojiPresenter;

    @Inject
    Navigator vipHelper;

    private FaceVipPagerAdapter faceVipAdapter;
    private ExpressionListener expressionListener;

    /**
     * Optional binding, so every use below checks for null.
     */
    @BindView(R.id.recyViewface) @Nullable
    RecyclerViewPager recyclerViewPager;

    @NonNull
    @Override
    public ComponentBase createComponent(@NonNull LayoutComponent layoutComponent) {
        return buildComponent(layoutComponent);
    }

    @Override
    public Presenter init() {
        return getPresenterImpl();
    }

    public FaceVipViewLayout(Context context) {
        super(context);
    }

    public FaceVipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceVipViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EmojiPresenter getPresenterImpl() {
        return emojiPresenter;
    }

    /**
     * dagger2绑定模式相关
     */
    @NonNull
    public ViewInjectorComponent buildComponent(@NonNull LayoutComponent baseComponent) {
        // Fields are injected before the base class creates the component; the cast assumes the
        // base returns a ViewInjectorComponent.
        baseComponent.getViewInjector().inject(this);
        return (ViewInjectorComponent) super.createComponent(baseComponent);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_facevip;
    }

    @Override
    protected void initData() {
        super.initData();
        // Without the pager view nothing is set up, and showEmojis later finds no adapter and
        // ignores the results.
        if(recyclerViewPager != null){
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            recyclerViewPager.setLayoutManager(layoutManager);
            faceVipAdapter = new FaceVipPagerAdapter(context);
            recyclerViewPager.setAdapter(faceVipAdapter);
            recyclerViewPager.setHasFixedSize(true);
            recyclerViewPager.setLongClickable(true);
            int spanSize = DensityUtil.dp2px(context, 2.0F);//切入间距2dp
            // The column count passed is the pager adapter's item count read now, while the
            // adapter still has no pages.
            recyclerViewPager.addItemDecoration(new GridSpacingItemDecoration(spanSize, recyclerViewPager.getAdapter().getItemCount()));
            recyclerViewPager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
                @Override
                public void onPageChanged(int oldPosition, int newPosition) {

                }
            });
        }

        // The load is requested after the adapter is created, so a result delivered during this
        // call already finds it.
        if(emojiPresenter != null){
            emojiPresenter.loadEmojis();
        }
    }

    @OnClick({R.id.tv_facevip})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_facevip:
                // Both injected fields must be present; otherwise the tap is ignored before
                // anything else happens.
                if(vipHelper == null || emojiPresenter == null){
                    return;
                }
                if(expressionListener != null){
                    // onDeleteClick is called before the login check, so it runs on both paths.
                    expressionListener.onDeleteClick();
                }
                // When isLoggedIn is false, the user is sent to login; otherwise to the VIP
                // page.
                if (!emojiPresenter.isLoggedIn()) {
                    vipHelper.gotoLogin(getContext(), true);
                    return;
                }

                vipHelper.placeholder(context);
                break;
        }
    }

    @Override
    public void showEmojis(List<VipConfigs.Emojis> emojisList) {
        // Results that arrive when the pager was never bound are dropped.
        if(faceVipAdapter != null){
            List<FaceVipEmojiAdapter> faceVipEmojiAdapters = new ArrayList<>();
            // Pages of 8 shown in 4 columns: 19 emojis give pages of 8, 8 and 3, and an empty list
            // gives no pages.
            List<List<VipConfigs.Emojis>> emojis = paginate(emojisList, 8);
            int length = emojis.size();
            for(int i = 0; i<length;i++){
                FaceVipEmojiAdapter emojiAdapter = createEmojiPage(emojis.get(i),4);
                faceVipEmojiAdapters.add(emojiAdapter);
            }
            // Replaces all pages at once rather than appending to them.
            faceVipAdapter.setItems(faceVipEmojiAdapters);
        }
    }

    private FaceVipEmojiAdapter createEmojiPage(List<VipConfigs.Emojis> emojis, int columns) {
        // Each page gets its own GridLayoutManager, because FaceVipPagerAdapter attaches it to
        // that page's RecyclerView.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, columns);
        FaceVipEmojiAdapter emojiAdapter = new FaceVipEmojiAdapter(context, gridLayoutManager);
        emojiAdapter.setItems(emojis);

        emojiAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object data) {
                if (expressionListener != null) {
                    VipConfigs.Emojis emojis = (VipConfigs.Emojis) data;
                    // Only the emoji's id is reported, not its file.
                    expressionListener.onExpressionSelected(emojis.getId());
                }
            }
        });
        return emojiAdapter;
    }

    /**
     * 将list分页
     *
     * @param pageSize 每页的条数
     */
    public static List<List<VipConfigs.Emojis>> paginate(List<VipConfigs.Emojis> list, int pageSize) {
        List<List<VipConfigs.Emojis>> newlist = new ArrayList<>();
        int listsize = 0;
        // Page count is the ceiling of size / pageSize: size 19 with pageSize 8 gives 19 / 8 + 1 =
        // 3. pageSize must be positive, since 0 throws ArithmeticException and a negative value
        // yields no pages.
        if (list.size() % pageSize == 0) {
            listsize = list.size() / pageSize;
        } else {
            listsize = list.size() / pageSize + 1;
        }
        for (int i = 0; i < listsize; i++) { //按照页数遍历
            List<VipConfigs.Emojis> subList = new ArrayList<>();
            // j runs over the page's full index range, i * pageSize to i * pageSize + pageSize -
            // 1; for the third page of 19 with pageSize 8 that is 16 to 23, of which only 16, 17
            // and 18 exist.
            for (int j = i * pageSize; j <= pageSize * (i + 1) - 1; j++) {
                if (j <= list.size() - 1) { //最后一页可能不满
                    subList.add(list.get(j)); //向分组中添加元素
                }
            }
            newlist.add(subList); //将分好的组插到新组中
        }
        return newlist; //返回新组
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    /**
     * Only stored; it is read on each emoji tap and on the VIP button.
     */
    public void setOnExpressionListener(ExpressionListener expressionListener) {
        this.expressionListener = expressionListener;
    }
}
