/*
 * Bottom dialog that lists four grades and a back option. Tapping a grade parses the label's text
 * as an integer and hands it to the OnGradeSelectedListener, and the dialog then closes in every
 * case.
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
import com.selterel.tga.clean.base.fragment.BaseDialogFragment;
import com.prinerex.andjump.api.PrineRex;

@PrineRex
public class GradeSelectDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_grade_1)
    TextView tvGrade1;
    @BindView(R.id.tv_grade_2)
    TextView tvGrade2;
    @BindView(R.id.tv_grade_3)
    TextView tvGrade3;
    @BindView(R.id.tv_grade_4)
    TextView tvGrade4;
    @BindView(R.id.tv_pre)
    TextView tvPre;

    private OnGradeSelectedListener listener;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the same placement as DetailSettingFragment: bottom gravity and cancel on outside
        // touch, applied only when a dialog exists.
        if (getDialog() != null) {
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            lp.gravity = Gravity.BOTTOM;
            getDialog().getWindow().setAttributes(lp);
            getDialog().setCanceledOnTouchOutside(true);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_grade_select;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @OnClick({R.id.tv_grade_1, R.id.tv_grade_2, R.id.tv_grade_3, R.id.tv_grade_4, R.id.tv_pre})
    public void onClick(View v) {
        // Without a listener, any tap just closes the dialog.
        if (listener == null) {
            dismiss();
            return;
        }
        switch (v.getId()) {
            case R.id.tv_grade_1:
                // The label must be plain decimal text. For example, "3" gives onGradeSelected(3),
                // while non-numeric text throws NumberFormatException before the dialog closes.
                listener.onGradeSelected(Integer.valueOf(tvGrade1.getText().toString()));
                break;
            case R.id.tv_grade_2:
                listener.onGradeSelected(Integer.valueOf(tvGrade2.getText().toString()));
                break;
            case R.id.tv_grade_3:
                listener.onGradeSelected(Integer.valueOf(tvGrade3.getText().toString()));
                break;
            case R.id.tv_grade_4:
                listener.onGradeSelected(Integer.valueOf(tvGrade4.getText().toString()));
                break;
            // The back option reports nothing and only closes the dialog.
            case R.id.tv_pre:
                break;
        }
        // This runs after the listener call, which may already have closed its own dialog.
        dismiss();
    }

    public void setListener(OnGradeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnGradeSelectedListener {
        void onGradeSelected(int grade);
    }
}
