/*
 * Bridges the camera to the static ImageFilterSurface renderer on the GL thread. Any work that
 * touches GL or the native surface is wrapped in a Runnable and put on mRunOnDraw. onDrawFrame
 * drains that queue first, then draws the last converted RGBA frame and updates the camera
 * texture. Camera frames arrive in onPreviewFrame, a queued task converts them from YUV to RGBA
 * into mGLRgbBuffer, and their byte array is handed back to the camera. Adjuster visitors report
 * to the UI through mHandler: a what 1 message carries an adjuster name, a what 2 message its
 * percent.
 */
package com.calvavel.jkcracker.gpuimagefilterforandroid;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES30;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ImageFilterSurfaceRenderer implements Camera.PreviewCallback, GLSurfaceView.Renderer {
	private static String TAG = "ImageFilterSurfaceRenderer";
	private Context mContext;
	private ByteBuffer mYuvBuffer;
	/**
	 * RGBA copy of the latest preview frame at 4 bytes per pixel; it is null until setPreviewSize,
	 * and onDrawFrame draws nothing while it is null.
	 */
	private ByteBuffer mGLRgbBuffer;
    private int mWidth, mHeight;
    /**
     * Receives the messages built by the inner adjuster visitors.
     */
    private Handler mHandler;
    private Runnable mRunnable;
    private int[] mFrameBuffer = null;
    private int[] mFrameBufferTexture = null;
    /**
     * Tasks that must run on the GL thread; producers add to it under its lock, and onDrawFrame
     * drains it under the same lock.
     */
    private final Queue<Runnable> mRunOnDraw;
    private SurfaceTexture mSurfaceTexture;
    
    public ImageFilterSurfaceRenderer(Context context, Handler handler, Runnable runble) {
    	this.mContext = context;
    	this.mHandler = handler;
    	this.mRunnable = runble;
    	mRunOnDraw = new LinkedList<Runnable>();
    	mFrameBuffer = new int[2];
        mFrameBufferTexture = new int[2];
        Log.e(TAG, "ImageFilterSurfaceRenderer create ok!");
    }
    
    
    /**
     * Queued so the texture is generated on the GL thread, where the context is current. The
     * single callback buffer is sized from the preview format's bits per pixel, e.g. 640*480*12/8
     * = 460800 bytes for a 12-bit format, and onPreviewFrame recycles it.
     */
    public void setUpSurfaceTexture(final Camera camera) {
    	runOnDraw(new Runnable() {

            @Override
            public void run() {
                int[] textures = new int[1];
                GLES30.glGenTextures(1, textures, 0);
                mSurfaceTexture = new SurfaceTexture(textures[0]);
                try {
                    camera.setPreviewTexture(mSurfaceTexture);
                    Camera.Parameters params = camera.getParameters();
                    Camera.Size size = params.getPreviewSize();
                    camera.addCallbackBuffer(new byte[size.width * size.height
                            * ImageFormat.getBitsPerPixel(params.getPreviewFormat()) / 8]);
                    camera.setPreviewCallbackWithBuffer(ImageFilterSurfaceRenderer.this);
                    camera.startPreview();
                } catch (IOException ioe) {
                    // A failed setPreviewTexture is only printed, so the preview never starts and
                    // no frames arrive.
                    ioe.printStackTrace();
                }
            }
        });
    }
    
    /**
     * Must run before the first preview frame is converted, because the queued conversion writes
     * into mGLRgbBuffer; each call allocates a new buffer, e.g. 1228800 bytes for 640x480.
     */
    public void setPreviewSize(int w, int h) {
    	mWidth = w;
    	mHeight = h;
    	mGLRgbBuffer = ByteBuffer.allocate(mWidth * mHeight * 4);
    }
    
	public void setRotationCamera(final int rotation, final boolean flipHorizontal, final boolean flipVertical) {
        runOnDraw(new Runnable() {
            public void run() {
            	ImageFilterSurface.setRotate(rotation, flipHorizontal, flipVertical);
            }
        });
    }
	
	/**
	 * A frame is converted only when the queue is empty, so frames that arrive while other tasks
	 * are pending are dropped. In both branches the array goes back to the camera with
	 * addCallbackBuffer; without that, the camera would have no buffer for its next frame.
	 */
	public void onPreviewFrame(final byte[] data, final Camera camera) {
		if(mRunOnDraw.isEmpty()){
			runOnDraw(new Runnable() {
				public void run() {
					Log.i(TAG,"onPreviewFrame");
					
					// Runs on the GL thread, and data is returned to the camera only after this
					// copy, so the camera cannot overwrite it mid-conversion.
					ImageFilterSurface.YUV420toRGBA(mWidth, mHeight, data, mGLRgbBuffer.array());

					camera.addCallbackBuffer(data);
				}
			});
		} else {
			camera.addCallbackBuffer(data);
		}

	}
    
	/**
	 * Queued tasks run first, so a rotation, filter change or texture setup takes effect before
	 * this frame is drawn.
	 */
	public void onDrawFrame(GL10 gl) {
        runAll(mRunOnDraw);
        if(mGLRgbBuffer != null){
        	Log.i(TAG,"onDrawFrame");
        	
            // Redraws the last converted frame even when no new frame has arrived since the
            // previous draw.
            ImageFilterSurface.renderFrameBuffer(mWidth, mHeight, mWidth * 4, mGLRgbBuffer.array(), 0);
        }
        
        if(mSurfaceTexture != null){
        	// Latches the newest camera image into the texture created in setUpSurfaceTexture.
        	mSurfaceTexture.updateTexImage();
        }
    }
    
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    	ImageFilterSurface.setWindowSize(width,height);
    	Log.e(TAG, "onSurfaceChanged:width =  " + width + "height = "+height);
    }
    
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    	// Passes the renderer itself as the surface object with a zero size; the real size follows
    	// in onSurfaceChanged.
    	ImageFilterSurface.open(this, 0,0);
    }
    
	@Override
	protected void finalize() {
		// Closes the process-wide native surface, which also affects any other user of
		// ImageFilterSurface.
		ImageFilterSurface.close();
	}
	
	/**
	 * Can be called from any thread; the task runs at the next onDrawFrame.
	 */
	protected void runOnDraw(final Runnable runnable) {
        synchronized (mRunOnDraw) {
        	mRunOnDraw.add(runnable);
        }
    }
	
	/**
	 * Holding the lock while tasks run blocks runOnDraw callers until the whole queue is drained,
	 * and tasks added by a running task are run in the same pass.
	 */
	private void runAll(Queue<Runnable> queue) {
        synchronized (queue) {
            while (!queue.isEmpty()) {
                queue.poll().run();
            }
        }
    }
	
	public void selectFilter(final String locfiltername){
		runOnDraw(new Runnable(){
			public void run(){
				ImageFilterSurface.selectFilter(locfiltername);
			}
		});
	}
	
	public void updateAdjuster(){
		runOnDraw(new Runnable(){
			public void run(){
				ImageFilterSurface.listFilterAdjuster( new AdjusterVisitorImp());	
			}
		});
	}
	
	/**
	 * Unlike the other methods this call is not queued, so the native call runs on the caller's
	 * thread.
	 */
	public void updateAdjusterValue(String name){
		ImageFilterSurface.listFilterAdjuster( new AdjusterVisitorValue(name));	
	}
	
	public void registryFilter(){
		runOnDraw(new Runnable(){
			public void run(){
				// Accepts every filter name without storing it.
				ImageFilterSurface.listRegistryFilters( new FiltersVisitor(){
					public boolean visit(String filterName) {
						return true;
					}
				});	
				// Then walks the current adjusters with the no-argument visitor, which carries
				// position 0.
				ImageFilterSurface.listFilterAdjuster( new CAdjusterVisitorT());	
			}
		});
	}
	
	public void setupAdjuster(final String adjusterName,final int value){
		runOnDraw(new Runnable(){
			public void run(){
				ImageFilterSurface.listFilterAdjuster( new CAdjusterVisitorT(adjusterName,value));	
			}
		});
	}
	
	
	 /**
	  * Moves the adjuster whose name equals name to position and leaves all others alone; visit
	  * returns false for a null adjuster and true otherwise.
	  */
	 class CAdjusterVisitorT implements AdjusterVisitor{
	    	public CAdjusterVisitorT() {
				this.name = "";
				this.position =0;
			}
	    	
			public CAdjusterVisitorT(String name, int position) {
				this.name = name;
				this.position =position;
			}

			private String name;
			private int position;
			
			public boolean visit( Adjuster adjuster )
	        {
	            if ( adjuster == null  )
	            {
	                return false;
	            }
	            if(name.equals(adjuster.getName()))
	            {
	            	adjuster.adjust(position);
	            }
	            return true;
	        }
	    }
	 
	 class AdjusterVisitorImp  implements AdjusterVisitor{
	    public boolean visit( Adjuster adjuster )
	        {
	        	Log.e(TAG,"Adjuster : " + adjuster.getName());
	        	Log.e(TAG,"Adjuster : getPercent() " + adjuster.getPercent() );
	        	Log.e(TAG,"Adjuster : getValue() " + adjuster.getValue() );
	        	Log.e(TAG,"Adjuster : getStart() " + adjuster.getStart() );
	        	Log.e(TAG,"Adjuster : getEnd() " + adjuster.getEnd() );
	        	
	        	Message msgseek = new Message();
	        	msgseek.what = 1;
	        	msgseek.obj = adjuster.getName();
	        	
	        	// Every adjuster except "Beauty Level" is announced to the handler as a what 1
	        	// message carrying its name.
	        	if(true != adjuster.getName().equals("Beauty Level"))
		            mHandler.sendMessage(msgseek);

	            return true;
	        }
	    }
	 
	 class AdjusterVisitorValue  implements AdjusterVisitor{
		 AdjusterVisitorValue(String name){
			 m_name = name;
		 }
		 String m_name;
		 public boolean visit( Adjuster adjuster )
	        {
	        	if ( adjuster == null  )
	            {
	                return false;
	            }
	        	Log.i(TAG,"adjuster.getName()" + adjuster.getName());
	        	// Only the adjuster matching m_name produces a message: what 2, with its
	        	// getPercent() value as obj.
	        	if(true == m_name.equals(adjuster.getName())){
	            	Message msgseek = new Message();
	            	msgseek.what = 2;
	            	msgseek.obj = adjuster.getPercent();
	            	mHandler.sendMessage(msgseek);
	            }
	            return true;
	        }
	    }

	 /**
	  * Keeps the last non-null filter name it is shown in m_curFilterName.
	  */
	 class CurrentFilterVisitor implements FiltersVisitor{
	    	
	        public boolean visit( String filterName )
	        {
	            if ( filterName == null  )
	            {
	                return false;
	            }
  
	            m_curFilterName = filterName;
	            return true;
	        }
	        String m_curFilterName;
	    }
	 
	 class FiltersVisitorImp implements FiltersVisitor{
	    	
	        public boolean visit( String filterName ){
                Message msg = new Message();
                msg.what = 0;
                msg.obj = (Object)filterName;
                return true;
	        }
		}
    
}
