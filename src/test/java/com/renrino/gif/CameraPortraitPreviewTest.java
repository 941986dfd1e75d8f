/*
 * Exercises CameraPortraitPreview against Robolectric's shadow camera: recording preview frames up
 * to the configured limit, single-shot capture, deleting frames and switching between cameras.
 * Frames are fed by invoking the preview callback directly with a red NV21 buffer, and the frame
 * limit comes from the SettingsActivity preferences written before each activity is built.
 */
package com.renrino.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;

import com.renrino.data.GifState;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraPortraitPreviewTest {

    /**
     * Registers camera 0 as back-facing and camera 1 as front-facing, both with sensor orientation
     * 90, before each test.
     */
    @Before
    public void twoCameras() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
    }

    private static CameraPortraitPreview open(int maxFrameCount) {
        // commit writes synchronously, so the limit is stored before setup creates the activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("SettingsActivity", Context.MODE_PRIVATE).edit()
                .putInt("max_frame_count", maxFrameCount).commit();
        return Robolectric.buildActivity(CameraPortraitPreview.class).setup().get();
    }

    // one red NV21 preview frame of the camera's preview size
    private static void feed(CameraPortraitPreview preview) {
        Camera.Size size = preview.camera.getParameters().getPreviewSize();
        // NV21 holds a full Y plane, then one V,U byte pair for each 2x2 block, hence
        // width*height*3/2 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, 0, size.width * size.height, (byte) 81);
        for (int i = size.width * size.height; i < nv21.length; i += 2) {
            nv21[i] = (byte) 240;
            nv21[i + 1] = 90;
        }
        // Zeroed before each callback; the tests feed frames back to back and expect each one fed
        // while capturing to be taken.
        preview.lastFrameTime = 0;
        shadowOf(preview.camera).invokePreviewCallback(nv21);
    }

    @Test
    public void recordingTurnsPreviewFramesIntoFramesUntilTheLimitOpensSelection() {
        CameraPortraitPreview preview = open(2);
        preview.findViewById(R.id.capture_button).performClick();
        feed(preview);
        assertEquals(1, preview.frames.size());
        Bitmap frame = preview.frames.get(0);
        // Frames come out portrait, 240 wide and 320 high.
        assertEquals(240, frame.getWidth());
        assertEquals(320, frame.getHeight());
        // Red must be within 2 of 255; the int arguments resolve to the double overload with delta
        // 2.
        assertEquals(0xff, frame.getPixel(100, 100) >>> 16 & 0xff, 2);
        assertEquals(preview.frameWidth, preview.previewContainer.getLayoutParams().width);
        feed(preview);
        // The second frame reaches the limit of 2 and opens frame selection; the third must not
        // add a frame, as GifState holds only 2.
        feed(preview);
        assertEquals(SelectFrameActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, GifState.frames.size());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void singleShotStopsAfterOneFrameAndDeleteClearsThem() {
        CameraPortraitPreview preview = open(20);
        // With the first radio checked, capture takes one frame and then stops.
        preview.firstRadio.setChecked(true);
        preview.findViewById(R.id.capture_button).performClick();
        feed(preview);
        feed(preview);
        assertEquals(1, preview.frames.size());
        assertFalse(preview.isCapturing);
        preview.findViewById(R.id.delete_button).performClick();
        assertEquals(0, preview.frames.size());
        assertEquals(0, preview.frameIndex);
    }

    @Test
    public void flipSwitchesTheCameraItsFacingAndItsTurnAndResumingOpensTheBackCamera() {
        ActivityController<CameraPortraitPreview> controller = Robolectric.buildActivity(CameraPortraitPreview.class).setup();
        CameraPortraitPreview preview = controller.get();
        assertEquals(90, shadowOf(preview.camera).getDisplayOrientation());
        preview.findViewById(R.id.flip_button).performClick();
        assertEquals(CameraFacing.FrontCamera, preview.cameraFacing);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // The front camera is mirrored, so with sensor orientation 90 its display orientation is
        // 360 - 90 = 270; the back camera keeps 90.
        assertEquals(270, shadowOf(preview.camera).getDisplayOrientation());
        preview.findViewById(R.id.flip_button).performClick();
        assertEquals(CameraFacing.BackCamera, preview.cameraFacing);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(90, shadowOf(preview.camera).getDisplayOrientation());
        // The activity is left on the front camera; resuming after a pause must reopen the back
        // one.
        preview.findViewById(R.id.flip_button).performClick();
        controller.pause().resume();
        assertEquals(CameraFacing.BackCamera, preview.cameraFacing);
        assertEquals(90, shadowOf(preview.camera).getDisplayOrientation());
    }
}
