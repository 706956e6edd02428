/*
 * Java front for a native face-rendering engine: apart from the constructor, every operation is a
 * native method, so all state lives in the native libraries. The class initializer loads three
 * native libraries in order, so the first use of the class throws UnsatisfiedLinkError if any of
 * them is absent. Init receives a size, a path and an IDetectorNotify callback. Images are then
 * fed in through PushImage and drawn with RenderImage, and items are built into and removed from
 * named groups.
 */
package com.calvavel.jkcracker.FaceRender;

public class FaceRenderSurface {
	/**
	 * Runs once, before any native method of this class can be bound.
	 */
	static
    {
        System.loadLibrary("ImageFilter");
        System.loadLibrary("opencv_java3");
        System.loadLibrary("FaceRenderSurface");
    }
	
	public FaceRenderSurface(){
		
	}
	public static final int BEAUTY_FILTER = 0;
	public static final int FACE_DETECTOR = 1;  
	public static final int EXPRESSION_DETECTOR = 2;  
	public static final int GESTICULATE_DETECTOR = 3; 
	public static final int SHOW_STAGE = 4;
	public static final int STAGE_EYE = 5;
	/**
	 * Shares the value 5 with STAGE_EYE, so code that receives only the int cannot tell the two
	 * apart.
	 */
	public static final int SHOW_EXPRESSION = 5;
	public static final int STAGE_EYELASH = 6;
	public static final int STAGE_MOUTH = 7;
	public static final int STAGE_BEARD = 8;
	public static final int STAGE_CHEEK = 9;
	public static final int STAGE_GLASSES = 10;
	public static final int STAGE_BROW = 11;
	public static final int STAGE_UPEXT = 12;
	public static final int STAGE_DOWNEXT = 13;
	public static final int STAGE_DOWNLREXT = 14;
	public static final int STAGE_LREXT = 15;
	/**
	 * Shares the value 6 with STAGE_EYELASH.
	 */
	public static final int SHOW_GESTICULATE = 6;
	
	/**
	 * These group ids reuse the numbers 0 to 4, which the detector and stage constants above also
	 * use, so each value is distinct only within its own set.
	 */
	public static final int STAGE_GROUP = 0;	// 舞动小视所有分组节点
	public static final int STAGE_GENERAL = 1;	// 日常部位
	public static final int STAGE_SNAKE	  = 2;  // 八嘎
	public static final int STAGE_KITTY   = 3;	// Kitty猫
	public static final int STAGE_PANDA   = 4;
	public static final int STAGE_XIAOLONG   = 16;

	/**
	 * The callback object is handed to native code along with the size and path.
	 */
	public native int Init(int what,int w,int h,String ptah,IDetectorNotify inter);
	public native void Clearup ();

	public native int SwitchBeautyType (int type);
	
	// SetViewport
	public native int SetViewport(int w,int h);
	
	// SetControlValue
	public native int SetControlValue (float x,float y);
	
	public native int SetBeautyParameter(int type, int index, int key, int value);
	
	// interface to draw a surface
	public native void PushImage(int format , int w, int h , byte[] data);
	public native void PushImage(int format , int w, int h , byte[] data,int stride);
	public native void RenderImage (int format , int w, int h , byte[] data);
	public native void RenderImage ();
	
	// for group child node
	public native int  BuildEmptyGroup (String parent,int stage,String name);
	public native int  BuildItem (int stage,int parent,String url,String name,String thumb,String config);
	public native int  BuildItem (int stage,int parent,String url,String name,String thumb);
	
	public native int RemoveAll (String parent);
	public native int RemoveAll ();
	public native int RemoveFirst(String parent);
	public native int RemoveFirst();
	
	public native int EnableBeauty();
	// Surface switches buffer
	public native boolean IsSwitches (int type);
	public native int Switches (int type,boolean enable);
	public native int GetIntegerv (int key);
	public native int SwitchVisible(String name);
}
