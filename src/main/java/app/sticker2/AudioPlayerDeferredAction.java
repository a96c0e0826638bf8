package app.sticker2;

import ly.img.android.pesdk.backend.decoder.sound.AudioSourcePlayer;

/**
 * Branch split from DeferredAction, into which R8 merged it: no caller in the tree passes kind 2
 * to DeferredAction. This class waits for AudioSourcePlayer (see excluded-sources.txt).
 */
public final class AudioPlayerDeferredAction implements Runnable{
    public final int kind;
    public final Object object;

    public AudioPlayerDeferredAction(Object object , int kind) {
        this.kind = kind;
        this.object = object;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                // With kind 2, the player is handed to the static AudioSourcePlayer.a.
                AudioSourcePlayer.a((AudioSourcePlayer)object);
                break;
        }
    }
}
