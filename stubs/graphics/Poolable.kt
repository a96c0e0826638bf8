/*
 * Stand-in for the photo-editor SDK's graphics.Poolable: an object that comes from a pool and knows
 * the object that took it.
 * (Kotlin, so that Kotlin classes can override `owner` as a property; Java classes implement it with
 * getOwner/setOwner as before.)
 */
package graphics

interface Poolable {
    var owner: Poolable?

    /** Called when the object goes back to its pool: clears it for the next use. */
    fun onPoolRelease()
}
