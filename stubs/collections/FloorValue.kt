/*
 * Stand-in for the photo-editor SDK's TreeMap helper (renamed package collections): the value of the
 * greatest key at or below the given one, or null.
 */
package collections

import java.util.TreeMap

fun <K, V> TreeMap<K, V>.floorValue(key: K): V? = floorEntry(key)?.value
