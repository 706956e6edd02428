/*
 * Reports the primary ABI, preferring the ordered SUPPORTED_ABIS list and falling back to the
 * older CPU_ABI field.
 */
package com.selterel.utils.span;

import android.os.Build;

public class CpuUtils {

    /**
     * The device's preferred ABI, e.g. "arm64-v8a" or "x86".
     */
    public static String getCpuAbi() {
        if (Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0) {
            return Build.SUPPORTED_ABIS[0];
        }
        return Build.CPU_ABI;
    }
}
