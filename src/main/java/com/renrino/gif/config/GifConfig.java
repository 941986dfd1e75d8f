package com.renrino.gif.config;

public final class GifConfig {
    // the frames' shorter side, in pixels
    public static final float frameSize = 240f;
}
