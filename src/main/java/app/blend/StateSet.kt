/*
 * Wraps a list of int state values so it can be passed through a Parcel: writeToParcel writes the
 * array and CREATOR rebuilds it with the same values in the same order. The companion also builds
 * a shared name-to-value table of the platform state attributes when the class is first used.
 */
package app.blend

import android.R
import android.os.Parcel
import android.os.Parcelable

class StateSet(vararg val states: Int): Parcelable {

	constructor(array: Array<Int>) : this(*array.toIntArray())
	constructor(parcel: Parcel) : this(*parcel.createIntArray()!!)

	override fun describeContents(): Int = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeIntArray(states)
	}

	companion object {
		val stateValues: HashMap<String, Int> = HashMap()

		init {
			// Reads every public field of android.R.attr by reflection and keeps only those whose
			// names start with "state_", storing each static int value under its field name.
			for (field in R.attr::class.java.fields) {
				val name = field.name
				if (name.startsWith("state_")) {
					stateValues[name] = field.getInt(null)
				}
			}
		}

		@JvmField
		val CREATOR = object : Parcelable.Creator<StateSet> {
			override fun createFromParcel(parcel: Parcel) = StateSet(parcel)

			override fun newArray(size: Int): Array<StateSet?> = arrayOfNulls(size)
		}
	}
}
