/*
 * Shows a queue of startup notices one at a time and remembers which ones were seen.
 * enqueueNotices must run before show(): it loads the stored read ids and queues only unseen
 * notices. show() then displays the first notice, and the close button either advances to the next
 * one or dismisses. Each shown notice's id is added to the read list, which dismiss() saves. The
 * finished listener fires either on dismiss or when show() finds nothing to display.
 */
package com.selterel.tga.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selterel.basedata.storage.AppStorage;
import com.selterel.basedomain.entity.clean.OpenNoticeBean;
import com.selterel.basedomain.entity.clean.OpenNoticeReadInfo;
import com.selterel.tga.R;
import com.selterel.tga.activity.QtWebViewActivity;
import com.selterel.tga.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class OpenNoticeDialog extends Dialog {

    private TextView contentView;
    private TextView titleView;
    private TextView closeView;
    private TextView nextView;
    /**
     * Replaced by the stored list in enqueueNotices; ids are appended as notices are shown and
     * persisted on dismiss.
     */
    private ArrayList<String> readIds = new ArrayList<>();
    private ArrayList<OpenNoticeBean> pendingNotices = new ArrayList<>();
    private OpenNoticeBean currentNotice;
    private OnNoticesFinishedListener finishedListener;

    public OpenNoticeDialog(final Context context) {
        super(context);
        View view = getLayoutInflater().inflate(R.layout.dialog_open_notices, null);
        this.setContentView(view);

        WindowManager.LayoutParams wl = getWindow().getAttributes();
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        // The width is 75% of the display width, so a 1080 px display gives 810; the transparent
        // background lets the layout's own shape show.
        wl.width = (int) (d.getWidth() * 0.75);
        getWindow().setAttributes(wl);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        contentView = (TextView)view.findViewById(R.id.tv_info);
        titleView = (TextView)view.findViewById(R.id.title);
        nextView = (TextView)view.findViewById(R.id.tv_next);
        closeView = (TextView)view.findViewById(R.id.tv_close);
        // Opens the current notice's url in a web view page; the dialog stays open.
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.isFastClick())return;
                if(currentNotice != null){
                    QtWebViewActivity.getInstance()
                            .withActivityTitle(currentNotice.getTitle())
                            .withUrl(currentNotice.getUrl())
                            .start(context);
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.isFastClick())return;
                // Acts as a Next button while notices remain, matching the label set in
                // showNotice.
                if(pendingNotices.size() == 0){
                    dismiss();
                }else{
                    OpenNoticeBean bean = pendingNotices.get(0);
                    if (bean != null){
                        showNotice(pendingNotices.remove(0));
                    }
                }
            }
        });
    }

    public void show() {
        // With nothing queued, the window is never shown, but the finished listener still fires so
        // callers can continue.
        if (pendingNotices == null || pendingNotices.size() == 0) {
            if (finishedListener != null) {
                finishedListener.onFinished();
            }
        } else {
            OpenNoticeBean notice = pendingNotices.remove(0);
            showNotice(notice);
            super.show();
        }
    }

    public void showNotice(OpenNoticeBean notice) {
        if (notice == null) {
            return;
        }
        currentNotice = notice;
        // The link button appears only for notices that have a url.
        nextView.setVisibility(TextUtils.isEmpty(notice.getUrl()) ? View.GONE : View.VISIBLE);
        // The title and content are replaced only when non-empty, so an empty field keeps the
        // previous notice's text.
        if (!TextUtils.isEmpty(notice.getTitle())) {
            titleView.setText(Html.fromHtml(notice.getTitle()));
        }
        if (!TextUtils.isEmpty(notice.getContent())) {
            contentView.setText(Html.fromHtml(notice.getContent()));
        }
        // This runs after the notice was removed from the queue: with one or more still pending,
        // the button reads next, and with none it reads close.
        closeView.setText(pendingNotices.size() >= 1 ? getContext().getString(R.string.str_next_msg) : getContext().getString(R.string.close));
        // Marking a notice read when it is displayed means it counts as seen even if its link was
        // never opened.
        readIds.add(notice.getId());
    }

    @Override
    public void dismiss() {
        // The read list is saved before the listener is notified, so anything run from onFinished
        // reads the updated list.
        AppStorage.getInstance(getContext()).putObject("key_open_notice", new OpenNoticeReadInfo(readIds));
        currentNotice = null;
        if (finishedListener != null) {
            finishedListener.onFinished();
        }
        super.dismiss();
    }

    public void enqueueNotices(List<OpenNoticeBean> notices) {

        if (notices == null) {
            return;
        }
        if (pendingNotices == null) {
            pendingNotices = new ArrayList<>();
        }
        Object object = AppStorage.getInstance(getContext()).getObject("key_open_notice", OpenNoticeReadInfo.class);
        if (object instanceof OpenNoticeReadInfo) {
            readIds = ((OpenNoticeReadInfo) object).getReadList();
        }
        for (OpenNoticeBean bean : notices) {
            // Two notices with the same id in one call are both queued unless that id is already
            // read.
            if (!readIds.contains(bean.getId())) {
                pendingNotices.add(bean);
            }
        }
    }

    public void setOnNoticesFinishedListener(OnNoticesFinishedListener listener) {
        this.finishedListener = listener;
    }

    public interface OnNoticesFinishedListener {
        void onFinished();
    }

}
