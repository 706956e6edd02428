/*
 * Runs a native beauty filter over video frames on its own looper thread. The constructor that
 * takes an output calls a(), which starts the thread and blocks until run() has created the
 * handler d and set b. Frames given to a(PLAVFrame) are posted as message 0 and filtered in place
 * on that thread, then the same frame is sent to the output with what 1. b() drops queued frames
 * and posts 1 (native terminate) then 2 (quit the looper), after which run() clears the flags and
 * the handler. The no-argument constructor starts no thread and serves only the shader getters c()
 * and d().
 */
package com.pili.pldroid.streaming.av.gles.filter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.pili.pldroid.streaming.SharedLibraryNameHelper;
import com.pili.pldroid.streaming.av.common.PLAVFrame;
import com.pili.pldroid.streaming.av.video.soft.b.b_2;

import java.lang.ref.WeakReference;

/**
 * jni 层的美白滤镜
 */
public final class NativeImageProcessing extends Thread {
    /**
     * Handler bound to the processing thread's looper, guarded by c; it is null before the thread
     * is up and after it has stopped.
     */
    private a d;
    /**
     * Lock and wait/notify monitor shared by a(), run() and a(PLAVFrame) for d, a_3 and b.
     */
    private Object c = new Object();
    /**
     * True from a start request until the looper exits, so a second call to a() cannot start a
     * second thread.
     */
    boolean a_3 = false;
    /**
     * Set once the handler exists; a() waits on it before returning.
     */
    boolean b = false;
    private b_2 e;

    static {
        SharedLibraryNameHelper.getInstance().d();
    }

    private native void addBeautyFilter(byte[] data, int w, int h);

    private native void terminate();

    private native String getExtFragmentShader();

    private native String getFragmentShader();

    public NativeImageProcessing() {
        Log.i("NativeImageProcessing", "Native image processing initialized for getting shader.");
    }

    public NativeImageProcessing(b_2 output) {
        e = output;
        a();
        Log.i("NativeImageProcessing", "Native image processing thread started.");
    }

    /**
     * Returns only after the new thread has published its handler, so a frame posted right after
     * construction is not dropped; c.wait() releases the lock so run() can enter its synchronized
     * block, and an interrupt is swallowed and the wait simply repeats.
     */
    public void a() {
        synchronized (c) {
            if (a_3) {
                Log.w("NativeImageProcessing", "Processing thread running when start requested");
                return;
            }
            a_3 = true;
            Thread t = new Thread(this, "NativeImageProcessing");
            t.setPriority(Thread.MAX_PRIORITY);
            t.start();
            // wait until the looper thread has created its handler
            while (!b) {
                try {
                    c.wait();
                } catch (InterruptedException ex) {
                }
            }
        }
    }

    /**
     * The handler is read under the lock but used outside it; if the thread is not running, d is
     * null and the frame is silently dropped.
     */
    public void a(PLAVFrame plavFrame) {
        a handler;
        synchronized (c) {
            handler = d;
        }
        if (handler != null) {
            Message msg = handler.obtainMessage(0,
                plavFrame);
            handler.sendMessage(msg);
        }
    }

    /**
     * Clearing the queue first lets terminate run next instead of after pending frames, and 1 is
     * posted before 2 so native terminate runs on the looper thread before that looper quits.
     */
    public void b() {
        if (d != null) {
            Log.i("NativeImageProcessing", "Terminate filter.");
            d.removeCallbacksAndMessages(null);
            Message msg = d.obtainMessage(1);
            d.sendMessage(msg);
            msg = d.obtainMessage(2);
            d.sendMessage(msg);
        }
    }

    public String c() {
        return getExtFragmentShader();
    }

    public String d() {
        return getFragmentShader();
    }

    @Override
    public void run() {
        Log.d("NativeImageProcessing", "Starting looper");
        // The looper must exist before the handler is built, because the handler attaches to the
        // current thread's looper.
        Looper.prepare();
        synchronized (c) {
            d = new a(this);
            // Notifying before setting b is harmless: the waiter cannot wake until this
            // synchronized block exits, by which time b is true.
            c.notify();
            b = true;
        }
        // Blocks here, handling messages, until message 2 quits the looper.
        Looper.loop();
        synchronized (c) {
            a_3 = false;
            b = false;
            d.removeCallbacksAndMessages(null);
            d = null;
        }
        Log.d("NativeImageProcessing", "shutting down looper");
    }

    /**
     * Runs on the processing thread; the buffer's backing array goes to native code and is
     * filtered in place, so mBuffer must be array-backed or array() throws, and the same frame
     * object is then passed to the output with what 1.
     */
    private void b(PLAVFrame plavFrame) {
        long start = System.currentTimeMillis();
        addBeautyFilter(plavFrame.mBuffer.array(), plavFrame.mCurrentWidth, plavFrame.mCurrentHeight);
        Log.i("NativeImageProcessing", "Native processing time: " + (System.currentTimeMillis() - start));
        Message msg = e.obtainMessage(1, plavFrame);
        e.sendMessage(msg);
    }

    private void e() {
        terminate();
    }

    /**
     * Static, holding the processor only weakly, so queued messages do not keep it strongly
     * reachable; what 0 filters a frame, 1 runs native terminate, 2 quits this thread's looper.
     */
    public static class a extends Handler{
        private WeakReference<NativeImageProcessing> a_3;
        public a(NativeImageProcessing processor) {
            a_3 = new WeakReference<>(processor);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            Object obj = msg.obj;
            if (com.pili.pldroid.streaming.a.a().c()) {
                Log.i("NativeImageProcessing", "what:" + what + ",obj:" + obj);
            }
            switch(what) {
                case 0:
                    a_3.get().b((PLAVFrame) obj);
                    break;
                case 1:
                    a_3.get().e();
                    break;
                case 2:
                    Looper.myLooper().quit();
                    break;
            }
        }
    }
}
