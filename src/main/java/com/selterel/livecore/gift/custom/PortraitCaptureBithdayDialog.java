/*
 * Shows a dismissible birthday-gift dialog anchored to the bottom of the screen across its full
 * width. It shows a cake and a card with their images, titles and costs, a tip that tracks cake
 * progress against a year-based target, and per-gift totals that are polled every five seconds.
 * Data arrives through the fragment arguments written by newInstance; onCreateView binds the
 * views, and initData then fills them and starts an interval. Each tick asks BirthdayUseCase for
 * the room's data and routes the callback into showBirthdayData. onDestroyView disposes the
 * interval and clears the use case.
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

public class PortraitCaptureBithdayDialog extends DialogFragment {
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
     * Left at -1 only if there are no arguments; otherwise it is the room whose birthday data each
     * poll requests.
     */
    private long roomId = -1;
    /**
     * The polling subscription created in initData; it must be disposed in onDestroyView or ticks
     * would keep running without a view.
     */
    private Disposable subscription;
    /**
     * Starting cake count for the tip; only values greater than zero are shown in place of the
     * default zero.
     */
    private int preStep = 0;
    /**
     * Server timestamp in milliseconds; the value -1 skips deriving the year.
     */
    private long serverTime = -1;
    /**
     * Target year used in the tip text; "2017" remains unless serverTime supplies another year.
     */
    private String year = "2017";
    private BirthdayUseCase birthdayDataUseCase;

    /**
     * Packs all inputs into the argument Bundle so that they come back through getArguments in
     * initData, even after the fragment is recreated; the gifts are stored as Serializable.
     */
    public static PortraitCaptureBithdayDialog newInstance(int preStep, Gifts cake, Gifts card,
                                                            long roomId, long serverTime) {
        Bundle args = new Bundle();
        args.putLong("roomId", roomId);
        args.putInt("preStep", preStep);
        args.putLong("serverTime", serverTime);
        args.putSerializable("birthdayCake", cake);
        args.putSerializable("birthdayCard", card);

        PortraitCaptureBithdayDialog dialog = new PortraitCaptureBithdayDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The no-title feature is requested before the dialog receives its content view, as the
        // window requires.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.dialog_birthday_party, container, false);
        // bindViews must run first, since initData sets text and images on the bound views.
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
        // A new use case is made whenever the view is created; onDestroyView clears it.
        birthdayDataUseCase = new BirthdayUseCase();
        Bundle bundle = getArguments();
        // A fragment with no arguments shows only the layout's defaults and never polls.
        if (bundle != null) {
            roomId = bundle.getLong("roomId");
            preStep = bundle.getInt("preStep");
            serverTime = bundle.getLong("serverTime");
            cake = (Gifts) bundle.getSerializable("birthdayCake");
            card = (Gifts) bundle.getSerializable("birthdayCard");
            LogUtil.d("LHD第一次展示蛋糕数量: " + preStep + "  roomId: " + roomId + " serverTime: " + serverTime);
            // The first value from interval comes after one period, so the totals update about
            // five seconds after the dialog opens and then every five seconds.
            subscription = Observable.interval(5, TimeUnit.SECONDS)
                    .compose(new IoMainTransformer<Long>())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            refreshBirthdayData(aLong);
                        }

                        public void refreshBirthdayData(Long aLong) throws Exception {
                            // release() is called on the use case before each new load for the
                            // room id.
                            birthdayDataUseCase.release();
                            birthdayDataUseCase.load(new RoomIdRequest(roomId), new BirthdayUseCase.BirthdayCallback() {
                                @Override
                                public void onSuccess(List<BirthdayData> birthdays) {
                                    LogUtil.log("LHD----------------------------->getBirthdayDataSuccess");
                                    showBirthdayData(birthdays);
                                }

                                @Override
                                public void onEmpty() {
                                    LogUtil.log("LHD----------------------------->getBirthdayDataFail");
                                    // An empty result is passed on as an empty list, which changes
                                    // neither total.
                                    showBirthdayData(new ArrayList<BirthdayData>());
                                }
                            });
                        }
                    });

            // A null gift is ignored by showGiftImage, leaving that image slot as it was.
            showGiftImage(cakeImage, cake);
            showGiftImage(cardImage, card);
            // Name and cost are shown only if the gift's name is non-empty, although the title is
            // the text set; the cost is formatted by GiftGridAdapter.formatCost.
            if (cake != null && !TextUtils.isEmpty(cake.getName())) {
                cakeNameView.setText(cake.getTitle());
                cakePriceView.setText(GiftGridAdapter.formatCost(cake.getCostValue()));
            }

            if (card != null && !TextUtils.isEmpty(card.getName())) {
                cardNameView.setText(card.getTitle());
                cardPriceView.setText(GiftGridAdapter.formatCost(card.getCostValue()));
            }

            // The year comes from the millisecond time in the device's default time zone, and the
            // tip starts at zero cakes.
            if (serverTime != -1) {
                final Date date = new Date(serverTime);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
                year = simpleDateFormat.format(date);
                LogUtil.d("LHD year = " + year);
                showCakeNum(0);
            }
            // Placed after the year step so that a positive preStep overwrites the zero progress.
            if (preStep > 0) {
                showCakeNum(preStep);
            }
        }
    }

    /**
     * Processes the entries in order: "613" updates the cake total and "614" the card total, while
     * entries with empty names are passed over. The first entry with any other name stops the
     * loop, leaving later entries unread. Counts below zero keep the earlier text; a count of 2
     * renders as 2 in orange within the fixed wording.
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
     * The year fills both the cake count needed and the progress denominator, and cakeNum is
     * coloured orange; with year "2017" and cakeNum 4, the progress reads "(4/2017)" after
     * Html.fromHtml parses the font tag.
     */
    public void showCakeNum(int cakeNum) {
        LogUtil.d("LHD setCakeNum : " + cakeNum);
        String text = "今天是你生日~" + "每收到" + year + "块蛋糕(<font color=\"#ff7e00\">" + cakeNum
                + "</font>" + "/" + year + "),就能和观众一起过一次生日哟！";
        tipView.setText(Html.fromHtml(text));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart, once the dialog window exists; the transparent background lets the
        // layout's own drawing show, and the width is stretched to the full screen.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //设置位于屏幕底部
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the interval so no load is started for a destroyed view; the null check handles a
        // fragment where initData never subscribed.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        // Clears the disposables held inside the use case, separately from the interval.
        if (birthdayDataUseCase != null) {
            birthdayDataUseCase.clearDisposables();
            LogUtil.log("LHD 释放getBirthdayDataUseCase");
        }
    }

    /**
     * Skips a null gift or view; otherwise it removes the background, loads the image URL through
     * ImageLoader and sets alpha 255 so the image is fully opaque.
     */
    private void showGiftImage(SimpleImageView imageView, Gifts gift) {
        if (gift != null && imageView != null) {
            imageView.setBackground(null);
            ImageLoader.load(gift.getImageUrl(), imageView);
            imageView.setImageAlpha(255);
        }
    }

}
