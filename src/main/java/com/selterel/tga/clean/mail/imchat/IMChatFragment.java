/*
 * Shows the message history with one user and lets the current user send text to them. The chat
 * partner, userInfo, comes from the fragment arguments, and initData loads that user's messages
 * through the presenter. The presenter reports back through onGetUserMessages. Results of sent
 * messages arrive through onGetSendMsgResult on the main thread, where they are filtered to this
 * conversation and merged into the adapter. Pausing, or becoming visible or hidden, asks the
 * presenter to clear that user's messages.
 */
package com.selterel.tga.clean.mail.imchat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.sputils.util.DensityUtil;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.im.message.ImFlagHolder;
import com.selterel.tga.clean.usercard.QtUserCardDialogFra;
import com.selterel.tga.clean.e.MessageUtils;
import com.selterel.tga.common.UserSession;
import com.prinerex.andjump.api.PrineRex;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PrineRex
public class IMChatFragment extends MvpFragment implements ImChatView {

    /**
     * Filled from the arguments bundle by QtIMChatFragment.inject in initData; it stays null if
     * the arguments carry no user.
     */
    @PrineRex
    ImUserInfoBean userInfo;

    @Inject
    ImChatPresenter presenter;
    @Inject
    DensityUtil screenUtil;

    private ImChatAdapter chatAdapter;
    @BindView(R.id.rlv_chat_list)
    RecyclerView rlvChatlist;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.im_edit_text)
    EditText editText;

    @Override
    public Presenter createPresenter() {
        // Returns the injected field, so it is null until initComponent has performed injection.
        return getPresenter();
    }

    @Override
    public void initComponent() {
        buildComponent().inject(this);
    }

    public ImChatPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_im_chat;
    }

    /**
     * Empty input shows a toast and keeps nothing else; otherwise the text goes to the presenter
     * and the field is cleared afterwards.
     */
    private void sendMessage(){
        if (chatAdapter == null || presenter == null) {
            return;
        }
        String msg = editText.getText().toString();
        if (TextUtils.isEmpty(msg)) {
            MessageUtils.showToastMessage(activity, "发言不能为空");
            return;
        }

        presenter.sendTextMessage(msg);
        editText.setText("");
    }

    /**
     * Appends the loaded list and scrolls to its last item; the send bar is revealed only once
     * messages have arrived.
     */
    @Override
    public void onGetUserMessages(ImUserInfoBean userInfo, List<ImMessageBean> list) {
        if (chatAdapter == null || rlvChatlist == null || chatAdapter == null || llSend == null) {
            return;
        }
        chatAdapter.addAll(list);
        rlvChatlist.scrollToPosition(chatAdapter.getItemCount() - 1);
        llSend.setVisibility(View.VISIBLE);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetSendMsgResult(ImMessageBean msgBean) {
        if (chatAdapter == null || rlvChatlist == null || llSend == null || presenter == null) {
            return;
        }
        llSend.setVisibility(View.VISIBLE);
        Logger2.debug("onGetSendMsgResult:" + msgBean);
        msgBean.getMsg().setUnread(false);
        if (isForThisChat(msgBean)) {
            // upsertMessage lets a resend result replace an entry that is already listed.
            chatAdapter.upsertMessage(msgBean);
            rlvChatlist.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    /**
     * A message belongs here when it is valid and its concatId equals the partner's uid; for
     * example, an event with concatId 42 matches only a userInfo with uid 42.
     */
    private boolean isForThisChat(ImMessageBean eventMsgBean) {
        return  eventMsgBean != null && eventMsgBean.isValidMsg()
                && chatAdapter != null
                && chatAdapter != null
                && userInfo != null && userInfo.getUid() == eventMsgBean.getConcatId();
    }

    @Override
    protected void initData() {
        // inject must run before queryUserMessages below, so that userInfo is set from the
        // arguments.
        QtIMChatFragment.builder();
        QtIMChatFragment.inject(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rlvChatlist.setLayoutManager(layoutManager);
        chatAdapter = new ImChatAdapter(activity, layoutManager);
        rlvChatlist.setAdapter(chatAdapter);
        chatAdapter.setListener(new ImChatAdapter.ChatActionListener() {

            @Override
            public void onResendClick(ImMessageBean msgBean, int position) {
                presenter.resendMessage(msgBean);
            }

            @Override
            public void onNewTypeClick() {
                presenter.checkVersion();
            }

            @Override
            public void onAvatarClick(ImMessageBean.SenderInfoBean senderInfo) {
                QtUserCardDialogFra.builder().userId(String.valueOf(senderInfo.getUid())).showSendGiftButt(true).build().showDialog(activity);
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action triggers sending; returning false lets the keyboard
                // also run its default handling.
                if(actionId == EditorInfo.IME_ACTION_SEND){
                    sendMessage();
                }
                return false;
            }
        });
        // Users whose grade is below 8 get the edit field turned into a centered, non-editable
        // notice that shows their grade; for example, grade 5 formats send_msg_info with "5".
        if (UserSession.getUserInfo().getNewGrade() < 8) {
            editText.setText(getString(R.string.send_msg_info, String.valueOf(UserSession.getUserInfo().getNewGrade())));
            editText.setGravity(Gravity.CENTER);
            editText.setInputType(InputType.TYPE_NULL);
        }

        presenter.queryUserMessages(userInfo, true, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null && userInfo != null) {
            // Asks the presenter to clear this user's messages whenever the fragment pauses.
            presenter.clearUserMessages(userInfo);
        }
    }

    /**
     * When the fragment becomes visible it posts ImFlagHolder(false) on the default EventBus; in
     * either case it asks the presenter to clear this user's messages.
     */
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            EventBus.getDefault().post(new ImFlagHolder(false));
        }
        if (presenter != null && userInfo != null) {
            presenter.clearUserMessages(userInfo);
        }
    }
}
