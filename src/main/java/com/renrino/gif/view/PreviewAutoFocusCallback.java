/*
 * Camera autofocus callback that only logs the success flag under the "Preview" tag; it keeps a
 * reference to its Preview.
 */
package com.renrino.gif.view;

import android.hardware.Camera;
import android.util.Log;

final class PreviewAutoFocusCallback implements Camera.AutoFocusCallback {

    final Preview preview;


    @Override
    public final void onAutoFocus(boolean flag, Camera camera) {
    	Log.v("Preview", "auto focus: " + flag);
    }
 
    PreviewAutoFocusCallback(Preview preview1)
    {
        super();
        preview = preview1;
    }
}
