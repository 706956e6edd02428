/*
 * Shows a full-width dialog listing each user's PK contribution score. The first list arrives as
 * the serialized "userContriList" argument, which is read in onCreateView once the adapter exists.
 * Later lists arrive through onScoresUpdated, which refills the field list and hands it to the
 * adapter again. The window size and white background are applied in onResume, and the back button
 * dismisses the dialog with state loss allowed.
 */
package com.selterel.pkroom.pk.frag;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.selterel.livenet.bean.UserScoreEntity;
import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.adapter.ContributionAdapter;
import com.selterel.pkroom.pk.basedialogfrag.BaseDialogFragment;
import com.selterel.pkroom.pk.contract.PkView;
import com.selterel.pkroom.pk.presenter.PkMarkerView;
import com.selterel.utils.span.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * pk贡献值详情
 */
public class PkContriDialogFragment extends BaseDialogFragment<PkContriDialogPresenter> implements UserScoreListener, PkView {

    private RecyclerView recyclerView;
    private View backButton;
    private View contentView;
    private ContributionAdapter adapter;
    /**
     * Starts empty so onScoresUpdated can refill it, but loadArguments replaces it with the list
     * from the arguments, which is null when the key is absent.
     */
    private List<UserScoreEntity> contriList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so the title bar is
        // removed before the layout is inflated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setWindowAnimations(R.style.dialogAnimLandscape);
        contentView = inflater.inflate(R.layout.lzpk_dialog_pk_contri, container, false);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.lzpk_contri_list);
        backButton = contentView.findViewById(R.id.lzpk_contri_back);
        // Created before loadArguments, because loadArguments passes the argument list straight to
        // this adapter.
        adapter = new ContributionAdapter(getActivity());
        initRecyclerView();
        loadArguments();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PkContriDialogFragment.this.dismissAllowingStateLoss();
            }
        });
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new PkContriDialogPresenter(this);
    }

    @Override
    public void onResume() {
        // Applied on every resume, which happens after the dialog window exists: full width, and
        // the screen height minus the status bar. For example, 1920 px minus 72 px gives 1848 px.
        applyWindowLayout();
        super.onResume();
    }

    public void applyWindowLayout() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        int screenHeight = DensityUtil.getScreenHeight(getContext());
        int statusHeight = DensityUtil.getStatusBarHeight(getContext());
        params.height = screenHeight - statusHeight;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Unchecked cast of the serialized list. A missing key leaves contriList null, and
            // onScoresUpdated handles that case.
            contriList = (List<UserScoreEntity>) bundle.getSerializable("userContriList");
            adapter.updateData(contriList);
        }

    }

    @Override
    public void onScoresUpdated(List<UserScoreEntity> users) {
        // Updates that arrive before onCreateView has built the adapter are dropped.
        if (adapter != null) {
            if (contriList != null) {
                // Reuses the same list object, so the adapter keeps the one it already holds. A
                // null users argument leaves the list empty.
                contriList.clear();
            } else {
                contriList = new ArrayList<>();
            }
            if (users != null) {
                contriList.addAll(users);
            }
            adapter.updateData(contriList);
        }
    }

}
