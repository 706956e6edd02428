/*
 * Shows a camera preview before streaming: it builds a LiveStreamManager with component factories
 * and a state callback, gives it a portrait StreamSource bound to the layout's stream view, and
 * applies a beauty filter. PresetConfig.defaultStreamerType chooses the filter UI: TXC hides the
 * beauty button and adds a FaceFilterWindow fragment, while any other type creates a MeiyanView
 * whose selections reach onFilterSelected. paused and faceFilterPending are set in onPause and
 * onResume and keep delayed work off the UI while the activity is paused. The streamer is released
 * in onDestroy.
 */
package com.selterel.tga.clean.push.preview

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.selterel.basedata.storage.PreferenceStore
import com.selterel.basedomain.entity.clean.PushDirectionInfo
import com.selterel.streamproxy.config.CameraFilter
import com.selterel.streamproxy.config.PresetConfig
import com.selterel.streamproxy.config.StreamState
import com.selterel.streamproxy.config.StreamerType
import com.selterel.streamproxy.core.ComponentProvider
import com.selterel.streamproxy.core.StreamCallback
import com.selterel.streamproxy.core.effect.EffectProcessor
import com.selterel.streamproxy.core.lifecycle.StreamLifecycle
import com.selterel.streamproxy.core.module.StreamModule
import com.selterel.streamproxy.core.source.SourceProvider
import com.selterel.streamproxy.data.StreamAVOptions
import com.selterel.streamproxy.data.StreamSource
import com.selterel.streamproxy.util.AppUtils
import com.selterel.streamproxy.widget.LzStreamerLayout
import com.selterel.tga.R
import com.selterel.tga.clean.base.activity.DaggerActiviy
import com.selterel.tga.clean.di.ActivityInjectorComponent
import com.selterel.tga.clean.push.SuiPaiPushActivity
import com.selterel.tga.clean.push.stream.LiveStreamManager
import com.selterel.tga.clean.push.stream.control.LiveStreamController
import com.selterel.tga.clean.push.stream.control.ReconnectManager
import com.selterel.tga.clean.push.stream.control.StreamStarter
import com.selterel.tga.clean.push.stream.control.WeakNetManager
import com.selterel.tga.clean.view.magicwindow.FaceFilterWindow
import com.selterel.tga.view.MeiyanView
import com.selterel.utils.span.ContextUtils
import javax.microedition.khronos.egl.EGLContext

class SuiPaiPreviewActivity : DaggerActiviy<ActivityInjectorComponent>(), MeiyanView.OnFilterSelectedListener{

    private var streamerLayout: LzStreamerLayout<*>? = null
    private var streamer: LiveStreamManager? = null
    private var faceFilterWindow: FaceFilterWindow? = null
    private var meiyanView: MeiyanView? = null
    private var containerLayout: RelativeLayout? = null
    private var beautyBtn: ImageView? = null
    private var backBtn: TextView? = null
    /**
     * Set true in onPause and false in onResume; both delayed handlers read it before they touch
     * the UI.
     */
    private var paused: Boolean = false
    /**
     * Marks that the TXC face-filter window came due while paused, so onResume adds it instead.
     */
    private var faceFilterPending: Boolean = false

    /**
     * The views looked up in initData come from the layout set here.
     */
    override fun initInjector() {
        setContentView(R.layout.activity_streamer_preview)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        enableTranslucentStatus()
    }

    override fun initData(savedInstanceState: Bundle?) {
        streamerLayout = findViewById(R.id.streamer_layout)
        containerLayout = findViewById(R.id.rlContainer)
        beautyBtn = findViewById(R.id.beautyBtn)
        // meiyanView stays null for the TXC type, so this click does nothing there, and that
        // branch also hides the button.
        beautyBtn?.setOnClickListener {
            meiyanView?.show(containerLayout)
        }
        backBtn = findViewById<View>(R.id.backBtn) as TextView
        backBtn?.setOnClickListener { finish() }
        initStreamer()
        if (PresetConfig.defaultStreamerType == StreamerType.TXC) {
            beautyBtn?.setVisibility(View.GONE)
            // The delayed work is deferred while paused and runs again from onResume.
            Handler().postDelayed({
                if (paused) {
                    faceFilterPending = true
                    return@postDelayed
                }
                addFaceFilterWindow()
            }, 200)
        } else {
            //自带美颜
            meiyanView = MeiyanView(this, PushDirectionInfo.PORTRAIT)
            meiyanView?.setMeiyanListener(this)
            // Unlike the TXC branch, this run is dropped, not deferred, if the activity is paused
            // when the 1500 ms are up; the filter can still be applied from the READY state
            // callback.
            Handler().postDelayed({
                if (paused) return@postDelayed
                applySelectedFilter()
            }, 1500)
        }
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        paused = false
        if (faceFilterPending) {
            faceFilterPending = false
            addFaceFilterWindow()
        }
    }

