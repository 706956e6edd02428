/*
 * Lists cameras through the android.hardware.Camera API and builds a readable name for each from
 * its index, facing and orientation. Lookups by facing return the name of the first matching
 * camera.
 */
package com.calvavel.stream;

import android.hardware.Camera;

/**
 * Names and lookups of the device's cameras. A name reads "Camera <index>, Facing <front|back>,
 * Orientation <degrees>".
 */
public class CameraEnumerationAndroid {
    private static final String TAG = "CameraEnumerationAndroid";

    /**
     * The size and frame rate range of one capture mode, fixed at construction.
     */
    public static class CaptureFormat {
        public final int width;
        public final int height;
        public final int minFramerate;
        public final int maxFramerate;

        public CaptureFormat(int width, int height, int minFramerate, int maxFramerate) {
            this.width = width;
            this.height = height;
            this.minFramerate = minFramerate;
            this.maxFramerate = maxFramerate;
        }
    }

    public static int getDeviceCount() {
        return Camera.getNumberOfCameras();
    }

    /**
     * Null when the camera's info can't be read.
     */
    public static String getDeviceName(int index) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(index, info);
        } catch (Exception e) {
            Logging.e(TAG, "getCameraInfo failed on index " + index, e);
            return null;
        }
        // Any facing other than front is named back. For example, index 1, front, 270 degrees
        // gives "Camera 1, Facing front, Orientation 270".
        String facing = (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) ? "front" : "back";
        return "Camera " + index + ", Facing " + facing + ", Orientation " + info.orientation;
    }

    public static String getNameOfFrontFacingDevice() {
        return getNameOfDevice(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public static String getNameOfBackFacingDevice() {
        return getNameOfDevice(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    private static String getNameOfDevice(int facing) {
        // One CameraInfo is reused across the scan. A camera whose info fails is logged and
        // skipped, and null comes back when no camera faces that way.
        final Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); ++i) {
            try {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    // getDeviceName reads the info again, so it can still return null here.
                    return getDeviceName(i);
                }
            } catch (Exception e) {
                Logging.e(TAG, "getCameraInfo() failed on index " + i, e);
            }
        }
        return null;
    }
}
