/*
 * Wraps a callback that receives a Boolean result; ErrorDialog passes true on dismiss.
 */
package editor.ui

class ResultHolder(val listener: (Boolean) -> Unit) {}
