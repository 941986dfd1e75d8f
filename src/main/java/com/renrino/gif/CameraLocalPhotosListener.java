/*
 * Opens the local photos screen from the camera preview on click, using the preview as the context
 * for the explicit intent.
 */
package com.renrino.gif;

import android.content.Intent;
import android.view.View;

final class CameraLocalPhotosListener implements View.OnClickListener {
    final CameraPortraitPreview preview;

    CameraLocalPhotosListener(CameraPortraitPreview cameraportraitpreview) {
        preview = cameraportraitpreview;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(preview, LocalPhotosActivity.class);
        preview.startActivity(intent);
    }
}
