package com.renrino.gif;

import android.media.SoundPool;

// the end-of-recording sound loads in the background: it plays once loaded
final class CameraSoundLoadListener implements SoundPool.OnLoadCompleteListener {

    @Override
    public final void onLoadComplete(SoundPool pool, int sampleId, int status) {
        // Plays once at full volume on both channels, priority 0, no loop, normal rate.
        pool.play(sampleId, 1.0F, 1.0F, 0, 0, 1.0F);
    }
}
