/*
 * Stand-in for the photo-editor SDK's text icon option: a quick option of the text design tool by
 * its id, shown as an icon.
 */
package app.options

import android.os.Parcel

abstract class TextIconOption : QuickOption {
    constructor(type: Int) : super(type, 0, null)
    constructor(parcel: Parcel) : super(parcel)
}
