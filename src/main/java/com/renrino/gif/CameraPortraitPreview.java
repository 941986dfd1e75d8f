/*
 * Runs a full-screen camera screen that captures preview frames into a list for a GIF. onCreate
 * builds the layout, reads the maximum frame count from settings, sizes each thumbnail slot from
 * the screen width, and wires the buttons to listener objects. The camera is opened in onResume
 * and released in onPause, so it is held only while the screen is in the foreground. startCapture
 * installs a preview callback that stopCapture removes, and goToFrameSelection copies the captured
 * frames into GifState.frames before opening SelectFrameActivity.
 */
package com.renrino.gif;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import com.actionbarsherlock.view.Menu;
import com.renrino.data.GifState;
import com.renrino.gif.config.GifConfig;
import com.renrino.gif.view.Preview;

import java.util.ArrayList;
import java.util.List;

public class CameraPortraitPreview extends BaseActivity {
    public final String logTag = "CameraPreview";
    
    ViewFlipper viewFlipper;
    RadioButton firstRadio,secondRadio;
    ToggleButton modeToggle;
    /**
     * True between startCapture and stopCapture; switchCamera does nothing while it is set.
     */
    boolean isCapturing=false;
    ImageButton finishButton;
    ImageButton captureButton;
    
    /**
     * Pixel width of one frame slot in previewContainer: screen width divided by maxFrameCount.
     */
    int frameWidth;
    View previewContainer;
    
    boolean previewEnabled = true;
    CompoundButton.OnCheckedChangeListener checkedListener = new CameraFlashListener(this);
  
    /**
     * Bitmaps captured in this session, copied into GifState.frames on finishing.
     */
    List<Bitmap> frames;
    
    Preview preview;
    Camera camera;
    int currentCameraId;
    int defaultCameraId;
    
    int cameraCount;
    
