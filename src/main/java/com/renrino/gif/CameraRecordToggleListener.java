/*
 * Toggles recording on the camera screen and keeps the capture button image in step with
 * preview.isCapturing.
 */
package com.renrino.gif;

import android.view.View;

final class CameraRecordToggleListener implements View.OnClickListener {
    final CameraPortraitPreview preview;

    CameraRecordToggleListener(CameraPortraitPreview cameraportraitpreview) {
        preview = cameraportraitpreview;
    }

    @Override
    public final void onClick(View view) {
        if(preview.isCapturing) {
            preview.stopCapture();
            preview.captureButton.setImageResource(R.drawable.btn_record);
        } else {
            // On the first start (frameIndex still 0), the view flipper moves on and the finish
            // button and its label are hidden. Resuming after a pause skips this.
            preview.startCapture();
            if(preview.frameIndex == 0) {
                preview.viewFlipper.showNext();
                preview.finishButton.setVisibility(View.INVISIBLE);
                preview.findViewById(R.id.finish_button_label).setVisibility(View.INVISIBLE);
            }
            preview.captureButton.setImageResource(R.drawable.btn_recording);
        }
    }
}
