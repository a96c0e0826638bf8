/*
 * Writable side of a pooled request, which hands out its read-only view.
 */
package request

import graphics.Poolable

interface MutableRequest : Poolable {
    fun asReadable(): ReadableRequest
}
