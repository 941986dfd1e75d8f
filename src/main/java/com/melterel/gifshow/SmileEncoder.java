package com.melterel.gifshow;

public abstract class SmileEncoder {
    public native static int createEncoder(String keyframe, int height, int width);

    public native static void freeEncoder(int encoder);

    public native static void updateFrame(int encoder, int rate, int data[]);
    
    static {
        System.loadLibrary("gifshow");
    }
}
