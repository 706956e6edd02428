/*
 * Shows a dismissible birthday-gift dialog for one room. It has two gift panels, a cake and a
 * card, each with an image, a title and a formatted cost. A tip line counts cakes toward a target
 * based on the year, and a running total for each gift refreshes every five seconds. newInstance
 * packs the room id, the starting cake step, the server time and both gifts into the fragment
 * arguments; onCreateView binds the views and then initData reads those arguments, fills the
 * panels and starts polling. Each tick reloads birthday data through BirthdayUseCase and passes
 * the result to showBirthdayData, while onStart places the window and onDestroyView stops the
 * polling.
 */
package com.selterel.livecore.gift.custom;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selterel.livearch.rx.IoMainTransformer;
import com.selterel.livearch.router.imageload.ImageLoader;
import com.selterel.livearch.router.imageload.SimpleImageView;
import com.selterel.livecore.R;
import com.selterel.livecore.domain.entity.gift.BirthdayData;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.usecase.gift.BirthdayUseCase;
import com.selterel.livecore.domain.usecase.req.RoomIdRequest;
import com.selterel.livecore.gift.giftlist.GiftGridAdapter;
import com.selterel.utils.span.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LandscapeCaptureBithdayDialog extends DialogFragment {
    private TextView tipView;
    private TextView cakeNumView;
    private TextView cardNumView;
    private SimpleImageView cakeImage;
    private TextView cakeNameView;
    private TextView cakePriceView;

    private SimpleImageView cardImage;
    private TextView cardNameView;
    private TextView cardPriceView;

    private Gifts cake;
    private Gifts card;
    /**
     * Stays -1 only when the fragment has no arguments; otherwise initData reads it, and every
     * poll request is built from it.
     */
    private long roomId = -1;
    /**
     * Handle to the five-second interval started in initData; onDestroyView disposes it so the
     * ticks end with the view.
     */
    private Disposable subscription;
    /**
     * Cake count for the tip when the dialog opens; only a value above zero replaces the zero
     * shown by default.
     */
    private int preStep = 0;
    /**
     * Server time in milliseconds; -1 means no year is derived and the tip is not filled in from
     * it.
     */
    private long serverTime = -1;
    /**
     * Year text that appears twice in the tip; it stays "2017" unless initData formats it from
     * serverTime.
     */
    private String year = "2017";
    private BirthdayUseCase birthdayDataUseCase;

    /**
     * Every value goes into the argument Bundle rather than into fields, so the framework can
     * return it to initData if it recreates the fragment; both gifts must be Serializable for
     * putSerializable.
     */
    public static LandscapeCaptureBithdayDialog newInstance(int preStep, Gifts cake, Gifts card,
                                                            long roomId, long serverTime) {
        Bundle args = new Bundle();
        args.putLong("roomId", roomId);
        args.putInt("preStep", preStep);
        args.putLong("serverTime", serverTime);
        args.putSerializable("birthdayCake", cake);
        args.putSerializable("birthdayCard", card);

        LandscapeCaptureBithdayDialog dialog = new LandscapeCaptureBithdayDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The title has to be removed before the dialog gets its content, which is why this is the
        // first step.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.dialog_landscape_birthday_party, container, false);
        // Binding comes before initData because initData writes text and images into these views
        // straight away.
        bindViews(view);
        initData();
        return view;
    }


    private void bindViews(View view) {
        tipView = (TextView) view.findViewById(R.id.tv_tip);

        cakeNumView = (TextView) view.findViewById(R.id.tv_cake_num);
        cardNumView = (TextView) view.findViewById(R.id.tv_card_num);

        cakeImage = (SimpleImageView) view.findViewById(R.id.img_cake);
        cakeNameView = (TextView) view.findViewById(R.id.tv_cake_name);
        cakePriceView = (TextView) view.findViewById(R.id.tv_cake_price);

        cardImage = (SimpleImageView) view.findViewById(R.id.img_card);
        cardNameView = (TextView) view.findViewById(R.id.tv_card_name);
        cardPriceView = (TextView) view.findViewById(R.id.tv_card_price);
        // Back press can cancel the dialog.
        setCancelable(true);
    }

    private void initData() {
        // Each created view gets a new use case, and onDestroyView clears it.
        birthdayDataUseCase = new BirthdayUseCase();
        Bundle bundle = getArguments();
        // With no arguments, nothing is filled in and no polling starts, so the views keep
        // whatever the layout gives them.
        if (bundle != null) {
            roomId = bundle.getLong("roomId");
            preStep = bundle.getInt("preStep");
            serverTime = bundle.getLong("serverTime");
            cake = (Gifts) bundle.getSerializable("birthdayCake");
            card = (Gifts) bundle.getSerializable("birthdayCard");
            LogUtil.d("LHD第一次展示蛋糕数量: " + preStep + "  roomId: " + roomId + " serverTime: " + serverTime);
            // interval waits one full period before its first value, so the totals first refresh
            // about five seconds after the dialog opens and then every five seconds until the
            // subscription is disposed.
            subscription = Observable.interval(5, TimeUnit.SECONDS)
                    .compose(new IoMainTransformer<Long>())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            refreshBirthdayData(aLong);
                        }

                        public void refreshBirthdayData(Long aLong) throws Exception {
                            // Each tick calls release() on the use case and then starts a new load
                            // for the same room id.
                            birthdayDataUseCase.release();
                            birthdayDataUseCase.load(new RoomIdRequest(roomId), new BirthdayUseCase.BirthdayCallback() {
                                @Override
                                public void onSuccess(List<BirthdayData> birthdayDatas) {
                                    LogUtil.log("LHD----------------------------->getBirthdayDataSuccess");
                                    showBirthdayData(birthdayDatas);
                                }

                                @Override
                                public void onEmpty() {
                                    LogUtil.log("LHD----------------------------->getBirthdayDataFail");
                                    // onEmpty becomes an empty list, so the loop has nothing to
                                    // show and both totals keep their last text.
                                    showBirthdayData(new ArrayList<BirthdayData>());
                                }

                            });
                        }
                    });

            // showGiftImage skips a null gift, so a missing cake or card leaves its image as the
            // layout set it.
            showGiftImage(cakeImage, cake);
            showGiftImage(cardImage, card);
            // A panel is filled only when the gift has a non-empty name, yet the text shown is its
            // title; the cost goes through GiftGridAdapter.formatCost.
            if (cake != null && !TextUtils.isEmpty(cake.getName())) {
                cakeNameView.setText(cake.getTitle());
                cakePriceView.setText(GiftGridAdapter.formatCost(cake.getCostValue()));
            }

            if (card != null && !TextUtils.isEmpty(card.getName())) {
                cardNameView.setText(card.getTitle());
                cardPriceView.setText(GiftGridAdapter.formatCost(card.getCostValue()));
            }

            // Date takes milliseconds, and the year is formatted in the device's default time
            // zone; the tip then shows zero cakes.
            if (serverTime != -1) {
                final Date date = new Date(serverTime);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
                year = simpleDateFormat.format(date);
                LogUtil.d("LHD year = " + year);
                showCakeNum(0);
            }
            // Runs after the year step, so a positive preStep replaces the zero; with serverTime
            // -1 and preStep 0, the tip keeps its layout text.
            if (preStep > 0) {
                showCakeNum(preStep);
            }
        }
    }

    /**
     * Walks the entries in order: name "613" sets the cake total, "614" sets the card total, and
     * empty names are skipped. Any other name ends the loop, so the entries after it are never
     * shown. A negative count leaves the shown text as it was, and a count of 5 shows 5 in orange
     * inside the fixed text.
     */
    public void showBirthdayData(List<BirthdayData> birthdayDatas) {
        if (birthdayDatas == null)
            return;
        for (BirthdayData birthdayData : birthdayDatas) {
            LogUtil.d("LHD birthdayDatas  " + birthdayData.getName() + "   " + birthdayData.getCount());
            final String name = birthdayData.getName();
            if (!TextUtils.isEmpty(name))
                if (name.equals("613")) {
                    if (birthdayData.getCount() >= 0) {
                        String text = "共收到<font color=\"#ff7e00\">" + birthdayData.getCount() + "</font>个";
                        cakeNumView.setText(Html.fromHtml(text));
                    }
                } else if (name.equals("614")) {
                    if (birthdayData.getCount() >= 0) {
                        String text = "共收到<font color=\"#ff7e00\">" + birthdayData.getCount() + "</font>个";
                        cardNumView.setText(Html.fromHtml(text));
                    }
                } else
                    break;
        }
    }

    /**
     * Builds HTML with the year as the target and cakeNum highlighted in orange; with year "2017"
     * and cakeNum 3, the progress reads "(3/2017)". Html.fromHtml turns the font tag into a
     * coloured span.
     */
    public void showCakeNum(int cakeNum) {
        String text = "今天是你生日~，每收到" + year + "块蛋糕(<font color=\"#ff7e00\">" + cakeNum
                + "</font>" + "/" + year + "),就能和观众一起过一次生日哟！";
        tipView.setText(Html.fromHtml(text));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart, when the dialog window is available. A transparent background lets the
        // layout's own shape show, and full height with Gravity.RIGHT makes a panel along the
        // right edge.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams = window.getAttributes();
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.RIGHT);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops further ticks, so no load starts after the views are gone; the null
        // check covers a fragment without arguments, where no interval was started.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        // The use case's own disposables are cleared separately from the interval.
        if (birthdayDataUseCase != null) {
            birthdayDataUseCase.clearDisposables();
            LogUtil.log("LHD 释放getBirthdayDataUseCase");
        }
    }

    /**
     * Does nothing if either argument is null; otherwise it clears the background, loads the
     * gift's image URL through ImageLoader and sets the image alpha to 255, fully opaque.
     */
    private void showGiftImage(SimpleImageView imageView, Gifts gift) {
        if (gift != null && imageView != null) {
            imageView.setBackground(null);
            ImageLoader.load(gift.getImageUrl(), imageView);
            imageView.setImageAlpha(255);
        }
    }

}
