/*
 * Bottom dialog that offers the scope choices. Each direct option sends a setting code to the
 * presenter, reports the tapped label's text to the OnScopeSelectedListener, and closes the
 * dialog. The grade option opens a GradeSelectDialogFragment instead; its result arrives in
 * onGradeSelected, which sends code 3 with the grade and reports a formatted text. Cancel reports
 * an empty string without contacting the presenter.
 */
package com.selterel.tga.clean.mail.imsetting.detailsetting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.MvpDialogFragment;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.prinerex.andjump.api.PrineRex;

import javax.inject.Inject;

@PrineRex
public class DetailSettingFragment extends MvpDialogFragment
        implements GradeSelectDialogFragment.OnGradeSelectedListener, DetailSettingView {

    public static final String TAG = DetailSettingFragment.class.getSimpleName();

    @Inject
    DetailSettingPresenter presenter;
    @BindView(R.id.tv_allow_all)
    TextView tvAllowAll;
    @BindView(R.id.tv_allow_sub)
    TextView tvAllowSub;
    @BindView(R.id.tv_allow_grade)
    TextView tvAllowGrade;
    @BindView(R.id.tv_dis_all)
    TextView tvDisAll;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    private GradeSelectDialogFragment gradeDialog;
    private OnScopeSelectedListener listener;

    /**
     * Holds the label text of the last direct choice; it is set just before being passed to the
     * listener.
     */
    private String selectedText;
    @Override
    protected Presenter createPresenter() {
        return getPresenter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Places the dialog at the bottom of the window and lets a touch outside it cancel it;
        // this is skipped when the fragment has no dialog.
        if (getDialog() != null) {
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            getDialog().getWindow().setAttributes(lp);
            getDialog().setCanceledOnTouchOutside(true);
        }
    }

    protected DetailSettingPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void initComponent() {
        buildComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_im_setting;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        
    }

    @OnClick({R.id.tv_allow_all, R.id.tv_allow_sub, R.id.tv_allow_grade, R.id.tv_dis_all, R.id.tv_cancel})
    public void onClick(View v) {
        // With no presenter or no listener, a tap does nothing and the dialog stays open.
        if (presenter == null || listener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_allow_all:
                // The first argument is the choice code (1, 2 or 4 here, 3 on the grade path); the
                // second is 0 everywhere except the grade path.
                presenter.updateSetting(1, 0);
                selectedText = tvAllowAll.getText().toString();
                break;
            case R.id.tv_allow_sub:
                presenter.updateSetting(2, 0);
                selectedText = tvAllowSub.getText().toString();
                break;
            case R.id.tv_allow_grade:
                // The grade dialog is built on the first grade tap and reused, with this fragment
                // as its listener.
                if (gradeDialog == null) {
                    gradeDialog = GradeSelectDialogFragmentHelper.getInstance().createFragment();
                    gradeDialog.setListener(this);
                }
                gradeDialog.show(getFragmentManager(), DetailSettingFragment.class.getSimpleName());
                break;
            case R.id.tv_dis_all:
                presenter.updateSetting(4, 0);
                selectedText = tvDisAll.getText().toString();
                break;
            case R.id.tv_cancel:
                // Cancel skips the presenter, but the listener still receives "", which
                // ImSettingFragment then stores.
                selectedText = "";
                break;
            default:
                break;
        }
        // The grade option neither reports nor closes here; that waits for onGradeSelected.
        if (v.getId() != R.id.tv_allow_grade) {
            listener.onScopeSelected(selectedText);
            dismiss();
        }
    }

    @Override
    public void onGradeSelected(int grade) {
        if (presenter != null) {
            presenter.updateSetting(3, grade);
            if (this.listener != null) {
                // For example, grade 2 is passed to the require_grade string format and the
                // resulting text goes to the listener. Without a listener, the setting is still
                // sent but the dialog stays open.
                this.listener.onScopeSelected(String.format(getString(R.string.require_grade), grade));
                dismiss();
            }
        }
    }

    public interface OnScopeSelectedListener {
        void onScopeSelected(String scope);
    }

    public void setListener(OnScopeSelectedListener listener) {
        this.listener = listener;
    }
}
