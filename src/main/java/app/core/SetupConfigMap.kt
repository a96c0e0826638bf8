/*
 * Stores log entries by string key and converts the map to and from a JSON object with one nested
 * object per key. Serializing delegates to each entry's toJson; the companion converter rebuilds
 * each entry from its allowedRecording flag and an optional setupConfiguration.
 */
package app.core

import org.json.JSONObject
import app.json.JsonConvertible
import app.json.JsonConverter

class SetupConfigMap : HashMap<String, LogEntry>(), JsonConvertible {

    override fun containsKey(key: String): Boolean = super.containsKey(key)

    override fun containsValue(value: LogEntry): Boolean = super.containsValue(value)


    override fun toJson(): JSONObject {
        val obj = JSONObject()
        for (e in entries) {
            obj.put(e.key, e.value.toJson())
        }

        return obj
    }

    override fun remove(key: String, value: LogEntry): Boolean {
        return super.remove(key, value)
    }

    companion object SetupConfigConverter : JsonConverter<SetupConfigMap> {

        override fun fromJson(json: JSONObject): SetupConfigMap {
            val map = SetupConfigMap()

            json.keys().forEach {
                // The cast throws if a top-level value is not an object.
                val logEntryJson = json.get(it) as JSONObject

                // optJSONObject gives null when the key is absent or not an object, so the entry
                // gets a null setup.
                val setupJson = logEntryJson.optJSONObject("setupConfiguration")
                val allowedRecording = logEntryJson.getBoolean("allowedRecording")
                val setup = if (setupJson == null) {
                    null
                } else {
                    SetupConfiguration(
                            setupJson.getString("writerHost"),
                            setupJson.getString("storeGroup")
                    )
                }

                map[it] = LogEntry(allowedRecording, setup)
            }

            return map
        }
    }

}
