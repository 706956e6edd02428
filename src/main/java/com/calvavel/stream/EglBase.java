/*
 * Abstracts one EGL display, context and surface behind a common API, with create picking the
 * EGL14 or the EGL10 implementation. Callers create, attach one surface, make current, draw and
 * swap, then release. getEglBaseContext hands the context to another create call so the two can
 * share textures.
 */
package com.calvavel.stream;

import android.view.Surface;

import javax.microedition.khronos.egl.EGL10;

/**
 * One EGL display, context and at most one surface. Contexts created with a shared context can
 * read each other's textures. Uses EGL14 where the system has it, EGL10 otherwise.
 */
public abstract class EglBase {

    /**
     * Marker for the context of an EglBase, handed around to share it.
     */
    public static class Context {
    }

    /**
     * Serialises EGL calls that are not thread safe on some drivers.
     */
    public static final Object lock = new Object();

    /**
     * Values from the EGL standard and its Android extension, used in the attribute lists below.
     */
    public static final int EGL_OPENGL_ES2_BIT = 4;
    public static final int EGL_RECORDABLE_ANDROID = 0x3142;

    public static final int[] CONFIG_PLAIN = {
            EGL10.EGL_RED_SIZE, 8,
            EGL10.EGL_GREEN_SIZE, 8,
            EGL10.EGL_BLUE_SIZE, 8,
            EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
            EGL10.EGL_NONE
    };
    /**
     * Adds the pbuffer surface type, which createDummyPbufferSurface needs from the chosen config.
     */
    public static final int[] CONFIG_PIXEL_BUFFER = {
            EGL10.EGL_RED_SIZE, 8,
            EGL10.EGL_GREEN_SIZE, 8,
            EGL10.EGL_BLUE_SIZE, 8,
            EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
            EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
            EGL10.EGL_NONE
    };
    /**
     * The same as CONFIG_PIXEL_BUFFER plus an 8-bit alpha channel.
     */
    public static final int[] CONFIG_PIXEL_RGBA_BUFFER = {
            EGL10.EGL_RED_SIZE, 8,
            EGL10.EGL_GREEN_SIZE, 8,
            EGL10.EGL_BLUE_SIZE, 8,
            EGL10.EGL_ALPHA_SIZE, 8,
            EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
            EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
            EGL10.EGL_NONE
    };
    /**
     * Marks the config as recordable, for window surfaces that feed a video encoder.
     */
    public static final int[] CONFIG_RECORDABLE = {
            EGL10.EGL_RED_SIZE, 8,
            EGL10.EGL_GREEN_SIZE, 8,
            EGL10.EGL_BLUE_SIZE, 8,
            EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
            EGL_RECORDABLE_ANDROID, 1,
            EGL10.EGL_NONE
    };

    /**
     * A null sharedContext creates an unshared context. The kind of sharedContext decides between
     * the EGL14 and EGL10 implementations.
     */
    public static EglBase create(Context sharedContext, int[] configAttributes) {
        // A shared context of the EGL10 kind forces EglBase10 even where EGL14 exists, because
        // only EglBase10 reads that kind. Any other Context subclass fails the cast below.
        if (EglBase14.isEGL14Supported()
                && (sharedContext == null || sharedContext instanceof EglBase14.Context)) {
            return new EglBase14((EglBase14.Context) sharedContext, configAttributes);
        }
        return new EglBase10((EglBase10.Context) sharedContext, configAttributes);
    }

    public static EglBase create() {
        return create(null, CONFIG_PLAIN);
    }

    public static EglBase create(Context sharedContext) {
        return create(sharedContext, CONFIG_PLAIN);
    }

    public abstract void createSurface(Surface surface);

    /**
     * A 1x1 pbuffer, so the context can be made current without a window.
     */
    public abstract void createDummyPbufferSurface();

    /**
     * Each call returns a new wrapper around the same EGL context.
     */
    public abstract Context getEglBaseContext();

    public abstract boolean hasSurface();

    public abstract int surfaceWidth();

    public abstract int surfaceHeight();

    /**
     * Drops the surface but keeps the context, so a new surface can be attached.
     */
    public abstract void releaseSurface();

    public abstract void release();

    public abstract void makeCurrent();

    public abstract void detachCurrent();

    public abstract void swapBuffers();
}
