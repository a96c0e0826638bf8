package ly.img.android.pesdk.utils;

/**
 * Set of callbacks, held through weak references.
 */
public final class CallbackSet extends WeakCallSet {
}
