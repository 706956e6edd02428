/*
 * Shows one system notice. After the base activity sets up, initData fills pushMessage from the
 * launching intent through QtNoticeDetailActivity.inject, then writes its title and content into
 * the two text views bound by NoticeDetailActivity_ViewBinding. The presenter is supplied by
 * Dagger through initComponent and holds no notice logic.
 */
package com.selterel.tga.clean.mail.noticedetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.selterel.basedomain.entity.clean.PushMessageEntity;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.mvp.MvpView;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.prinerex.andjump.api.PrineRex;

import javax.inject.Inject;

/**
 * desc   : 系统通知详情
 */
public class NoticeDetailActivity extends MvpActivity implements MvpView {

    @Inject
    NoticeDetailPresenter presenter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @PrineRex
    PushMessageEntity pushMessage;

    @Override
    public Presenter createPresenter() {
        // Returns the injected field, so this is null until initComponent has run the injection.
        return getPresenter();
    }

    @Override
    public void initComponent() {
        createComponent().inject(this);
    }

    public NoticeDetailPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initInjector() {
        setContentView(R.layout.activity_notice_detail);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        QtNoticeDetailActivity.inject(this);
        getTitleBar().setTitleText(getString(R.string.notice_detail));
        // A launch without a usable item leaves both text views as the layout defines them.
        if(pushMessage == null) return;
        tvTitle.setText(TextUtils.isEmpty(pushMessage.getTitle())? "": pushMessage.getTitle());
        tvContent.setText(pushMessage.getContent());
    }
}
