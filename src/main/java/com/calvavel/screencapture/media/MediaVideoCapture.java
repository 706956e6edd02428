/*
 * Captures screen frames from an ImageReader surface on its own thread, converts each RGBA frame
 * to I420 (and NV12 when that format is asked for), and hands it with a millisecond presentation
 * time to the encoder, whose output goes straight to the publisher. init must run first to build
 * the reader and buffers. start launches the encoder and the capture loop. stop joins the loop,
 * tears everything down and clears the singleton, so the next getInstance builds a fresh object.
 * While paused, a still picture decoded from a JPEG file is encoded instead of live frames.
 */
package com.calvavel.screencapture.media;

import android.graphics.PixelFormat;
import android.media.Image;
import android.media.Image.Plane;
import android.media.ImageReader;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import com.calvavel.screencapture.media.MediaInterface.MediaBuildParameter;
import com.calvavel.screencapture.media.MediaInterface.MediaEncoderBase;
import com.calvavel.screencapture.media.MediaInterface.MediaPublisherBase;
import com.calvavel.screencapture.utils.JpegUtils;
import com.calvavel.screencapture.utils.PictureUtils;

import java.nio.ByteBuffer;

/**
 * 图片数据采集类，单例模式
 */
public class MediaVideoCapture implements MediaInterface.MediaCaptureBase, Runnable
{
	private  final String TAG = "MediaVideoCapture";
	//单例设计模式
	private  static MediaVideoCapture instance = null;
	
	private MediaBuildParameter mParameter;
	private MediaPublisherBase mPublisher;
	private MediaEncoderBase mVideoEncoder;
	
	//原始的RGBA图像数据
	private byte[] mSrcRGBAData = null;
	//I420数据缓存区
	private byte[] mI420Data = null;
	//NV12数据缓存区
	private byte[] mNV12Data = null;
	
	//获取图片采集开始时间戳
	private long mTimestampStartMs = 0;
	//图像采集间隔时间戳
	private long mTimestampDeltaMs = 0;
	//当前图像的采集时间戳
	private long mTimestampCurrentMs = 0;
	//上一次图像的采集时间戳
	private long mTimestampLastMs = 0;

	//是否暂停
	private boolean m_bPaused = false;
	//是否首次暂停（首次暂停时解码JPEG文件）
	private boolean m_bFirstPaused = true;

	//停止请求，默认为false
	private volatile boolean m_bStopRequest = false;

	//从文件解码得到的I420数据，用于m_bPause为true时候
	private byte[] mJpegI420Data = null;
	//从文件解码得到的NV12数据，用于m_bPause为true时候
	private byte[] mJpegNV12Data = null;

	//JPEG文件路径
	private String mJpegFilePath = null;


	//图像渲染Surface，供上层创建MediaProjection使用
	private Surface mSurface = null;

	private ImageReader mImageReader = null;

	private Thread mCaptureThread = null;

	private int framecount = 0;
	//私有的构造函数
	private MediaVideoCapture()
	{
	}
	//获取MediaVodeoCapture的单例
	public static MediaVideoCapture getInstance()
	{
		// The instance is cleared by stop, so a call after stop returns a new object with empty
		// state.
		if(instance == null)
			instance = new MediaVideoCapture();
		return instance;
	}
	//初始化
	@Override
	public boolean init(MediaBuildParameter parameter,MediaPublisherBase publisher,MediaEncoderBase encoder)
	{
		boolean bRet = true;
		
		int width = parameter.getVideoWidth();
		int height = parameter.getVideoHeight();
		//判断录屏的分辨率是否在正常的范围内
		if(width < 0 || width > 1920 ||
			height < 0 || height > 1920)
		{
			// A size above 1920 on either side fails before any reader or buffer is created,
			// leaving earlier state untouched.
			bRet = false;
		}
		else
		{
			// The reader holds at most two RGBA images, and its surface is what getInputSurface
			// hands out for the screen to render into.
			mImageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
			mSurface = mImageReader.getSurface();
		    //申请内存
			if(mSrcRGBAData == null)
			{
				// The RGBA buffer gets 100 extra pixels per row to absorb row padding, and
				// startCapture grows it if a frame still needs more. Buffers are created only when
				// null, so they keep their first size until stop clears them.
				int extendwidth = width + 100;
				mSrcRGBAData= new byte[extendwidth*height*4];
			}
			if(mI420Data == null)
			{
				// I420 and NV12 both take 1.5 bytes per pixel, so 720x1280 gives 1,382,400 bytes.
				mI420Data = new byte[width*height*3/2];
			}
			if(mNV12Data == null)
			{
				mNV12Data = new byte[width*height*3/2 + 1];
			}
			//申请本地jpeg文件采集的
		    if(mJpegI420Data == null)
		    {
		    	mJpegI420Data = new byte[width*height*3/2];
		    }
		    if(mJpegNV12Data == null)
		    {
		    	mJpegNV12Data = new byte[width*height*3/2 + 1];
		    }
		    //初始化数据赋值
			m_bFirstPaused = true;
			// Pause state is reset here, so the first pause after init decodes the JPEG again.
			m_bPaused = false;
			mParameter = parameter;
			mPublisher = publisher;
			mVideoEncoder = encoder;
		}
		return bRet;
	}

