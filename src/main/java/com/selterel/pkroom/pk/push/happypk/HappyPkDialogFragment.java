/*
 * Shows the happy PK panel as a bottom dialog. onCreateView sets up the window and caches the
 * views. onViewCreated creates a HappyPkPresenter and gives every clickable area the presenter's
 * listener. The presenter calls back through PkDialogView to open sub-dialogs, set the invite
 * counter, switch the accept-invite image, show toasts and dismiss the dialog.
 */
package com.selterel.pkroom.pk.push.happypk;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.basedialogfrag.BaseDialogFragment;
import com.selterel.pkroom.pk.contract.PkDialogView;
import com.selterel.pkroom.pk.presenter.PkButtonView;

public class HappyPkDialogFragment extends BaseDialogFragment<HappyPkPresenter> implements PkDialogView {
    private Window window;
    private ImageView explainIcon,acceptedFriendIcon;
    private LinearLayout battleLayout;
    private RelativeLayout friendLayout,acceptFriendLayout,myScoreLayout;
    private TextView friendNumText;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features are set here, before the content view is returned, because
        // requestFeature must be called before content is added.
        window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.roomGiftDialogAnim);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.lzpk_dialog_frag_happypk, container, false);
        explainIcon = (ImageView) view.findViewById(R.id.img_explain);
        battleLayout = (LinearLayout) view.findViewById(R.id.ll_pk_battle);
        friendLayout = (RelativeLayout) view.findViewById(R.id.ll_pk_friend);
        friendNumText = (TextView) view.findViewById(R.id.tv_friend_num);
        myScoreLayout = (RelativeLayout) view.findViewById(R.id.rl_myscore);
        acceptFriendLayout = (RelativeLayout) view.findViewById(R.id.rl_accept_friend);
        acceptedFriendIcon = (ImageView) view.findViewById(R.id.img_accepted_friend);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before bindClicks, which calls presenter.getClickListener().
        // Creating it also starts its two initial loads.
        presenter = new HappyPkPresenter(this);
        initData();
        bindClicks();
    }

    private void initData() {

    }

    /**
     * 绑定点击事件
     */
    private void bindClicks() {
        // Each call returns a new listener object, but each one branches on the clicked view's id,
        // so every area gets the same behaviour.
        explainIcon.setOnClickListener(presenter.getClickListener());
        myScoreLayout.setOnClickListener(presenter.getClickListener());
        friendLayout.setOnClickListener(presenter.getClickListener());
        battleLayout.setOnClickListener(presenter.getClickListener());
        acceptFriendLayout.setOnClickListener(presenter.getClickListener());
    }

    @Override
    public void onResume() {
        // Width fills the screen, height wraps the content and the dialog sits at the bottom.
        // These are set on every resume, before super.onResume.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        super.onResume();
    }

    @Override
    public void showDialog(DialogFragment dialogFragment, String TAG) {
        // The isAdded check stops the same fragment instance from being added twice, since the
        // presenter reuses its sub-dialog instances across taps.
        if (!dialogFragment.isAdded()) {
            FragmentManager manager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(dialogFragment, TAG);
            transaction.commit();
        }
    }

    @Override
    public void setInvitedCount(Integer count) {
        // A count of 0 clears the badge text. Other counts are padded with two spaces on each
        // side, so 3 becomes "  3  ".
        friendNumText.setText(count==0?"":"  "+count+"  ");
    }

    @Override
    public void dismissDialog() {
        // dismissAllowingStateLoss lets this be called from a network callback even after the
        // activity has saved its state.
        this.dismissAllowingStateLoss();
    }

    @Override
    public void setAcceptInviteOn(boolean enabled) {
        // true shows the btn_jsyq_down image and false shows btn_jsyq.
        if (enabled)
            acceptedFriendIcon.setImageResource(R.mipmap.btn_jsyq_down);
        else
            acceptedFriendIcon.setImageResource(R.mipmap.btn_jsyq);
    }

    @Override
    public void showToast(String msg) {
        // Null or empty messages are skipped, so a server reply with no message text shows no
        // toast.
        if (!TextUtils.isEmpty(msg))
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
