/*
 * Full-screen camera activity that opens the front or back camera in onResume, sizes and rotates
 * its preview and pictures to fit the screen, and releases the camera in onPause or onDestroy.
 * onCreate records the screen's width-to-height ratio. When configureCamera picks preview and
 * picture sizes, chooseBestSizeIndex compares each supported size against that ratio. A receiver
 * for the take-picture action lives from onCreate to onDestroy, and pictureCallback handles taken
 * pictures. saveBitmap writes a bitmap as a timestamped JPEG in the camera folder and keeps the
 * file in photoFile. The static MyApp.cameraOpen flag follows whether the activity is between
 * resume and pause.
 */
package cn.gallevia.call.activity;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.gallevia.blecall.R;
import cn.gallevia.call.bean.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;

public class MaCamera extends Activity{

	/**
	 * Which camera onResume opens, starting with the front one; configureCamera branches on it for
	 * rotation and focus.
	 */
	int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
	private SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	Camera camera;
	ImageView imageView;

	boolean cameraReady = false;
	OrientationEventListener orientationListener;
	File photoFile;
	int orientation;
	/**
	 * Set in onCreate from the display metrics. chooseBestSizeIndex tests it with exact float
	 * equality against both width/height and height/width of a size.
	 */
	private float aspectRatio;
	private int screenWidth;
	private int screenHeight;

	/**
	 * Maps the display rotation to the angle used for both setDisplayOrientation and the picture
	 * rotation. ROTATION_0 gives 90, ROTATION_180 gives 270 and ROTATION_270 gives 180, while
	 * ROTATION_90 falls to the default of 0.
	 */
	public static int getDisplayRotation(Activity activity) {
		int rotation_degree = 0;
	    switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
	      case Surface.ROTATION_0:
	        rotation_degree = 90;
	        break;
	      case Surface.ROTATION_180:
	        rotation_degree = 270;
	        break;
	      case Surface.ROTATION_270:
	        rotation_degree = 180;
	        break;
	      default:
	        rotation_degree = 0;
	        break;
	    }
	    
