/*
 * Stand-in for the Tencent LiteAV SDK (com.tencent.liteav.beauty), which needs Android native
 * libraries: the beauty settings. There is no video to apply them to.
 */
package com.tencent.liteav.beauty;

public class TXBeautyManager {
    public void setMotionTmpl(String path) {
    }

    public void setFaceSlimLevel(int level) {
    }

    public void setFaceVLevel(int level) {
    }

    public void setFaceShortLevel(int level) {
    }

    public void setEyeScaleLevel(int level) {
    }

    public void setNoseSlimLevel(int level) {
    }

    public void setChinLevel(int level) {
    }

    public void setEyeLightenLevel(int level) {
    }

    public void setToothWhitenLevel(int level) {
    }

    public void setWrinkleRemoveLevel(int level) {
    }

    public void setPounchRemoveLevel(int level) {
    }

    public void setSmileLinesRemoveLevel(int level) {
    }

    public void setForeheadLevel(int level) {
    }

    public void setEyeDistanceLevel(int level) {
    }

    public void setEyeAngleLevel(int level) {
    }

    public void setMouthShapeLevel(int level) {
    }

    public void setNoseWingLevel(int level) {
    }

    public void setNosePositionLevel(int level) {
    }

    public void setLipsThicknessLevel(int level) {
    }

    public void setFaceBeautyLevel(int level) {
    }
}