	@Override
	public boolean start() {
		//初始化
		m_bStopRequest = false;

		//开启视频编码器
		mVideoEncoder.start();

		// The native picture helpers set up here are released in stop after the capture thread has
		// ended.
		PictureUtils.nativeInit(1);

		//创建Capture线程
		mCaptureThread = new Thread(this);
		mCaptureThread.start();
		return true;
	}

	@Override
	public boolean pause() {
		//获取图像数据的宽高
		int width = mParameter.getVideoWidth();
		int height = mParameter.getVideoHeight();
		
		m_bPaused = true;
		// The JPEG is decoded only on the first pause after init, and later pauses reuse the
		// decoded buffers. If decoding fails, the still buffers keep whatever they held and are
		// still encoded while paused.
		if(m_bFirstPaused == true)
		{
			m_bFirstPaused = false;
			
			//读取本地的图像
			int nRet = -1;
			nRet = JpegUtils.nativeJpegToI420(mJpegFilePath, mJpegI420Data, width, height);
			if(nRet < 0)
			{
				Log.e(TAG,"Decode Jpeg File to I420 Data error!");
			}
			else
			{
				// The NV12 still is built from the I420 still, using the width as the stride for
				// both.
				PictureUtils.nativeI420ToNV12(mJpegI420Data, width, mJpegNV12Data, width, width, height);
				Log.i(TAG,"ecode Jpeg File to I420 Data Success!");
			}		
		}
		return true;
	}

	@Override
	public boolean resume() {
		m_bPaused = false;
		return true;
	}

