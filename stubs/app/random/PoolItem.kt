/*
 * Stand-in for the photo-editor SDK's seeded random source interface (PoolItem): each random picker
 * of a text design (RandomGenerator, RangePicker, ListPicker, ArrayPicker, ChanceRoll) is kept in
 * the design's pool, and the design seeds them all at once so one seed gives one layout.
 */
package app.random

interface PoolItem {
    fun setSeed(seed: Long)
}
