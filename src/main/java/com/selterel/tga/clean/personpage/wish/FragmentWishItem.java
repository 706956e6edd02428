/*
 * Shows one page of wish gifts as a four-column grid and reports taps back to its owner. The
 * owning activity calls setGifts and setOnGiftSelectedListener right after construction, and
 * onCreateView then builds the adapter from the fragment's own list. A tap looks up the gift by
 * adapter position and forwards it to the listener. selectGift marks the matching gifts as
 * selected and then asks the adapter to redraw.
 */
package com.selterel.tga.clean.personpage.wish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selterel.tga.R;
import com.selterel.tga.clean.personpage.bean.RecommendAndMoreGift;
import com.selterel.tga.clean.personpage.wish.adapter.WishGiftAdapter;
import com.selterel.tga.clean.personpage.wish.listener.OnGiftSelectedListener;
import com.selterel.utils.span.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentWishItem extends Fragment {

    private List<RecommendAndMoreGift> gifts = new ArrayList<>();

    //列表
    private RecyclerView recyclerView;
    private WishGiftAdapter adapter;
    private OnGiftSelectedListener selectionListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_wish_gift, null);
        initRecycler(view);
        initData();
        return view;
    }

    //列表
    private void initRecycler(View parent) {
        recyclerView = parent.findViewById(R.id.recycler_choose_gift);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new WishGiftAdapter(getContext(), gifts);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        adapter.setOnItemClickListener(new WishGiftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int item) {
                if(null != selectionListener){
                    // Positions map straight to indices in this fragment's list, so item 0 is the
                    // page's first gift.
                    selectionListener.onGiftSelected(gifts.get(item));
                }
            }
        });
    }

    public void setGifts(List<RecommendAndMoreGift> gifts) {
        if(this.gifts == null){
            this.gifts = new ArrayList<>();
        }
        // Clears and copies instead of keeping the caller's list, so later changes to that list do
        // not reach this page; null leaves the page empty.
        this.gifts.clear();
        if(null != gifts) {
            this.gifts.addAll(gifts);
        }
    }

    private void initData() {

    }

    public void setOnGiftSelectedListener(OnGiftSelectedListener selectionListener){
        this.selectionListener = selectionListener;
    }

    public void selectGift(RecommendAndMoreGift gift){
        for(int i=0;i<gifts.size();i++){
            RecommendAndMoreGift temp = gifts.get(i);
            // Gifts match by name, not id: every gift with the same name is selected, and all
            // others on this page are cleared.
            if(temp.getName().equals(gift.getName())){
                LogUtil.d("LHD----------------->>>>>>>>>>>>>>>>" + gift.getName());
                temp.setSelected(true);
            }else{
                temp.setSelected(false);
            }
            gifts.set(i, temp);
        }
        // Reads the first gift, so the list must not be empty when selectGift is called.
        LogUtil.d("LHD  重置页面 " + gifts.get(0).getTitle());
        adapter.refresh();
    }
}