	@Override
	public boolean stop() {
		Log.i(TAG, "video encode stop!");

		//通知编码线程停止
		m_bStopRequest = true;

		// Teardown of the encoder, native helpers, reader and surface runs only if start created a
		// thread. The join comes first so the loop cannot touch these objects while they are
		// released.
		if(mCaptureThread != null)
		{
			try {
				//停止线程
				mCaptureThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			//停止视频编码器
			mVideoEncoder.stop();
			mVideoEncoder = null;
			PictureUtils.nativeUninit();
			mImageReader.close();
			mImageReader = null;
			mSurface.release();
		}

		mSurface = null;
		mSrcRGBAData = null;
		mI420Data = null;
		mNV12Data = null;
		mJpegI420Data=null;
		mJpegNV12Data=null;
		mJpegFilePath=null;
		m_bPaused = false;
		m_bFirstPaused = true;
		// Zeroing the start time makes the next capture loop restart presentation times at 0.
		mTimestampStartMs = 0;
		mTimestampDeltaMs = 0;
		mTimestampCurrentMs = 0;
		mTimestampLastMs = 0;
		instance = null;
		return true;
	}

	@Override
	public Surface getInputSurface() {
		return mSurface;
	}

	@Override
	public void run() {
		startCapture();
	}
	
	private void startCapture()
	{
		int fps = mParameter.getVideoFramerate();
		// Polls every 10 ms until at least 1000/fps ms have passed since the last frame, so 25 fps
		// gives a 40 ms gap. If the sleep is interrupted, the frame is taken without waiting.
		while(m_bStopRequest == false)
		{
			Log.i(TAG,  " in start capture");
			// The first pass only records the start time, so it captures right away with a delta
			// of 0.
			if(mTimestampStartMs == 0)
			{
				//获取开机到当前经历的时间（毫秒）
				mTimestampStartMs = SystemClock.elapsedRealtimeNanos()/1000000;
				mTimestampCurrentMs = mTimestampStartMs;
				mTimestampLastMs = mTimestampStartMs;
			}
			else
			{
				//控制帧率
				mTimestampCurrentMs = SystemClock.elapsedRealtimeNanos()/1000000;
				mTimestampDeltaMs = mTimestampCurrentMs - mTimestampLastMs;
				Log.i(TAG,"image delta timestamp is " + mTimestampDeltaMs + " ms");
				int delay = 1000/fps;
				if(mTimestampDeltaMs < delay)
				{
					Log.i(TAG, "mTimestampDeltaMs = "+mTimestampDeltaMs+"delay ="+delay);
					try {
						Thread.sleep(10);
						continue;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				mTimestampLastMs = mTimestampCurrentMs;
			}
			Log.i(TAG,  " mTimestampCurrentMs =" +mTimestampCurrentMs + "mTimestampDeltaMs = "+
					mTimestampDeltaMs);
			// acquireLatestImage returns the newest frame, or null when none has arrived. On null,
			// encodeFrame still runs and re-encodes the last converted data.
			Image image = mImageReader.acquireLatestImage();
			if(image != null)
			{
				int pixelWidth = image.getWidth();
				int pixelHeight = image.getHeight();
				Plane[] plane = image.getPlanes();

				ByteBuffer buffer = plane[0].getBuffer();
				int pixelStride = plane[0].getPixelStride();
				int rowStride = plane[0].getRowStride();
				// Row padding is the bytes past the visible pixels in each row. With width 720,
				// pixel stride 4 and row stride 3072, padding is 192 bytes (48 pixels), and size
				// is (720+48)*height*4, or 3,932,160 bytes for height 1280.
				int rowPadding = rowStride - pixelStride * pixelWidth;
				int size = (pixelWidth + rowPadding / pixelStride) * pixelHeight * 4;

				if(mSrcRGBAData.length < size)
				{
					mSrcRGBAData = new byte[size];

				}
				// The whole padded frame is copied, and the row stride passed below lets the
				// conversion skip the padding.
				buffer.get(mSrcRGBAData, 0, (pixelWidth + (rowPadding/pixelStride)) * pixelHeight * 4);

				PictureUtils.nativeRGBAToI420(mSrcRGBAData, rowStride, mI420Data,
						pixelWidth, pixelWidth,pixelHeight);


				// The image is closed before encoding so the reader can reuse its slot; the pixels
				// already live in mI420Data.
				image.close();
				//编码每一帧
				encodeFrame();
			}else{
				Log.i(TAG,  "image is null");
				encodeFrame();
			}
		}
	}
	
	//编码视频
	private void encodeFrame()
	{
		int width = mParameter.getVideoWidth();
		int height = mParameter.getVideoHeight();
		int format = mParameter.getColorFormat();
		//创建BufferUnit用于接收采集到的视频数据或者从文件中读取解码后的视频数据
		BufferUnit unit = new BufferUnit();
		//判断是否已经暂停
		if(m_bPaused)
		{
			Log.i(TAG, "m_bPaused is true");
			// Format 19 sends the I420 buffer as is, and 21 sends an NV12 buffer. Paused frames
			// send the decoded JPEG still instead of live data.
			if(19 == format)//I420
			{
				unit.setData(mJpegI420Data);
			}
			else if(21 == format)//NV12
			{
				unit.setData(mJpegNV12Data);
			}
		}
		else
		{
			//判断图像颜色格式
			if(19 == format)//I420 
			{
				unit.setData(mI420Data);
			}
			else if(21 == format)//NV12
			{
				//将I420转成NV12编码传出
				PictureUtils.nativeI420ToNV12(mI420Data, width, mNV12Data, width, width, height);
				unit.setData(mNV12Data);
			}
		}
		//压缩前数据长度
		unit.setLength(width*height*3/2);
		// The presentation time is milliseconds since the first captured frame, taken from the
		// elapsed-realtime clock.
		unit.setPts(mTimestampCurrentMs - mTimestampStartMs);
		//将数据送入编码器编码
		mVideoEncoder.setInput(unit);
		
		BufferUnit encoderUnit = new BufferUnit();
		encoderUnit.setData(new byte[1*1024*1024]);
		
		
		//取出编码后的数据交给发布者
		mVideoEncoder.getOutput(mPublisher);
		
		framecount++;
		Log.i(TAG,  "encode frame count = "+framecount);
	}

}
