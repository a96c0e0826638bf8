/*
 * Wraps content with a flag that EventObserver sets after delivering it.
 */
package app.editor

class OneShotEvent<out T>(val content: T) {
    var handled = false
}