    /**
     * Each call creates a new FaceFilterWindow and adds it to fram_container;
     * commitAllowingStateLoss lets the add go through even after state has been saved.
     */
    private fun addFaceFilterWindow() {
        faceFilterWindow = FaceFilterWindow.create(true)
        supportFragmentManager?.beginTransaction()
                ?.add(R.id.fram_container, faceFilterWindow!!)
                ?.commitAllowingStateLoss()
    }


    private fun enableTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    private fun initStreamer() {
        streamer = LiveStreamManager(this)
        // Each getter builds a new instance when called, so repeated calls give LiveStreamManager
        // a fresh object, not a shared one.
        streamer?.setStreamListener(object : ComponentProvider {
            override fun getSourceProvider(): SourceProvider {
                return StreamStarter()
            }

            override fun getLifecycle(): StreamLifecycle {
                return ReconnectManager()
            }

            override fun getEffectProcessor(): EffectProcessor {
                return WeakNetManager()
            }

            override fun getStreamModule(): StreamModule<*, *, *, *> {
                return LiveStreamController(activity, null)
            }

        })
        streamer?.setStreamCallback(object : StreamCallback {
            override fun onStateChanged(s: StreamState, avOptions: StreamAVOptions?) {
                // States that arrive without avOptions are ignored; otherwise PERMISSION_REQUEST
                // calls AppUtils.checkAndRequestAvPermissions and READY applies the stored filter.
                if (avOptions != null) {
                    when (s) {
                        StreamState.PERMISSION_REQUEST -> {
                            AppUtils.checkAndRequestAvPermissions(this@SuiPaiPreviewActivity)
                        }
                        StreamState.READY -> applySelectedFilter()
                        else -> {}
                    }
                }
            }

            override fun onStatsUpdate(s: StreamAVOptions) {

            }

            override fun onVideoFrame(textureId: Int, width: Int, height: Int, drawContext: EGLContext?, callContext: android.opengl.EGLContext?, matrix: FloatArray?, x: Int, y: Int): Int {
                // Returns the incoming texture unchanged, so frames pass through with no
                // processing here.
                return textureId
            }
        })
        val builder = StreamSource.Builder()
        // Portrait output (landscape false) on the layout's stream view, with hardware codec on
        // and logging off; if streamerLayout is null, the view passed is null.
        builder.setAppFilePath(ContextUtils.getAppFilePath(this, ""))
        builder.setLandSpace(false)
        builder.setStreamView(streamerLayout?.lzStreamView)
                .setStreamerType(PresetConfig.defaultStreamerType)
                .setStreamProfile(3)
                .setHardCodec(true)
                .setLogEnabled(false)

        streamer?.setStreamSource(builder.build())
    }

    private fun applySelectedFilter() {
        // Only the SELF type applies a filter here; for TXC and any other type this call does
        // nothing.
        if (PresetConfig.defaultStreamerType == StreamerType.SELF) {
            meiyanView?.show(containerLayout)
            try {
                val SELECTED_FILTER_ID = "selected_filter_id"
                // Falls back to id 1 when nothing is stored under selected_filter_id; a null
                // result makes id!! throw, and the catch prints and swallows the exception.
                val id = PreferenceStore.getDefault(activity).getIntegerOr(SELECTED_FILTER_ID, 1)
                onFilterSelected(id!!)
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    override fun onFilterSelected(id: Int) {
        // An id with no matching filter gives null and leaves the current camera filter unchanged.
        val filter: CameraFilter? = SuiPaiPushActivity.getFilterByIndex(id)
        if (filter != null){
            streamer?.setCameraFilter(filter)
        }
    }

    /**
     * Read-only access to the LiveStreamManager created in initStreamer; it is null before that
     * runs and is not cleared after destroy.
     */
    val streamManager: LiveStreamManager?
        get() = streamer

    override fun onDestroy() {
        super.onDestroy()
        // The stream is destroyed after super.onDestroy() has run.
        streamer?.destroy()
    }

}
