/*
 * Bottom sheet that embeds a ProductsListFragment of the room's published products, built with the
 * same arguments as MyProductsActivity's list but with no edit controls. onSavedState first sizes
 * the window and then swaps a fresh list into the container.
 */
package com.selterel.tga.clean.liveshop.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.selterel.androidcomponent.base.BaseDialogFragment;
import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.tga.R;
import com.selterel.tga.clean.liveshop.ProductsList.ProductsListFragment;
import com.selterel.tga.common.UserSession;

/**
 * In-room sheet with the products published to the host's room; each can be topped or untopped.
 */
public class MyProductsDialog extends BaseDialogFragment {

    /**
     * ProductListUseCase's query type for the room's published products.
     */
    private static final int TYPE_PUBLISHED = 2;

    @Override
    protected int getLayout() {
        return R.layout.dialog_my_products;
    }

    @Override
    protected void onSavedState(@Nullable Bundle savedInstanceState) {
        super.onSavedState(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width and 60% of the screen height; for example, a screen 1920 px tall gives a
            // 1152 px sheet, and the int cast drops any fraction.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    (int) (getResources().getDisplayMetrics().heightPixels * 0.6f));
        }
        // A new list each time the sheet opens, so it shows the shelf as it is now.
        String roomId = PreferenceStore.getString(getContext(), UserSession.roomId, "0");
        // The child fragment manager ties the list's lifecycle to this dialog, and replace drops
        // any list left in the container from an earlier call.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.my_products_container,
                        ProductsListFragment.newInstance(0, "", roomId, TYPE_PUBLISHED, 0, null, "", true))
                .commitAllowingStateLoss();
    }
}
