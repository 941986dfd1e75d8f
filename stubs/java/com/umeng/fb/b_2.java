// Stand-in for Umeng feedback (an outside service, not rebuilt): keeps the activity that asked for the feedback screen.
package com.umeng.fb;

import android.app.Activity;

public class b_2 {
    public static Activity lastCaller;

    public static void a(Activity activity) {
        lastCaller = activity;
    }
}
