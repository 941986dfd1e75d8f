/*
 * Static helpers for device details: a tag slot shared by the whole process, the external storage
 * path, and the model and product names. A null name is mapped to an empty string.
 */
package listen5.tech.util;

import android.os.Build;
import android.os.Environment;

public abstract class DeviceUtil {
    /**
     * A single static value shared across the process, read and written without synchronization.
     */
    private static Object tag = null;

    public static Object getTag() {
        return tag;
    }

    public static void setTag(Object obj) {
        tag = obj;
    }

    public static String getStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getProduct() {
        return Build.PRODUCT == null ? "" : Build.PRODUCT;
    }
}
