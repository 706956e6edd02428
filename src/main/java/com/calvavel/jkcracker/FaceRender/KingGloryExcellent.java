package com.calvavel.jkcracker.FaceRender;

/**
 * Every method here is static and native. The first call loads both libraries, so a missing
 * library fails that first call.
 */
public class KingGloryExcellent {
    static {
        System.loadLibrary("opencv_java3");
        System.loadLibrary("ExcellentPoint");
    }
    public native static int init(String path,int w,int h);
    /**
     * Each prediction call takes one frame as a byte array, along with its width, height, typeGray
     * and a flip flag.
     */
    public native static int victoryPrediction(int w, int h, int typeGray, byte[] gray, boolean flip);
    public native static int heroPrediction(int w, int h, int typeGray, byte[] gray, boolean flip);
    public native static int excellentPrediction(int w, int h, int typeGray, byte[] gray, boolean flip);//平均分下标：胜利 0 ，失败 1 ，平局 2 ，击杀 3 ，死亡 4 ，助攻 5 ，参团率 6 ，团队治疗/分钟 7 ，承受伤害/分钟 8 ，造成伤害/分钟 9 ，团队贡献 10 ，技能命中率 11 ，经济/分钟 0 ，补兵/分钟 1 ，推塔率 2 ，野怪率 3 ，团伤/经济 4 ，团伤/分钟 5 ，分均伤/（团伤比+抗塔） 6 ，（超显率） 7 ，（出场率） 8 ，均推塔时长 9 ，推塔时长合计 10 ，（物理命中） 0 ，（魔法命中） 1 ，（常规闪现） 2 ， (技能闪现）3 ，五杀 4 ，四杀 5 ，三杀 6 ，双杀 7 ，MVP 8 ，MVP率 9 ，（绝活） 0
}