	    return rotation_degree;
	  }

	// Index of the widest size whose side ratio matches the screen's, or 0.
	private int chooseBestSizeIndex(List<Camera.Size> sizeList) {
		// Stays 0 when no tested size matches, so the caller falls back to the first listed size.
		int index = 0;
		int numberSizes = sizeList.size();
		
		if (numberSizes > 0) {
			int maxWidth = sizeList.get(0).width;
			for (int i = 0; i < numberSizes; ++i) {
				// A size is tested for the ratio only when its width beats every earlier width, so
				// list order matters. Example: with aspectRatio 0.5625 and sizes 640x480,
				// 1280x720, 1920x1080, 720/1280 = 0.5625 sets index 1, then 1080/1920 sets index
				// 2.
				if (sizeList.get(i).width > maxWidth) {
					maxWidth = sizeList.get(i).width;
					if ((((float) maxWidth / sizeList.get(i).height) == aspectRatio)
							|| (((float) sizeList.get(i).height / maxWidth) == aspectRatio)) {
						index = i;
					}
				}
			}
		}
		return index;
	}

	/**
	 * Parameters last read and applied by configureCamera.
	 */
	Camera.Parameters cameraParameters = null;

	// Stores the preview surface's width
	static void setScreenWidth(MaCamera camera, int width) {
		camera.screenWidth = width;
	}

	// Stores the preview surface's height
	static void setScreenHeight(MaCamera camera, int height) {
		camera.screenHeight = height;
	}

	/**
	 * Reads the parameters, picks preview and picture sizes, sets JPEG output and the rotation for
	 * the current facing, then applies everything in one setParameters call. Any exception is
	 * caught and dropped, so a failure anywhere leaves this call's settings off the camera.
	 */
	final void configureCamera() {
		try {
			cameraParameters = camera.getParameters();
			List<Camera.Size> sizeList = cameraParameters.getSupportedPreviewSizes();
			int index = chooseBestSizeIndex(sizeList);
			int aspectWidth = sizeList.get(index).width;
			int aspectHeight = sizeList.get(index).height;
			cameraParameters.setPreviewSize(aspectWidth, aspectHeight);

			// Picture sizes are chosen separately from preview sizes, so the two can differ.
			sizeList = cameraParameters.getSupportedPictureSizes();
			index = chooseBestSizeIndex(sizeList);
			aspectWidth = sizeList.get(index).width;
			aspectHeight = sizeList.get(index).height;
			cameraParameters.setPictureSize(aspectWidth, aspectHeight); 
			cameraParameters.setPictureFormat(ImageFormat.JPEG);

			// Only the back camera gets continuous-picture focus; cancelAutoFocus stops any
			// autofocus run still in progress.
			if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				cameraParameters.setRotation(getDisplayRotation(MaCamera.this));
				cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				
				camera.cancelAutoFocus();
			}
			// The front camera adds 180 to the display rotation, modulo 360. For example, ROTATION_0
			// gives 90 + 180 = 270, and ROTATION_180 gives (270 + 180) % 360 = 90.
			if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				cameraParameters.setRotation((getDisplayRotation(MaCamera.this) + 180) % 360);
			}
			
			camera.setParameters(cameraParameters); 
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Names the file IMG_ plus a yyyyMMddHHmmss stamp, so two saves in the same second share a
	 * name and the later one overwrites the earlier. mkdir creates only the last folder level. The
	 * bitmap is written as JPEG at quality 90, and the media scanner is asked to index the file so
	 * galleries list it.
	 */
	public final void saveBitmap(Bitmap bitmap) throws IOException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

		String fileName = "IMG_" + sdf.format(new java.sql.Date(System.currentTimeMillis())) + ".jpg";
		String ph = Environment.getExternalStorageDirectory() + "/DCIM/Camera";
		File file = new File(ph);
		if (!file.exists()) {
			file.mkdir();
		}				  
		photoFile = new File(file, fileName);
		
		FileOutputStream fout;
		fout = new FileOutputStream(photoFile);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
		fout.flush();   
		fout.close();   

		MediaScannerConnection.scanFile(MaCamera.this, new String[]{photoFile.toString()}, null, null);
		
	}
	
	Camera.PictureCallback pictureCallback = new PictureTakenCallback(MaCamera.this);

	private TakePictureReceiver takePictureReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
			        WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		 setContentView(R.layout.camera_layout);
		 
		 // Unregistered in onDestroy. From Android 13 on it is registered as not exported, so
		 // broadcasts from other apps do not reach it.
		 takePictureReceiver = new TakePictureReceiver(MaCamera.this);
		 IntentFilter imageFilter = new IntentFilter();
		 imageFilter.addAction("cn.gallevia.action.Takepicture");
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			 registerReceiver(takePictureReceiver, imageFilter, Context.RECEIVER_NOT_EXPORTED);
		 } else {
			 registerReceiver(takePictureReceiver, imageFilter);
		 }

			Display display = getWindowManager().getDefaultDisplay();
			DisplayMetrics displayMetrics = new DisplayMetrics();
			display.getMetrics(displayMetrics);
			screenWidth = displayMetrics.widthPixels;
			screenHeight = displayMetrics.heightPixels;
			// Example: a 1080x1920 portrait screen gives 1080 / 1920 = 0.5625.
			aspectRatio = (float) screenWidth / screenHeight;

			surfaceView = (SurfaceView) MaCamera.this.findViewById(R.id.sView);
			surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			surfaceHolder = surfaceView.getHolder();
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			surfaceHolder.setKeepScreenOn(true);
			// The preview surface callback is added here; onResume hands this holder to the camera
			// as its preview display.
			surfaceHolder.addCallback(new PreviewSurfaceCallback(MaCamera.this));  

			this.orientationListener = new OrientationListener(this, MaCamera.this);
		 
			final ImageButton imageButton = (ImageButton) findViewById(R.id.btn);
	        imageButton.setOnClickListener(new CameraSwitchListener(MaCamera.this));
	        
	        final Button finishButton = (Button)findViewById(R.id.button1);
	        finishButton.setOnClickListener(new FinishClickListener(MaCamera.this));
	        
	        imageView = (ImageView)findViewById(R.id.imageView1);
	        imageView.setOnClickListener(new ImageViewClickListener(MaCamera.this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(takePictureReceiver);
		// cameraOpen is true only between onResume and onPause or onDestroy.
		MyApp.cameraOpen = false;
		if(camera != null) {
			 camera.release();
			 camera = null;
		 }
	}
	
	@Override
	protected void onPause() {
		 super.onPause();
		 // Releasing here frees the camera for other apps, and onResume opens it again.
		 MyApp.cameraOpen = false;
		 if (camera != null) {
			 camera.release();
			 camera = null;
		 }
	 }

	 @Override
	 protected void onResume() {
		 super.onResume();
		 MyApp.cameraOpen = true;
		 // Camera.open(int) by facing exists from Gingerbread on. If opening fails, the activity
		 // finishes and returns before touching the camera. The preview display and orientation
		 // are set before configureCamera and startPreview; exceptions in these steps are ignored
		 // and the preview starts anyway.
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			 try {
				 camera = Camera.open(this.cameraFacing);
			 } catch (Exception e) {
				 finish();
				 return;
			 }
			 
			 try {
				 camera.setPreviewDisplay(surfaceHolder);

				 camera.setDisplayOrientation(getDisplayRotation(MaCamera.this));
				 configureCamera();
				 Log.d("rusme", "resume");
			 } catch (Exception e){ 

			 }
			 
			 camera.startPreview();
		 }
		 else {
			 // On older releases the camera is only opened, with no preview display or
			 // configuration, and a failure is ignored.
			 try {
				 camera = Camera.open(this.cameraFacing);
			 } catch (Exception e) {
				 
			 }
		 }
	 }
}
