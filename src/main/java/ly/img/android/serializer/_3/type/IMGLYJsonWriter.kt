/*
 * Converts nested Maps, Lists and arrays into JSONObject and JSONArray values recursively and
 * writes the JSON text to a stream, writer or file. Every output overload goes through
 * writerJsonAsString, which stringifies the converted map.
 */
package ly.img.android.serializer._3.type

import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.io.Writer

object IMGLYJsonWriter {

    /**
     * Any other value, including a Set, passes through unchanged, and JSONObject or JSONArray
     * decides how to store it.
     */
    fun dataToJson(any: Any?): Any? {
        return when (any) {
            is Map<*, *> -> {
                val asJsonObj = JSONObject()
                // Keys are turned into text with a string template, so a null key becomes "null".
                any.forEach { (key, itemAny) ->
                    asJsonObj.put("$key", dataToJson(itemAny))
                }
                asJsonObj
            }
            is List<*> -> {// exclude Set from the writer
                val asJsonArray = JSONArray()
                any.forEach { itemAny ->
                    asJsonArray.put(dataToJson(itemAny))
                }
                asJsonArray
            }
            is Array<*> -> {
                val asJsonArray = JSONArray()
                any.forEach { itemAny ->
                    asJsonArray.put(dataToJson(itemAny))
                }
                asJsonArray
            }
            else -> any
        }
    }

    fun writerJson(data: Map<String, Any?>, output: OutputStream) {
        output.write(writerJsonAsByteArray(data))
    }

    fun writerJson(data: Map<String, Any?>, output: Writer) {
        // Closing and flushing the Writer are left to the caller.
        output.write(writerJsonAsString(data))
    }

    fun writerJson(data: Map<String, Any?>, output: File) {
        // use closes the file stream even if writing throws.
        FileOutputStream(output).use { writerJson(data, it) }
    }


    /**
     * toByteArray encodes as UTF-8 by default.
     */
    fun writerJsonAsByteArray(data: Map<String, Any?>) = writerJsonAsString(data).toByteArray()
    fun writerJsonAsString(data: Map<String, Any?>) = "${dataToJson(data)}"
}
