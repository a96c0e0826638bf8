/*
 * Write side of a request result; setResultData returns the writer so calls can chain.
 */
package request

import app.callback.BaseTexture
import graphics.Poolable

interface RequestResultWriter : Poolable {
    fun setKeepBitmap(keepBitmap: Boolean)
    fun setResultData(resultData: BaseTexture): RequestResultWriter
    fun asReader(): RequestResultReader
}
