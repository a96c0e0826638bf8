/*
 * The actions a sticker control item can trigger, one for each control.
 */
package app.stickers

enum class ControlAction {
    DELETE, MIRROR, UNSELECT, BRING_TO_FRONT, CHANGE_TEXT
}
