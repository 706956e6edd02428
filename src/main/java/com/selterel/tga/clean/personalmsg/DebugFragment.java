/*
 * Provides a test-only dialog for three debug controls: editing a websocket address stored in the
 * app config, toggling the global `FeatureFlags.debugEnabled`, and starting or stopping a process
 * monitor. The address is written to config only when the confirm button is pressed. The flag
 * changes as soon as the checkbox is toggled, and the monitor buttons act at once. The monitor is
 * set up for this process's pid each time the view is created.
 */
package com.selterel.tga.clean.personalmsg;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.selterel.basedomain.config.AppConstants;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.config.FeatureFlags;
import com.selterel.utils.span.DensityUtil;
import com.selterel.utils.span.LogUtil;

import hong.monitor.ProcessMonitor;

public class DebugFragment extends DialogFragment {

    private EditText wsEditText;
    private CheckBox debugCheckBox;
    private Button confirmButton;

    private ProcessMonitor monitor;
    private Button startMonitorButton;
    private Button stopMonitorButton;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The superclass builds the dialog; only its title is changed here.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setTitle("只限测试包丑了点凑合用");
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        // Runs on every resume and sizes the window to three quarters of the screen width, keeping
        // its current height. For example, a 1080 px wide screen gives 1080 * 3 / 4 = 810 px.
        window.setLayout(DensityUtil.getInstance().getScreenWidth() * 3 / 4, window.getAttributes().height);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ly_debug, container);
        wsEditText = (EditText) view.findViewById(R.id.edit_ws);
        // The default is null, so a missing key leaves the field empty, since `setText(null)`
        // shows nothing.
        String wsAdress = App.getInstance().getConfig().getString(AppConstants.DebugConfig.debugWsKey, (String) null);
        wsEditText.setText(wsAdress);
        // The checkbox's starting state is not read from `FeatureFlags`, so it shows the layout's
        // default.
        debugCheckBox = (CheckBox) view.findViewById(R.id.checkBox4);
        debugCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is written as the box is toggled, without waiting for confirm.
                if (isChecked) {
                    LogUtil.warn("-----isChecked is true " + isChecked);
                    FeatureFlags.debugEnabled = true;
                } else {
                    FeatureFlags.debugEnabled = false;
                }
            }
        });

        confirmButton = (Button) view.findViewById(R.id.btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before saving; the edit text is still held in a field,
                // so its text can still be read.
                dismiss();
                saveWsAddress();

            }
        });
        // Sample this process every second while the monitor is running
        monitor = ProcessMonitor.getInstance(App.getAppContext());
        monitor.setInterval(1000L);
        // Only the current process is sampled.
        monitor.setPid(Process.myPid());
        startMonitorButton = (Button) view.findViewById(R.id.btn_start_monitor);
        startMonitorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The `isRunning()` check keeps repeated taps from starting the monitor twice.
                if (!monitor.isRunning()) {
                    monitor.start();
                }
            }
        });
        stopMonitorButton = (Button) view.findViewById(R.id.btn_stop_monitor);
        stopMonitorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stopping is skipped when the monitor is not running, so this button is harmless
                // to tap repeatedly.
                if (monitor.isRunning()) {
                    monitor.stop();
                }
            }
        });
        return view;
    }

    private void saveWsAddress() {
        // The text is stored without validation, so an empty field saves an empty string under the
        // debug key.
        App.getInstance().getConfig().putString(AppConstants.DebugConfig.debugWsKey, wsEditText.getText().toString());
        LogUtil.info("debug fragment ------ : " + wsEditText.getText().toString());
    }
}
