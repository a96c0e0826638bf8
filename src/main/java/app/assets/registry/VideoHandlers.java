/*
 * Maps the audio mix player, the video composition settings and the Rox video composition
 * operation to one CallRegistry each. All three are constructed in the static initializer on first
 * use of the class.
 */
package app.assets.registry;

import java.util.HashMap;

import ly.img.android.pesdk.backend.decoder.sound.$AudioSourceMixPlayer_EventAccessor;
import ly.img.android.pesdk.backend.decoder.sound.AudioSourceMixPlayer;
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;

import app.config.CallRegistry;

import app.save.LoadStateSourceInfoHandlerRegistry;

import app.settings.calls.EditorCalls;

public final class VideoHandlers {
    public static HashMap<Class<?>, CallRegistry> handlers;

    static {
        HashMap<Class<?>, CallRegistry> hashMap = new HashMap<>();
        handlers = hashMap;
        // The accessor comes from the library's own package, yet it is stored as the app's
        // CallRegistry type, so it must be assignable to that type.
        hashMap.put(AudioSourceMixPlayer.class, new $AudioSourceMixPlayer_EventAccessor());
        // This resolves to LoadStateSourceInfoHandlerRegistry, a different class from the
        // LoadStateSourceInfoRegistry that StateAndOperationHandlers uses for TransformSettings.
        handlers.put(VideoCompositionSettings.class, new LoadStateSourceInfoHandlerRegistry());
        handlers.put(RoxVideoCompositionOperation.class, new EditorCalls());
    }
}
