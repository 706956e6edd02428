/*
 * Per-instance Java front for the native image-filter library. create() returns an instance that
 * holds an opaque long handle, and the native methods open a surface, render frames, select
 * filters and report filters and adjusters to visitors. finalize() calls close() when the instance
 * is garbage collected.
 */
package com.calvavel.jkcracker.gpuimagefilterforandroid;

public class GpuImageFilter{
	public static final int VIDEOFLAG_VIDEO1 = 0;
	public static final int VIDEOFLAG_VIDEO2 = 1;
	public static final int VIDEOFLAG_VIDEO2_FIRST = 2;
	public static final int VIDEOFLAG_VIDEO2_SECOND = 3;
	
	
	static {
		
	   	System.loadLibrary("ImageFilter");
	}  		
	
	/**
	 * Opaque native handle; no Java code here reads it.
	 */
	private long m_imageFilter;
	
	public GpuImageFilter(long imageFilter)
	{
		super();
		m_imageFilter =imageFilter;
	}
	
	@Override
	protected void finalize() {
		close();
	}
	
	static public native GpuImageFilter create();
	
	public native int open(Object surface,int width,int height);
	public native int close();
	public native int listRegistryFilters( FiltersVisitor fv );
	public native int setRenderScaleType(int type);
	public native int renderFrameTexture(  int format,  int width,  int height, int texturType );
	public native int renderFrameBuffer(  int width,  int height, int format,byte[] buffer,int textureID );
	public native int selectFilter( String strFilterName );
	public native int getCurrentFilter( FiltersVisitor fv );
	public native int listFilterAdjuster( AdjusterVisitor av );
	public native int setWindowSize(int width, int height);
	public native int setRotate(int degree, boolean isX, boolean isY);
}
