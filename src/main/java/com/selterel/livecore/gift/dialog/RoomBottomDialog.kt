/*
 * Base dialog fragment that pins its window to the bottom of the screen at full width, with a
 * transparent background and no dimming. onCreate sets the style. onStart sizes the window,
 * wrapping content in portrait and using the screen height otherwise. initViews removes the title
 * and enables cancel on outside touch before delegating to the base class. show and dismiss use
 * state-loss-tolerant transactions and swallow exceptions, so both can be called after state has
 * been saved.
 */
package com.selterel.livecore.gift.dialog

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.selterel.livearch.fragment.dialog.BaseDialogFragment
import com.selterel.livecore.R
import com.selterel.utils.span.DensityUtil

abstract class RoomBottomDialog : BaseDialogFragment() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMatchWidth(true)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.GiftListDialog)
    }

    override fun onStart() {
        super.onStart()

        val dialog = dialog
        if (dialog != null && dialog.window != null) {
            val window = dialog.window as Window
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // ADJUST_NOTHING stops the keyboard from resizing or panning the dialog, and
            // STATE_ALWAYS_HIDDEN hides the keyboard whenever the window gains focus.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            val dm = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(dm)
            val params = window.attributes
            params.gravity = Gravity.BOTTOM
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            val orientation = context!!.resources.configuration.orientation
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
            } else {
                params.height = DensityUtil.getInstance().getScreenHeight()
            }
            params.dimAmount = 0f
            window.attributes = params
        }
    }

    override fun initViews(view: View?) {
        if (dialog == null) {
            return
        }
        val window = dialog.window
        window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        super.initViews(view)
    }

    override fun show(manager: FragmentManager, tag: String) {
        try {
            val ft = manager.beginTransaction()
            // Unlike a normal commit, commitAllowingStateLoss lets the dialog be added after
            // onSaveInstanceState, at the risk of losing it when state is restored.
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun dismiss() {
        try {
            // Dismissing only while the fragment is added and has a context skips calls made after
            // it has been detached.
            if (isAdded && context != null) {
                dismissAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
