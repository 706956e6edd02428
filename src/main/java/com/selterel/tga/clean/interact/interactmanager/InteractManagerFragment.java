/*
 * Screen that lists interactions. initData wires a vertical RecyclerView to an
 * InteractManagerAdapter with a StickyHeadersDecoration, then asks the injected presenter to load
 * data. The presenter answers through showInteractData, which shows the error state for null and
 * otherwise shows the content and passes the data to the adapter. Loading runs again each time the
 * fragment becomes visible and whenever the error view is tapped. Navigation goes through a
 * FragmentNavigator set by the host: a row tap opens the detail fragment with the tapped bean, and
 * the left action calls onBack.
 */
package com.selterel.tga.clean.interact.interactmanager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.selterel.basedomain.entity.clean.interact.InteractBean;
import com.selterel.basedomain.entity.clean.interact.InteractData;
import com.selterel.coreviews.stickyheader.StickyHeadersDecoration;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.MvpStatusFragment;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.di.FragmentInjectorComponent;
import com.selterel.tga.clean.interact.fragmentmanager.FragmentArg;
import com.selterel.tga.clean.interact.fragmentmanager.FragmentNavigator;
import com.selterel.tga.clean.interact.interactdetail.InteractDetailFragment;
import com.prinerex.andjump.api.PrineRex;

import javax.inject.Inject;

@PrineRex
public class InteractManagerFragment extends MvpStatusFragment<FragmentInjectorComponent, InteractManagerPresenter> implements InteractManagerView {
    public static final String TAG = InteractManagerFragment.class.getSimpleName();

    @BindView(R.id.rlv_interact)
    RecyclerView rlvInteract;

    private InteractManagerAdapter adapter;
    private FragmentNavigator fragmentCallback;

    @Inject
    InteractManagerPresenter interactPresenter;

    @Override
    protected InteractManagerPresenter createPresenter() {
        // Returns the injected field, which stays null until initComponent has run.
        return getPresenter();
    }

    @Override
    public void initComponent() {
        // Fills the fields marked @Inject, including interactPresenter.
        buildComponent().inject(this);
    }

    protected InteractManagerPresenter getPresenter() {
        return interactPresenter;
    }

    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, OrientationHelper.VERTICAL, false);
        rlvInteract.setLayoutManager(layoutManager);
        // The adapter must exist before the decoration, which takes it in its constructor.
        adapter = new InteractManagerAdapter(getContext());
        adapter.setOnItemClickListener(new InteractManagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, InteractBean item) {
                // With no host navigator, taps do nothing; the FragmentArg carries the detail key,
                // an empty string and the tapped bean.
                if(fragmentCallback != null && item != null){
                    fragmentCallback.switchFragment(InteractDetailFragment.ARG_INTERACT, InteractManagerFragment.this,
                            new FragmentArg(InteractDetailFragment.ARG_INTERACT,"",item));
                }
            }
        });
        rlvInteract.setAdapter(adapter);
        final StickyHeadersDecoration headerDecoration = new StickyHeadersDecoration(adapter);
        rlvInteract.addItemDecoration(headerDecoration);
        // Sticky headers are cached by the decoration, so they are rebuilt whenever the data changes
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (headerDecoration != null) {
                    headerDecoration.invalidateHeaders();
                }
            }
        });
        // First load; the result arrives later through showInteractData.
        interactPresenter.loadInteracts();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_interact_manager;
    }

    @Override
    public void showInteractData(InteractData interactData) {
        // Null comes from the presenter's onEmpty path.
        if(interactData == null){
            showError(true);
        }else{
            showContent();
            updateAdapter(interactData);
        }
    }

    private void updateAdapter(InteractData interactData) {
        // Data that arrives before initData has created the adapter is dropped.
        if(adapter != null && interactData != null){
            adapter.setData(interactData);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment is shown again after being hidden.
        if(interactPresenter != null && !hidden){
            interactPresenter.loadInteracts();
        }
    }

    /**
     * The host must set this before taps or back can navigate.
     */
    public void setFragmentCallback(FragmentNavigator callback) {
        this.fragmentCallback = callback;
    }

    @Override
    public void onClickLeft() {
        if(fragmentCallback != null){
            fragmentCallback.onBack();
        }
    }

    @Override
    public void onErrorClick(View view) {
        super.onErrorClick(view);
        // Tapping the error view retries the load.
        if(interactPresenter != null){
            interactPresenter.loadInteracts();
        }
    }
}
