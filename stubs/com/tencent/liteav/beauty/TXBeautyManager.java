/*
 * Stand-in for the Tencent LiteAV SDK (com.tencent.liteav.beauty), which needs Android native
 * libraries: the beauty settings. There is no video to apply them to; each level it is given is
 * written to the log under the tag "TXBeautyManager".
 */
package com.tencent.liteav.beauty;

import android.util.Log;

public class TXBeautyManager {
    /**
     * Does nothing in this stub and, unlike the level setters, does not even log; the SDK loads
     * the motion effect material found at path.
     */
    public void setMotionTmpl(String path) {
    }

    public void setFaceSlimLevel(int level) {
        Log.i("TXBeautyManager", "setFaceSlimLevel " + level);
    }

    public void setFaceVLevel(int level) {
        Log.i("TXBeautyManager", "setFaceVLevel " + level);
    }

    public void setFaceShortLevel(int level) {
        Log.i("TXBeautyManager", "setFaceShortLevel " + level);
    }

    public void setEyeScaleLevel(int level) {
        Log.i("TXBeautyManager", "setEyeScaleLevel " + level);
    }

    public void setNoseSlimLevel(int level) {
        Log.i("TXBeautyManager", "setNoseSlimLevel " + level);
    }

    public void setChinLevel(int level) {
        Log.i("TXBeautyManager", "setChinLevel " + level);
    }

    public void setEyeLightenLevel(int level) {
        Log.i("TXBeautyManager", "setEyeLightenLevel " + level);
    }

    public void setToothWhitenLevel(int level) {
        Log.i("TXBeautyManager", "setToothWhitenLevel " + level);
    }

    public void setWrinkleRemoveLevel(int level) {
        Log.i("TXBeautyManager", "setWrinkleRemoveLevel " + level);
    }

    public void setPounchRemoveLevel(int level) {
        Log.i("TXBeautyManager", "setPounchRemoveLevel " + level);
    }

    public void setSmileLinesRemoveLevel(int level) {
        Log.i("TXBeautyManager", "setSmileLinesRemoveLevel " + level);
    }

    public void setForeheadLevel(int level) {
        Log.i("TXBeautyManager", "setForeheadLevel " + level);
    }

    public void setEyeDistanceLevel(int level) {
        Log.i("TXBeautyManager", "setEyeDistanceLevel " + level);
    }

    public void setEyeAngleLevel(int level) {
        Log.i("TXBeautyManager", "setEyeAngleLevel " + level);
    }

    public void setMouthShapeLevel(int level) {
        Log.i("TXBeautyManager", "setMouthShapeLevel " + level);
    }

    public void setNoseWingLevel(int level) {
        Log.i("TXBeautyManager", "setNoseWingLevel " + level);
    }

    public void setNosePositionLevel(int level) {
        Log.i("TXBeautyManager", "setNosePositionLevel " + level);
    }

    public void setLipsThicknessLevel(int level) {
        Log.i("TXBeautyManager", "setLipsThicknessLevel " + level);
    }

    public void setFaceBeautyLevel(int level) {
        Log.i("TXBeautyManager", "setFaceBeautyLevel " + level);
    }
}