    // scales the shorter side to the frame size and rotates by the given degrees
    static Bitmap scaleAndRotate(Bitmap bitmap, int degrees) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale;
        if (width > height) {
            scale = GifConfig.frameSize / height;
        } else {
            scale = GifConfig.frameSize / width;
        }
        // Scaling is applied first, then rotation about the origin. createBitmap sizes the result
        // to the transformed bounds, so a 90-degree turn swaps width and height.
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }
    
    final void resizePreview(int frameCount) {
        ViewGroup.LayoutParams params=previewContainer.getLayoutParams();
        // The container grows by one slot per frame: 5 frames at 36 pixels give 180 pixels.
        params.width=frameCount*frameWidth;
        previewContainer.setLayoutParams(params);
    }
    
    final void stopCapture() {
        isCapturing = false;
        // Null check needed because this runs from onPause and goToFrameSelection even when no
        // camera could be opened.
        if(camera!=null)camera.setPreviewCallback(null);
    }
    
    final void startCapture() {
        isCapturing = true;
        // Requires an open camera; each preview frame then goes to the listener until stopCapture
        // clears it.
        camera.setPreviewCallback(new CameraPreviewFrameListener(this));
    }
    
    final void switchCamera() {
        // Only acts with more than one camera and no capture running; it toggles between the front
        // and back facing.
        if (cameraCount > 1 && !isCapturing) {
            int cameraId;
            if (cameraFacing == CameraFacing.BackCamera) {
                cameraId = CameraUtils.findFrontCameraId(cameraCount);
                cameraFacing = CameraFacing.FrontCamera;
            } else {
                cameraId = CameraUtils.findBackCameraId(cameraCount);
                cameraFacing = CameraFacing.BackCamera;
            }
            if (camera != null) {
                // The current camera is released before another is opened, since Camera.open
                // throws for a camera that is already in use.
                camera.stopPreview();
                camera.release();
                camera = null;
            }
            try {
                camera = Camera.open(cameraId);
            } catch (Exception e) {
                try {
                    // If the chosen id fails to open, the default camera is tried instead.
                    camera = Camera.open();
                } catch (Exception e1) {
                    Toast.makeText(this, R.string.cannot_open_camera_exception, Toast.LENGTH_LONG).show();
                }
            }
            if (camera != null) {
                try {
                    // The display orientation is set for the new id before the preview is handed
                    // the camera.
                    CameraUtils.setCameraDisplayOrientation(this, cameraId, camera);
                    currentCameraId = cameraId;
                    preview.switchCamera(camera);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Read from settings with a default of 20; it is both the list capacity and the divisor for
     * frameWidth.
     */
    int maxFrameCount;
    
	int frameIndex;
	long lastFrameTime=0l;
	long frameIntervalMs=250;
	private ImageButton deleteButton;
	private ImageButton switchButton;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// The theme is set before super.onCreate so that it takes effect.
    	setTheme(R.style.AppBaseTheme_NoDisplay);
    	super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        maxFrameCount=getSharedPreferences(SettingsActivity.class.getSimpleName(),Context.MODE_PRIVATE).getInt("max_frame_count", 20);
        frames = new ArrayList<Bitmap>(maxFrameCount);
        preview = new Preview(this);
        FrameLayout.LayoutParams previewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.CENTER);
        preview.setLayoutParams(previewParams);
        setContentView(R.layout.camerapreviewpage);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.preview_wrapper);
        // Inserted at index 0 so that the preview is drawn beneath the wrapper's other children.
        frameLayout.addView(preview, 0);

        // Camera.getNumberOfCameras does not exist before Gingerbread, so a single camera with id
        // 0 is assumed.
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD) {
            defaultCameraId = 0;
            cameraCount = 1;
        } else {
            cameraCount = Camera.getNumberOfCameras();
            defaultCameraId = CameraUtils.findBackCameraId(cameraCount);
        }
        
        viewFlipper = (ViewFlipper)findViewById(R.id.view_flipper);
        firstRadio = (RadioButton)findViewById(R.id.first_radio);
        secondRadio = (RadioButton)findViewById(R.id.second_radio);
        modeToggle = (ToggleButton)findViewById(R.id.mode_toggle);
        
        firstRadio.setOnCheckedChangeListener(checkedListener);
        secondRadio.setOnCheckedChangeListener(checkedListener);
        modeToggle.setOnCheckedChangeListener(checkedListener);
        
        previewContainer = findViewById(R.id.preview_container);
        
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Example: a 720-pixel-wide screen with 20 frames gives 36-pixel slots.
        frameWidth = metrics.widthPixels/maxFrameCount;
        
        finishButton = (ImageButton) findViewById(R.id.finish_button);
        
        switchButton=(ImageButton) findViewById(R.id.switch_button);
        switchButton.setOnClickListener(new CameraCaptureClickListener(this));
        
        finishButton.setOnClickListener(new CameraLocalPhotosListener(this));
        captureButton = (ImageButton) findViewById(R.id.capture_button);
        captureButton.setOnClickListener(new CameraRecordToggleListener(this));
        
        deleteButton=(ImageButton) findViewById(R.id.delete_button);
        deleteButton.setOnClickListener(new CameraResetListener(this));
        
        ImageButton flipButton = (ImageButton)findViewById(R.id.flip_button);
        // Shown only when there is more than one camera; otherwise its visibility is left as the
        // layout sets it.
        if(cameraCount>1)flipButton.setVisibility(View.VISIBLE);
        flipButton.setOnClickListener(new CameraFlipListener(this));
        
        cameraFacing = CameraFacing.BackCamera;
        
        frameIndex=0;
        // Both lists are cleared so a new session starts empty; GifState.frames is static and
        // shared with other screens.
        frames.clear();
		GifState.frames.clear();
        resizePreview(0);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so no menu items appear.
        return true;
    }
    
    CameraFacing cameraFacing;
    
    final public void goToFrameSelection() {
        // Capture is stopped first so no frame is added while the list is being copied.
        stopCapture();
        for(Bitmap bitmap:frames) {
        	GifState.frames.add(bitmap);
        }
        finish();
        GifState.delay=SharedPrefs.getPref("system","golobal_gif_delay",100);
        startActivity(new Intent(CameraPortraitPreview.this, SelectFrameActivity.class));
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        stopCapture();
        if(camera!=null){
	        // The preview is detached before release so it stops using the camera, and the device
	        // becomes free for other apps.
	        preview.setCamera(null);
	        camera.release();
	        camera = null;
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        try{
	        // The default camera is tried first and the back camera id is the fallback. Facing is
	        // reset to back, so a camera picked with switchCamera is not kept across a pause.
	        camera = Camera.open();
        } catch (Exception e) {
        	try {
        		camera = Camera.open(CameraUtils.findBackCameraId(cameraCount));
        	} catch (Exception e1){
        		Toast.makeText(this,R.string.cannot_open_camera_exception,Toast.LENGTH_LONG).show();
        	}
        }
        if(camera != null) {
	        currentCameraId = defaultCameraId;
	        cameraFacing = CameraFacing.BackCamera;
	        try {
	            preview.setCamera(camera);
	            CameraUtils.setCameraDisplayOrientation(this, currentCameraId, camera);
	        } catch (Exception exception) {
	        	exception.printStackTrace();
	        }
        } else {
            Log.d(logTag, "Cannot open front facing camera.!");
        }
        if(GifState.enabled) {
			GifState.enabled=false;
		}
    }
    
}
