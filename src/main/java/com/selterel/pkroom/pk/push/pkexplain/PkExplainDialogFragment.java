/*
 * Shows the PK explanation as a title-less dialog on a transparent background and closes it
 * through ExplainPresenter. onCreateView inflates the layout and finds the close button.
 * onViewCreated then creates the presenter and binds its listener, so both the button and the
 * presenter exist before binding.
 */
package com.selterel.pkroom.pk.push.pkexplain;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.basedialogfrag.BaseDialogFragment;
import com.selterel.pkroom.pk.contract.PkLoadView;
import com.selterel.pkroom.pk.presenter.PkDelegateView;

public class PkExplainDialogFragment extends BaseDialogFragment<ExplainPresenter> implements PkLoadView{

    private Button closeButton;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new ExplainPresenter(this);
        bindClickListener();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature has to run before the dialog's content is set, which is why it runs here
        // rather than later in onViewCreated.
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.lzpk_dialog_pk_explain, container, false);
        closeButton = (Button) view.findViewById(R.id.close_explian);
        return view;
    }

    private void bindClickListener(){

        closeButton.setOnClickListener(presenter.getClickListener());
    }

    @Override
    public void showLoading() {
        // ExplainPresenter calls this when the close button is clicked, and here it only dismisses
        // the dialog.
        dismiss();
    }
}
