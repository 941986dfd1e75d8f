/*
 * Static camera helpers. Two of them find the first camera facing back or front by scanning IDs.
 * The third sets a camera's display rotation from the camera's mounted orientation and the current
 * screen rotation.
 */
package com.renrino.gif;

import android.app.Activity;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;

public final class CameraUtils {

    public CameraUtils() {
    }

    /**
     * Scans IDs from 0 upward and returns the first back-facing one. If none matches, the loop
     * ends at cameras itself: with one camera that faces front, the result is 1, which is not a
     * valid ID.
     */
    public static int findBackCameraId(int cameras) {
        android.hardware.Camera.CameraInfo camerainfo = new android.hardware.Camera.CameraInfo();
        int i = 0;
        do {
            if(i >= cameras)
                return i;
            android.hardware.Camera.getCameraInfo(i, camerainfo);
            if(camerainfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
                return i;
            i++;
        } while(true);
    }

    /**
     * Same scan for a front-facing camera. When none exists it also returns cameras, one past the
     * last valid ID.
     */
    public static int findFrontCameraId(int cameras) {
        android.hardware.Camera.CameraInfo camerainfo = new android.hardware.Camera.CameraInfo();
        int i = 0;
        do {
            if(i >= cameras)
                return i;
            android.hardware.Camera.getCameraInfo(i, camerainfo);
            if(camerainfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                return i;
            i++;
        } while(true);
    }

    public static void setCameraDisplayOrientation(Activity activity, int i, Camera camera) {
        int j = 0;
        android.hardware.Camera.CameraInfo camerainfo = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(i, camerainfo);
        int k = activity.getWindowManager().getDefaultDisplay().getRotation();
        // Turns the Surface rotation constant into degrees. Any other value leaves j at 0.
        switch(k) {
        case Surface.ROTATION_0:
            j = 0;
            break;

        case Surface.ROTATION_90:
            j = 90;
            break;

        case Surface.ROTATION_180:
            j = 180;
            break;

        case Surface.ROTATION_270:
            j = 270;
            break;
        }
        // Example: a front camera with orientation 270 on a display rotated 90 gives (360 - 360 %
        // 360) % 360 = 0. A back camera with orientation 90 on an unrotated display gives (360 +
        // 90) % 360 = 90.
        int l;
        // front camera preview is mirrored
        if(camerainfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
            l = (360 - (j + camerainfo.orientation) % 360) % 360;
        else
            l = (360 + (camerainfo.orientation - j)) % 360;
        Log.d("gifcamera debug", "setDisplayOrientation " + l);
        camera.setDisplayOrientation(l);
    }
}
