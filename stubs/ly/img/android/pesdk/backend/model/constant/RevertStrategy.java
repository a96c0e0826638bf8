/*
 * Stand-in for the photo-editor SDK's RevertStrategy: how a settings value is copied into a history
 * snapshot and put back on undo.
 */
package ly.img.android.pesdk.backend.model.constant;

public enum RevertStrategy {
    /** Not part of the snapshot. */
    NONE,
    /** The value itself is kept (immutable values). */
    PRIMITIVE,
    /** A clone of the value is kept. */
    CLONE_REVERT,
    /** The value keeps its own state (it is Settings or a list of Settings). */
    REVERTIBLE_INTERFACE,
    /** A list of settings: the list and each element's state are kept. */
    SETTINGS_LIST_REVERT
}
