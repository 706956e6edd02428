/*
 * Static native front for the image-filter library. With no instance fields and every method
 * static, any state is process-wide, and the constructor does nothing. The renderer opens the
 * surface from onSurfaceCreated and sizes it in onSurfaceChanged. It then feeds RGBA frames
 * through renderFrameBuffer after converting camera YUV data with YUV420toRGBA, and filter and
 * adjuster lists come back through visitor callbacks.
 */
package com.calvavel.jkcracker.gpuimagefilterforandroid;

public class ImageFilterSurface {
	public static final int VIDEOFLAG_VIDEO1 = 0;
	public static final int VIDEOFLAG_VIDEO2 = 1;
	public static final int VIDEOFLAG_VIDEO2_FIRST = 2;
	public static final int VIDEOFLAG_VIDEO2_SECOND = 3;

	
	static {
		
	   	System.loadLibrary("ImageFilter");
	}  		

	
	public ImageFilterSurface() {
		
	}
	public native static int open(Object surface,int width,int height);
	public native static int close();
	public native static int listRegistryFilters( FiltersVisitor fv );
	public native static int setRenderScaleType(int type);
	public native static int renderFrameTexture(  int format,  int width,  int height, int texturType );
	public native static int renderFrameBuffer(  int width,  int height, int format,byte[] buffer,int textureID );
	public native static int selectFilter( String strFilterName );
	public native static int getCurrentFilter( FiltersVisitor fv );
	public native static int listFilterAdjuster( AdjusterVisitor av );
	public native static int setWindowSize(int width, int height);
	public native static int setRotate(int degree, boolean isX, boolean isY);
	/**
	 * The renderer sizes rgb as width*height*4 bytes, e.g. 1228800 for a 640x480 frame.
	 */
	public native static void YUV420toRGBA(int width, int height, byte[] yuv, byte[] rgb);
	public native static void YUV420toBGRA(int width, int height, byte[] yuv, byte[] rgb);
	
	public native static int SwitchBeautyType (int type);
	public native static int SetBeautyParameter(int type, int index, int key, int value);
}
