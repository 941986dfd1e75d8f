// Stand-in for Umeng analytics (an outside service, not rebuilt): a(Context) on pause and b(Context) on resume record nothing.
package com.umeng.a;

import android.content.Context;

public class a {

    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
