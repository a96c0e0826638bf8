/*
 * Stand-in for the photo-editor SDK's ImglySettings: settings whose values are declared as
 * SettingsProperty delegates. Each property sends its events when set, is written to and read from
 * the parcel, and is copied into history snapshots according to its RevertStrategy.
 */
package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcel
import java.lang.reflect.Modifier
import kotlin.reflect.KProperty
import ly.img.android.pesdk.backend.model.constant.RevertStrategy

abstract class ImglySettings : Settings<Any> {

    /** Values read from a parcel before the properties exist, by property key. */
    private val parcelValues = HashMap<String, Any?>()
    private var properties: List<SettingsProperty<*>>? = null

    constructor() : super()

    constructor(parcel: Parcel?) : super(parcel) {
        if (parcel != null) {
            val count = parcel.readInt()
            val loader = javaClass.classLoader
            repeat(count) {
                val key = parcel.readString() ?: ""
                val data = parcel.createByteArray() ?: ByteArray(0)
                val valueParcel = Parcel.obtain()
                try {
                    valueParcel.unmarshall(data, 0, data.size)
                    valueParcel.setDataPosition(0)
                    parcelValues[key] = valueParcel.readValue(loader)
                } catch (e: RuntimeException) {
                    // A value that cannot be read keeps its default.
                } finally {
                    valueParcel.recycle()
                }
            }
        }
    }

    /** The property delegates of this object (fields of type SettingsProperty), found once. */
    @Synchronized
    internal fun properties(): List<SettingsProperty<*>> {
        properties?.let { return it }
        val found = ArrayList<SettingsProperty<*>>()
        var c: Class<*>? = javaClass
        while (c != null && c != ImglySettings::class.java) {
            for (field in c.declaredFields) {
                if (Modifier.isStatic(field.modifiers) || !SettingsProperty::class.java.isAssignableFrom(field.type)) continue
                field.isAccessible = true
                val property = field.get(this) as SettingsProperty<*>? ?: continue
                if (found.any { it === property }) continue
                property.owner = this
                property.key = c.name + "#" + field.name
                if (parcelValues.containsKey(property.key)) {
                    property.value = parcelValues.remove(property.key)
                }
                found.add(property)
            }
            c = c.superclass
        }
        properties = found
        return found
    }

    override fun saveValues(saveState: SaveState) {
        super.saveValues(saveState)
        for (property in properties()) {
            if (property.revertStrategy != RevertStrategy.NONE) {
                val value = property.value
                saveState.values[property.key] = if (value is Revertible) value.createSavedState() else copyValue(value, property.revertStrategy)
            }
        }
    }

    override fun applySavedState(saveState: SaveState) {
        super.applySavedState(saveState)
        for (property in properties()) {
            val revertible = property.value
            if (revertible is Revertible && saveState.values.containsKey(property.key)) {
                revertible.revertState(saveState.values[property.key])
                property.sendEvents(true)
            } else if (property.revertStrategy != RevertStrategy.NONE && saveState.values.containsKey(property.key)) {
                val restored = copyValue(saveState.values[property.key], property.revertStrategy)
                val changed = restored != property.value
                property.value = restored
                if (changed) property.sendEvents(true)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        val keys = ArrayList<String>()
        val values = ArrayList<ByteArray>()
        for (property in properties()) {
            val valueParcel = Parcel.obtain()
            try {
                valueParcel.writeValue(property.value)
                values.add(valueParcel.marshall())
                keys.add(property.key)
            } catch (e: RuntimeException) {
                // Values that cannot be parcelled (UI lists) are rebuilt by the settings itself.
            } finally {
                valueParcel.recycle()
            }
        }
        dest.writeInt(keys.size)
        for (i in keys.indices) {
            dest.writeString(keys[i])
            dest.writeByteArray(values[i])
        }
    }

    /** Sends the events of every property: all values may have changed. */
    fun notifyChanged() {
        for (property in properties()) property.sendEvents(false)
    }

    /** Whether the tool is in the licensed product of this editor. */
    fun isToolEnabled(tool: license.Tool): Boolean = hasFeature(tool)

    /** Whether this settings' tool is available; by default always. */
    open fun isEnabled(): Boolean = true

    /**
     * A settings value as a property delegate: setting it stores the value and sends its events
     * through the owning settings. h/i are the get/set under their compiled names.
     */
    open class SettingsProperty<V>(
        initValue: V,
        val type: Class<*>? = null,
        val registerSnapshot: RevertStrategy = RevertStrategy.PRIMITIVE,
        val callOnChange: Boolean = true,
        val events: Array<String> = arrayOf(),
        setter: Any? = null,
        getter: Any? = null,
        initializer: Any? = null,
        unused1: Any? = null,
        unused2: Any? = null,
        val readLockCallback: (() -> Unit)? = null,
        val readUnlockCallback: (() -> Unit)? = null,
        val writeLockCallback: (() -> Unit)? = null,
        val writeUnlockCallback: (() -> Unit)? = null
    ) {
        internal var owner: ImglySettings? = null
        internal var key: String = ""
        @Volatile
        var value: Any? = initValue

        val revertStrategy: RevertStrategy get() = registerSnapshot

        internal fun sendEvents(revert: Boolean) {
            val settings = owner ?: return
            for (event in events) settings.b(event, revert)
        }

        private fun bind(thisRef: Any?) {
            if (owner == null && thisRef is ImglySettings) thisRef.properties()
        }

        @Suppress("UNCHECKED_CAST")
        operator fun getValue(thisRef: Any?, property: KProperty<*>?): V {
            bind(thisRef)
            readLockCallback?.invoke()
            try {
                return value as V
            } finally {
                readUnlockCallback?.invoke()
            }
        }

        operator fun setValue(thisRef: Any?, property: KProperty<*>?, newValue: V) {
            bind(thisRef)
            writeLockCallback?.invoke()
            val changed: Boolean
            try {
                changed = value != newValue
                value = newValue
            } finally {
                writeUnlockCallback?.invoke()
            }
            if (changed || !callOnChange) sendEvents(false)
        }

        fun h(thisRef: Any?, property: KProperty<*>?): V = getValue(thisRef, property)

        fun i(thisRef: Any?, property: KProperty<*>?, newValue: V) = setValue(thisRef, property, newValue)
    }

    /** The property delegate under its compiled name. */
    open class Value<V>(
        initValue: V,
        type: Class<*>? = null,
        registerSnapshot: RevertStrategy = RevertStrategy.PRIMITIVE,
        callOnChange: Boolean = true,
        events: Array<String> = arrayOf(),
        setter: Any? = null,
        getter: Any? = null,
        initializer: Any? = null,
        unused1: Any? = null,
        unused2: Any? = null
    ) : SettingsProperty<V>(initValue, type, registerSnapshot, callOnChange, events)

    /** The property delegate under its other compiled name. */
    open class c_2<V>(
        initValue: V,
        type: Class<*>? = null,
        registerSnapshot: RevertStrategy = RevertStrategy.PRIMITIVE,
        callOnChange: Boolean = true,
        events: Array<String> = arrayOf(),
        setter: Any? = null,
        getter: Any? = null,
        initializer: Any? = null,
        unused1: Any? = null,
        unused2: Any? = null
    ) : SettingsProperty<V>(initValue, type, registerSnapshot, callOnChange, events)
}
