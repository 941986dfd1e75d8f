/*
 * Turns camera preview frames into captured bitmaps while CameraPortraitPreview is recording.
 * Frames are throttled to at most one per frameIntervalMs. Each accepted frame is decoded, rotated
 * for portrait, added to preview.frames, and counted in frameIndex. Capture stops after one frame
 * when previewEnabled is false. Reaching maxFrameCount, or any failure, loads a beep and moves to
 * frame selection. The handler reads and writes the preview's shared fields directly.
 */
package com.renrino.gif;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;

import listen5.tech.gif.Util;

final class CameraPreviewFrameListener implements Camera.PreviewCallback {
    final CameraPortraitPreview preview;

    CameraPreviewFrameListener(CameraPortraitPreview cameraportraitpreview) {
        preview = cameraportraitpreview;
    }

    @Override
    public final synchronized void onPreviewFrame(byte[] data, Camera camera) {
        long l = System.currentTimeMillis();
        // Throttle example: with an interval of 200 ms and the last frame at 1000, a frame
        // arriving at 1150 is ignored and one at 1200 is taken.
        if(preview.isCapturing && l - preview.lastFrameTime >= preview.frameIntervalMs) {
            if(preview.frameIndex < preview.maxFrameCount)
                try {
                    Camera.Parameters parameters = camera.getParameters();
                    Camera.Size size = parameters.getPreviewSize();
                    // One int per preview pixel, which is the array size Bitmap.createBitmap needs
                    // for the given width and height.
                    int[] pixels = new int[size.width * size.height];
                    Util.decodePreviewFrame(pixels, data, size.width, size.height);
                    System.gc();
                    Bitmap bitmap = Bitmap.createBitmap(pixels, size.width, size.height, Bitmap.Config.ARGB_8888);
                    int i;
                    // Front and back cameras are turned by opposite quarter turns (-90 and 90) to
                    // get an upright portrait frame.
                    if(preview.cameraFacing == CameraFacing.FrontCamera)
                        i = -90;
                    else
                        i = 90;
                    Bitmap rotated = CameraPortraitPreview.scaleAndRotate(bitmap, i);
                    preview.frames.add(rotated);
                    // The decoded full-size bitmap is recycled once the rotated result has been
                    // stored in frames.
                    bitmap.recycle();
                    preview.frameIndex = 1 + preview.frameIndex;
                    // resizePreview gets the new frame count after each capture.
                    preview.resizePreview(preview.frameIndex);
                    // single-shot mode stops after each frame
                    if(!preview.previewEnabled) {
                        preview.stopCapture();
                        preview.captureButton.setImageResource(R.drawable.btn_record);
                    }
                } catch(Exception exception) {
                    // Any exception during decode or rotation ends capture by going to frame
                    // selection instead of dropping only the one frame.
                    preview.goToFrameSelection();
                    exception.printStackTrace();
                }
            else {
                // The limit path builds a new one-stream SoundPool, loads the beep with a
                // load-complete listener, and then leaves for frame selection.
                SoundPool soundpool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
                soundpool.setOnLoadCompleteListener(new CameraSoundLoadListener());
                soundpool.load(preview, R.raw.beep, 0);
                preview.goToFrameSelection();
            }
            // lastFrameTime is updated on every path inside the throttle check, including the
            // limit and failure paths, not only after a successful capture.
            preview.lastFrameTime = l;
        }
    }
}
