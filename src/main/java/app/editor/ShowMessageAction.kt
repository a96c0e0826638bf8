package app.editor

import android.app.Activity
import app.cookie.CookieBuilder

/** The cookie's action: shows [iconUrl] (none when empty) as the message's icon. */
class ShowMessageAction(@JvmField val iconUrl: String, @JvmField val activity: Activity) :
    CookieBuilder.CookieActionListener
