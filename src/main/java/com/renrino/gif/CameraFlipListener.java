/*
 * Forwards each click to the preview's switchCamera, which performs the actual camera change.
 */
package com.renrino.gif;

import android.view.View;

final class CameraFlipListener implements View.OnClickListener {
    final CameraPortraitPreview preview;

    CameraFlipListener(CameraPortraitPreview cameraportraitpreview) {
        preview = cameraportraitpreview;
    }

    @Override
    public final void onClick(View view) {
        preview.switchCamera();
    }
}
