/*
 * Shows and edits the admin list of one channel, whose id comes from shared preferences. Setup
 * runs the layout first, then the listeners, then the adapter, which triggers the first
 * loadAdmins. Adding goes from the add-button dialog into AdminManager.addAdmin. Removing goes
 * from the adapter's unblock callback, through a confirm dialog, into removeAdmin. Every
 * AdminManager result, success or not, reloads the list from the server.
 */
package com.selterel.tga.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selterel.tga.R;
import com.selterel.tga.adapter.BlockUserAdapter;
import com.selterel.tga.clean.base.activity.BaseActivity;
import com.selterel.tga.clean.e.MessageUtils;
import com.selterel.tga.common.AdminManager;
import com.selterel.tga.common.UserSession;
import com.selterel.tga.db.AdminUser;
import com.selterel.tga.json.AnalyticsCallback;
import com.selterel.tga.json.RoomApiClient;
import com.selterel.tga.data.prefs.SharedPrefsHelper;
import com.selterel.tga.utils.ToastUtil;
import com.selterel.tga.view.BaseAdminDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class SetAdminActivity extends BaseActivity implements BlockUserAdapter.OnUnblockListener{
    
    private final String tag = SetAdminActivity.class.getSimpleName();
    
    /**
     * Read once in initBaseLayout. It is "0" when the preference is missing, and that value is
     * sent to the server as it is.
     */
    private String channelId;
    private ListView listView;
    private TextView countView, addButton;
    private AdminManager presenter;
    private BlockUserAdapter adapter;
    private BaseAdminDialog addDialog, removeDialog;
    /**
     * Owned here and shared with the adapter, so it must be changed in place and never replaced,
     * or notifyDataSetChanged would not show the change.
     */
    private ArrayList adminList;
    
    /**
     * Ignores success and msg; the list is fetched again after any add or remove.
     */
    private AdminManager.AdminCallback presenterCallback = new AdminManager.AdminCallback() {
        @Override
        public void onResult(boolean success, String msg) {
            loadAdmins();
        }
    };
    
    @Override
    protected void initInjector() {
        setContentView(R.layout.activity_set_admin);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getString(R.string.string_set_admin));
        initBaseLayout();
        bindListeners();
        initAdapter();
    }
    
    /**
     * Must run first: bindListeners and initAdapter use presenter, addButton and listView, which
     * are assigned here. The progress dialog opened here is dismissed by the first loadAdmins
     * response, on either path.
     */
    private void initBaseLayout() {
        MessageUtils.showProgressDialog(activity, null, true);
        channelId = SharedPrefsHelper.getString(this, UserSession.domain, "0");
        countView = (TextView) findViewById(R.id.tv_admin_count);
        listView = (ListView) findViewById(android.R.id.list);
        // The tv_unblock view doubles as the add button on this screen, with its label replaced.
        addButton = (TextView) findViewById(R.id.tv_unblock);
        addButton.setText(R.string.string_admin_add);
        presenter = new AdminManager();
    }

    private void bindListeners() {
        presenter.setCallback(presenterCallback);
        addButton.setOnClickListener(addClickListener);
    }

    /**
     * The block-user adapter is bound to adminList, and its unblock callback serves as the remove
     * action here. The first load starts only after the adapter is attached, so results have
     * somewhere to appear.
     */
    private void initAdapter() {
        adminList = new ArrayList();
        adapter = new BlockUserAdapter(activity, adminList);
        adapter.setOnUnblockListener(this);
        listView.setAdapter(adapter);
        loadAdmins();
    }

    /**
     * Does not wait for the outcome; the result arrives through presenterCallback, which reloads
     * the list.
     */
    private void submitAdmin(String userName) {
        if(presenter!=null) {
            presenter.addAdmin(channelId, userName);
        }
    }
    
    private void loadAdmins() {
        RoomApiClient.getInstance().fetchManagers(channelId, new AnalyticsCallback<List<AdminUser>>() {
            @Override
            public void onSuccess(List<AdminUser> adminUsers, Response response) throws Exception {
                super.onSuccess(adminUsers, response);
                MessageUtils.dismissProgressDialog();
                if (databaseList()!=null) {
                    adminList.clear();
                }
                // A null body leaves the count and the list views as they were.
                if (adminUsers!=null) {
                    adminList.addAll(adminUsers);
                    countView.setText(String.valueOf(adminList.size()));
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int code, Object o) throws Exception {
                // On failure the current list stays on screen and only a toast is shown.
                super.onFailure(code, o);
                ToastUtil.showToast(getString(R.string.err_get_manager));
                MessageUtils.dismissProgressDialog();
            }
        });
    }
    
    /**
     * The dialog is created once and reused, but its listener is replaced on every call. onConfirm
     * therefore removes the userId of the row tapped most recently.
     */
    @Override
    public void onUnblock(final String userId) {
        if (removeDialog==null) {
            removeDialog = new BaseAdminDialog(activity, R.style.CustomDialog, true);
        }
        removeDialog.setOnAdminListener(new BaseAdminDialog.OnAdminListener() {
            @Override
            public void onCancel() {
                if (removeDialog!=null) {
                    removeDialog.dismiss();
                }
            }

            @Override
            public void onConfirm(String name) {
                if(presenter!=null) {
                    presenter.removeAdmin(channelId, userId);
                }
                if (removeDialog!=null) {
                    removeDialog.dismiss();
                }
            }
        });
        removeDialog.show();
    }
    
    /**
     * This field initializer runs at construction, so the listener exists before bindListeners
     * attaches it. The add dialog is reused the same way, and the name typed into it goes to
     * submitAdmin.
     */
    private View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (addDialog==null) {
                addDialog = new BaseAdminDialog(activity, R.style.CustomDialog, false);
            }
            addDialog.setOnAdminListener(new BaseAdminDialog.OnAdminListener() {
                @Override
                public void onCancel() {
                    if (addDialog!=null) {
                        addDialog.dismiss();
                    }
                }

                @Override
                public void onConfirm(String name) {
                    submitAdmin(name);
                    if (addDialog!=null) {
                        addDialog.dismiss();
                    }
                }
            });
            addDialog.show();
        }
    };
    
}
