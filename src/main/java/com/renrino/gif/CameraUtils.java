package com.renrino.gif;

import android.app.Activity;
import android.hardware.Camera;
import android.util.Log;

public final class CameraUtils {

    public CameraUtils() {
    }

    public static int findBackCameraId(int cameras) {
        android.hardware.Camera.CameraInfo camerainfo = new android.hardware.Camera.CameraInfo();
        int i = 0;
        do {
            if(i >= cameras)
                return i;
            android.hardware.Camera.getCameraInfo(i, camerainfo);
            if(camerainfo.facing == 0)
                return i;
            i++;
        } while(true);
    }

    public static int findFrontCameraId(int cameras) {
        android.hardware.Camera.CameraInfo camerainfo = new android.hardware.Camera.CameraInfo();
        int i = 0;
        do {
            if(i >= cameras)
                return i;
            android.hardware.Camera.getCameraInfo(i, camerainfo);
            if(camerainfo.facing == 1)
                return i;
            i++;
        } while(true);
    }

    public static void setCameraDisplayOrientation(Activity activity, int i, Camera camera) {
        int j = 0;
        android.hardware.Camera.CameraInfo camerainfo = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(i, camerainfo);
        int k = activity.getWindowManager().getDefaultDisplay().getRotation();
        switch(k) {
        case 0:
            j = 0;
            break;

        case 1:
            j = 90;
            break;

        case 2:
            j = 180;
            break;

        case 3:
            j = 270;
            break;
        }
        int l;
        // front camera preview is mirrored
        if(camerainfo.facing == 1)
            l = (360 - (j + camerainfo.orientation) % 360) % 360;
        else
            l = (360 + (camerainfo.orientation - j)) % 360;
        Log.d("gifcamera debug", (new StringBuilder("setDisplayOrientation ")).append(l).toString());
        camera.setDisplayOrientation(l);
    }
}
