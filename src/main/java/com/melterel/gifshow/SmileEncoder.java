/*
 * Native calls that create an int encoder handle for a path and size, feed it frame data with a
 * delay, and free it; the static block loads the gifshow library before any of them can run.
 */
package com.melterel.gifshow;

public abstract class SmileEncoder {
    public native static int createEncoder(String path, int width, int height);

    public native static void freeEncoder(int encoder);

    public native static void updateFrame(int encoder, int delay, int data[]);
    
    static {
        System.loadLibrary("gifshow");
    }
}
