/*
 * A dialog with two modes chosen at construction. Add mode shows a text field for a user id.
 * Delete mode hides the field and shows a notice. Both buttons report to an OnAdminListener set
 * through setOnAdminListener, and with no listener set they do nothing. The click handlers don't
 * dismiss the dialog themselves.
 */
package com.selterel.tga.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selterel.tga.utils.ToastUtil;

public class BaseAdminDialog extends Dialog{


	public interface OnAdminListener{
		void onCancel();
		void onConfirm(String uid);
	}

	private TextView titleView;
	private EditText inputView;
	private TextView cancelView;
	private TextView confirmView;
	private TextView delNoticeView;
	/**
	 * Auto-unboxed in onCreate, so passing null throws NullPointerException when the dialog is
	 * created.
	 */
	private Boolean deleteMode;


	private OnAdminListener listener;

	public BaseAdminDialog(Context context, int theme, Boolean deleteMode) {
		super(context, theme);
		this.deleteMode = deleteMode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_base_admin);
		titleView = (TextView) findViewById(R.id.tv_title);
		inputView = (EditText) findViewById(R.id.et_push_line);
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		confirmView = (TextView) findViewById(R.id.tv_confirm);
		delNoticeView = (TextView) findViewById(R.id.tv_del_notice);

		inputView.setVisibility(deleteMode ? View.GONE : View.VISIBLE);
		delNoticeView.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
		// In delete mode the title becomes the prompt text and is colored black; add mode keeps
		// the layout's color.
		titleView.setText(deleteMode ? "提示" : "添加管理员");
		if (deleteMode){
			titleView.setTextColor(getContext().getResources().getColor(R.color.black));
		}

		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null){
					listener.onCancel();
				}
			}
		});

		confirmView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null){
					if (!deleteMode){
						// Empty input shows a toast and does not call the listener.
						if (inputView.getText().toString().isEmpty()){
							ToastUtil.showToast(getContext().getString(R.string.string_correct_uid));
						}else{
							listener.onConfirm(inputView.getText().toString().trim());
							// The field is cleared after a confirm, so the next entry starts
							// empty.
							inputView.setText("");
						}
					}else{
						// Delete mode has no input, so it always confirms with an empty string.
						listener.onConfirm("");
					}
				}
			}
		});
		setCanceledOnTouchOutside(false);
	}



	public void setOnAdminListener(OnAdminListener listener){
		this.listener = listener;
	}


}
