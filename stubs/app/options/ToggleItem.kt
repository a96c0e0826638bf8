/*
 * Stand-in for the photo-editor SDK's toggle item: an option that holds several values, one of
 * them current, each with an id.
 */
package app.options

interface ToggleItem<T> : MultiKeyOption {
    /** The ids of all values. */
    val ids: Set<String>

    /** Makes the value with this id the current one (an unknown id changes nothing). */
    fun selectById(id: String)

    override fun getKeys(): Collection<String> = ids
}
