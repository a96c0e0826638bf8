/*
 * When type is 0, the target is cast to ShareActivitySingle and a VIEW intent opens the app's own
 * store page. The URI is a string-resource prefix joined with the package name. If no activity can
 * handle it, the error is logged and a second VIEW intent is started with the web-URL prefix
 * instead.
 */
package app.sticker2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import app.sticker.filters.ErrorLogger
import com.velrelia.stickereditor.ShareActivitySingle
import thug.life.photo.sticker.maker.R

class ActionClickListener2(val target: Any, val type: Int) : View.OnClickListener  {
    override fun onClick(view: View?) {
        // Any type other than 0 falls through the when, so the click does nothing.
        when (type){
            0 -> {
                // The cast throws ClassCastException if the target is not a ShareActivitySingle.
                val activity = target as ShareActivitySingle
                try {
                    activity.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse(activity.getString(R.string.market_prefix) + activity.packageName)
                        )
                    )
                } catch (ex: ActivityNotFoundException) {
                    ErrorLogger.log(ex)
                    activity.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse(activity.getString(R.string.playstore_url_prefix) + activity.packageName)
                        )
                    )
                }
            }
        }
    }
}
