/*
 * Holds three untyped slots whose meaning depends on the constructor. With a Context, they hold
 * the context, a share message and a chooser title that are used to send an image. With an int,
 * they hold three parallel lists that insertSorted keeps ordered.
 */
package app.editor

import android.content.Context
import android.content.Intent
import android.net.Uri

import thug.life.photo.sticker.maker.R

class ShareCmacHelper {
	var first: Any? = null
	var second: Any? = null
	var third: Any? = null

	constructor(first: Any?, second: Any?, third: Any?) {
		this.first = first
		this.second = second
		this.third = third
	}

	constructor(variant: Int) {
		// Variant 7 leaves all three slots null, and any other value gets three empty lists.
		if (variant != 7) {
			first = ArrayList<Any?>()
			second = ArrayList<Any?>()
			third = ArrayList<Any?>()
		}
	}

	constructor(context: Context) {
		this.first = context
		// first must be assigned before these calls because getString3 reads the context from it.
		this.third = getString3(R.string.share_to)
		this.second =
		  getString3(R.string.made_with) +
		  getString3(R.string.app_name) +
		  getString3(R.string.android_app)
	}

	fun shareImage(uri: Uri, packageName: String) {
		val shareIntent = Intent(Intent.ACTION_SEND)
		shareIntent.type = "image/*"

		shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
		shareIntent.putExtra(Intent.EXTRA_TEXT, second as String?)

		// An empty package name leaves every matching app open in the chooser.
		if (packageName.length > 0) {
			shareIntent.setPackage(packageName)
		}
		val context = first as Context
		context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_to)))
	}

	// Inserts the entry at the position that keeps both value lists in ascending order
	fun insertSorted(name: String, primary: Double, secondary: Double): ShareCmacHelper {
		var i = 0
		while (i < (first as List<*>).size) {
			val primaryAt = (third as List<*>)[i] as Double
			val secondaryAt = (second as List<*>)[i] as Double
			// A tie on both values does not break the loop, so an equal entry goes after the
			// existing ones; for example, primaries [1.0, 2.0] with secondaries [5.0, 1.0] put a
			// new (2.0, 0.5) at index 1.
			if (primary < primaryAt || primaryAt == primary && secondary < secondaryAt) {
				break
			}
			i++
		}
		@Suppress("UNCHECKED_CAST")
		(first as MutableList<Any?>).add(i, name)
		@Suppress("UNCHECKED_CAST")
		(third as MutableList<Any?>).add(i, java.lang.Double.valueOf(primary))
		@Suppress("UNCHECKED_CAST")
		(second as MutableList<Any?>).add(i, java.lang.Double.valueOf(secondary))
		return this
	}

	fun getString3(resId: Int): String {
		// This works only after the Context constructor, because the other constructors put lists
		// or arbitrary values in first.
		return (first as Context).resources.getString(resId)
	}
}
