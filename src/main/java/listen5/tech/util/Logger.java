/*
 * Formats log lines with a UTC+8 time of day and a four-digit thread tag and sends them to
 * Android's debug log under a fixed tag while enabled is true. logError first renders a throwable
 * with its stack frames, sends that text to the error log, and then passes it through the same
 * line format.
 */
package listen5.tech.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

public final class Logger {
    private static SimpleList buffer = new SimpleList();
    private static int count = 0;
    private static Context context = null;
    private static boolean enabled = true;
    private static final String logFilePath = Environment.getExternalStorageDirectory().getPath() + "/digu/log2.txt";
    private static int maxBufferSize = 20480;
    private static String tag = "gifcamera debug";

    public static void log(Object obj) {
        // A null obj throws NullPointerException here.
        writeLine(obj.toString());
    }

    public static void log(String str) {
        writeLine(str);
    }

    public static void logError(String str, Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        sb.append(str).append("\r\n");
        sb.append(throwable.toString()).append("\r\n");
        for (int i = 0; i < stackTrace.length; i++) {
            StackTraceElement stackTraceElement = stackTrace[i];
            // Each frame renders as at class.method(line), one per CRLF-terminated line.
            sb.append("     at ").append(stackTraceElement.getClassName()).append(".").append(stackTraceElement.getMethodName()).append("(").append(stackTraceElement.getLineNumber()).append(")").append("\r\n");
        }
        if (enabled) {
            Log.e(tag, sb.toString());
        }
        writeLine(sb.toString());
    }

    private static void writeLine(String str) {
        // Shift to UTC+8 before splitting into time-of-day fields
        long now = System.currentTimeMillis() + 28800000;
        long millis = now % 1000;
        // Splits the time of day into fields: 3725 seconds gives hours 1, minutes 2 and seconds 5,
        // printed as 01:02:05.
        long secondsOfDay = (now / 1000) % 86400;
        long hours = secondsOfDay / 3600;
        String hourText = String.valueOf(hours);
        if (hourText.length() == 1) {
            hourText = "0" + hourText;
        }
        long secondsOfHour = secondsOfDay % 3600;
        long minutes = secondsOfHour / 60;
        String minuteText = String.valueOf(minutes);
        if (minuteText.length() == 1) {
            minuteText = "0" + minuteText;
        }
        long seconds = secondsOfHour % 60;
        String secondText = String.valueOf(seconds);
        if (secondText.length() == 1) {
            secondText = "0" + secondText;
        }
        String millisText = String.valueOf(millis);
        // Millis are left-padded to three digits, so 7 becomes 007 and 45 becomes 045.
        if (millisText.length() == 1) {
            millisText = "00" + millisText;
        } else if (millisText.length() == 2) {
            millisText = "0" + millisText;
        }
        String time = hourText + ":" + minuteText + ":" + secondText + "." + millisText;
        // Adding 10^12, a multiple of 10000, keeps the sum positive for negative hash codes
        // without changing the last four digits of positive ones. A hashCode of -5 gives 9995, and
        // 42 gives 42, which is padded below to 0042.
        String threadId = String.valueOf((int) ((1000000000000L + Thread.currentThread().hashCode()) % 10000));
        if (threadId.length() == 1) {
            threadId = "000" + threadId;
        } else if (threadId.length() == 2) {
            threadId = "00" + threadId;
        } else if (threadId.length() == 3) {
            threadId = "0" + threadId;
        }
        String line = "[" + time + " " + threadId + "] " + str + "\r\n";
        if (enabled) {
            Log.d(tag, line);
        }
    }
}
