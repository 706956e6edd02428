package com.selterel.tga.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selterel.tga.common.LiveConfig;
import com.selterel.tga.utils.PluLogUtil;
import com.selterel.tga.utils.ToastUtil;

public class PushLineDialog extends Dialog {

    private EditText lineInput;
    private TextView cancelView;
    private TextView confirmView;
    private TextView domainView;
    private LineListener listener;
    private String streamPath="";

    public PushLineDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_push_line);

        domainView=(TextView)findViewById(R.id.tv_domain);
        lineInput = (EditText) findViewById(R.id.et_push_line);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        // A non-rtmp id still sets the input, to an empty path; a null id leaves the layout's own
        // text.
        if(LiveConfig.streamId!=null){
            if(LiveConfig.streamId.startsWith("rtmp")){
                String[] streamId=LiveConfig.streamId.split("\\/");
                for(int i=0;i<streamId.length;i++){
                    PluLogUtil.eLog("sssssss------"+streamId[i]);
                }
                if(streamId.length>3){
                    for(int i=3;i<streamId.length-1;i++){
                        streamPath+=streamId[i]+"/";
                    }
                    streamPath+=streamId[streamId.length-1];
                }
            }
            lineInput.setText(streamPath);
        }

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The edited text decides whether to confirm; the value sent is the
                    // domain text plus the edited text.
                    if(!lineInput.getText().toString().isEmpty()){
                        // The value is built afresh on each confirm, so the domain is
                        // prepended only once.
                        String path=domainView.getText()+lineInput.getText().toString();
                        listener.onConfirm(path);
                    }else{
                        ToastUtil.showToast(getContext().getString(R.string.no_backup_line));
                    }
                }
            }
        });
        // Touches outside do not close the dialog; the back key can still cancel it.
        setCanceledOnTouchOutside(false);
    }

    public void setListener(LineListener listener) {
        this.listener = listener;
    }

    public interface LineListener {
        void onConfirm(String path);

        void onCancel();
    }
}
