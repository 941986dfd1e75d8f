/*
 * Moves the camera preview on to frame selection when clicked, but only once frameIndex is
 * positive.
 */
package com.renrino.gif;

import android.view.View;

final class CameraCaptureClickListener implements View.OnClickListener {
    final CameraPortraitPreview preview;

    CameraCaptureClickListener(CameraPortraitPreview cameraportraitpreview) {
        preview = cameraportraitpreview;
    }

    @Override
    public final void onClick(View view) {
        // With frameIndex at 0 the click does nothing.
        if(preview.frameIndex > 0)
            preview.goToFrameSelection();
    }
}
