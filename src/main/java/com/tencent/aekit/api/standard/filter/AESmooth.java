/*
 * Wraps a FaceBeautysRealAutoFilter as a chain stage for skin whitening and smoothing whose
 * strength comes from an integer level. setBeautyLevel turns the level into a parameter map
 * through CameraFilterParam and pushes it to the filter. apply() builds the filter chain before
 * rendering, and clear() releases its GL programs.
 */
package com.tencent.aekit.api.standard.filter;

import com.tencent.aekit.openrender.internal.AEChainI;
import com.tencent.aekit.openrender.internal.Frame;
import com.tencent.ttpic.openapi.filter.FaceBeautysRealAutoFilter;
import com.tencent.ttpic.openapi.model.CameraFilterParam;

import java.util.Map;

/**
 * 美白磨皮
 *
 */
public class AESmooth extends AEChainI {

    protected FaceBeautysRealAutoFilter  mFilter = new FaceBeautysRealAutoFilter();
    private int mBeautyLevel;  //美化水平
    private CameraFilterParam mBeautyParam = new CameraFilterParam();

    public AESmooth() {
        // Starts at level 1, so the filter has parameters before any caller sets a level.
        setBeautyLevel(1);
    }

    //设置美化水平
    public void setBeautyLevel(int level) {
        mBeautyLevel = level;
        Map<String, Object> map = mBeautyParam.getSmoothMap(level);
        mFilter.setParameterDic(map);
    }

    //得到美化水平
    public int getBeautyLevel()
    {
        return mBeautyLevel;
    }
    /**
     * 执行美颜前准备
     *
     * @return 0 表示成功，-1100 表示滤镜无效
     */
    public int apply() {
        if (mFilter == null) {
            return -1100;
        }
        mFilter.applyFilterChain(true,1,1);
        return 0;
    }

    /**
     * 清理数据，需要显式调用
     */
    public void clear() {
        if(mFilter != null) {
            mFilter.ClearGLSL();
        }
    }

    @Override
    public Frame render(Frame input) {
        // Calls the filter directly with no null check or applied flag, so apply() should run
        // first.
        return mFilter.render(input);
    }
}
