/*
 * Handles three toggles of the camera preview: the mode toggle switches the flash between torch
 * and off on the open camera, and the two radios set previewEnabled.
 */
package com.renrino.gif;

import android.hardware.Camera;
import android.widget.CompoundButton;

final class CameraFlashListener implements CompoundButton.OnCheckedChangeListener {
    final CameraPortraitPreview preview;

    CameraFlashListener(CameraPortraitPreview cameraportraitpreview) {
        preview = cameraportraitpreview;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if(compoundbutton.equals(preview.modeToggle)) {
            // With no open camera the flash change is dropped, not stored for later.
            if(preview.camera != null) {
                Camera.Parameters parameters = preview.camera.getParameters();
                String s;
                if(flag)
                    s = "torch";
                else
                    s = "off";
                parameters.setFlashMode(s);
                // Edited parameters only take effect once written back to the camera.
                preview.camera.setParameters(parameters);
            }
        } else
        if(compoundbutton.equals(preview.secondRadio)) {
            // Unchecking a radio leaves previewEnabled unchanged; only a check sets it, true for
            // the second radio and false for the first.
            if(flag)
                preview.previewEnabled = true;
        } else
        if(compoundbutton.equals(preview.firstRadio) && flag)
            preview.previewEnabled = false;
    }
}
