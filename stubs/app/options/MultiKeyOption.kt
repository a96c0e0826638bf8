/*
 * Stand-in for the photo-editor SDK's multi-key option: an option found under several ids
 * (KeyedItemList indexes it under each of them).
 */
package app.options

interface MultiKeyOption {
    fun getKeys(): Collection<String>
}
