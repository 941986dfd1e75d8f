/*
 * Resets the camera screen, or closes it when there is nothing to reset.
 */
package com.renrino.gif;

import android.view.View;

final class CameraResetListener implements View.OnClickListener {
    final CameraPortraitPreview preview;

    CameraResetListener(CameraPortraitPreview cameraportraitpreview) {
        preview = cameraportraitpreview;
    }

    @Override
    public final void onClick(View view) {
        // When recording is running or any frames exist, all frames are cleared and the counter is
        // set to zero. The flipper moves on and the preview is resized for 0 frames. Recording
        // stops, and the finish controls and record icon come back.
        if(preview.isCapturing || preview.frameIndex > 0) {
            preview.frames.clear();
            preview.frameIndex = 0;
            preview.viewFlipper.showNext();
            preview.resizePreview(0);
            preview.stopCapture();
            preview.finishButton.setVisibility(View.VISIBLE);
            preview.findViewById(R.id.finish_button_label).setVisibility(View.VISIBLE);
            preview.captureButton.setImageResource(R.drawable.btn_record);
        } else {
            // When nothing is recording and no frames exist, a tap closes the activity.
            preview.finish();
        }
    }
}
