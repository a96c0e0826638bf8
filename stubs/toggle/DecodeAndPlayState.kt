/*
 * Stand-in for the photo-editor SDK's decode-and-play switch of its sound players: whether the
 * decoder thread may decode and play now (not muted, app in the foreground, playing).
 */
package toggle

class DecodeAndPlayState(enabled: Boolean) {
    @Volatile
    var enabled: Boolean = enabled
}
