/*
 * A SurfaceView that shows a camera's live preview. setCamera and switchCamera store the camera
 * and start the preview when it is not null, or stop the old preview when passed null.
 * startPreview attaches the camera to this surface, starts it and asks for an autofocus, logging
 * any exception. The surface callbacks start the preview again when the surface is created and
 * stop it when the surface is destroyed, so a camera set before the surface exists starts once the
 * surface is ready.
 */
package com.renrino.gif.view;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import listen5.tech.util.Logger;

public class Preview extends SurfaceView implements SurfaceHolder.Callback {
    Camera camera;
    final SurfaceHolder holder;

    public Preview(Context context) {
        super(context);
        holder = getHolder();
        holder.addCallback(this);
        // The push-buffers type is what older Android versions need for a camera preview surface.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    // starts the preview of the given camera on this surface, or stops the current one on null
    public void setCamera(Camera camera) {
        // The old preview stops only when the camera is cleared; switching straight to another
        // camera does not stop the previous one here.
        if (this.camera != null && camera == null) {
            this.camera.stopPreview();
        }
        this.camera = camera;
        if (camera != null) {
            startPreview();
        }
    }

    public void switchCamera(Camera camera) {
        setCamera(camera);
    }

    /**
     * If setPreviewDisplay throws, for example because the surface is not ready yet, the later
     * steps are skipped and only the log records it.
     */
    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            camera.autoFocus(new PreviewAutoFocusCallback(this));
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
