/*
 * Stand-in for the gift-animation (LWF) player (not served): one animation to play, its files and
 * its place (per orientation) and size on screen.
 */
package com.mivaro.animation;

public class LwfConfigs {
    boolean fromAsset;
    String lwfPath;
    String texPath;
    String textImgPath;
    String textImgName;
    Arg arg;
    /** {height, width} as fractions of the screen; 0 leaves that side to the other */
    float[] bound = {0f, 0f};
    HorizontalSite portHorizontalSite = new HorizontalSite();
    VerticalSite portVerticalSite = new VerticalSite();
    HorizontalSite landHorizontalSite = new HorizontalSite();
    VerticalSite landVerticalSite = new VerticalSite();

    public LwfConfigs setFromAsset(boolean fromAsset) {
        this.fromAsset = fromAsset;
        return this;
    }

    public LwfConfigs setLwfPath(String lwfPath) {
        this.lwfPath = lwfPath;
        return this;
    }

    public LwfConfigs setTexPath(String texPath) {
        this.texPath = texPath;
        return this;
    }

    public LwfConfigs setTextImgPath(String textImgPath) {
        this.textImgPath = textImgPath;
        return this;
    }

    public LwfConfigs setTextImgName(String textImgName) {
        this.textImgName = textImgName;
        return this;
    }

    public LwfConfigs setArg(Arg arg) {
        this.arg = arg;
        return this;
    }

    public LwfConfigs setBound(float[] bound) {
        this.bound = bound == null ? new float[]{0f, 0f} : bound.clone();
        return this;
    }

    public LwfConfigs setPortHorizontalSite(HorizontalSite site) {
        this.portHorizontalSite = site;
        return this;
    }

    public LwfConfigs setPortVerticalSite(VerticalSite site) {
        this.portVerticalSite = site;
        return this;
    }

    public LwfConfigs setLandHorizontalSite(HorizontalSite site) {
        this.landHorizontalSite = site;
        return this;
    }

    public LwfConfigs setLandVerticalSite(VerticalSite site) {
        this.landVerticalSite = site;
        return this;
    }
}
