/*
 * Adapts the billing library's product-details callbacks to a DetailsCallback: it passes on only
 * the first product of a loaded list, and passes null when the list is empty or loading fails.
 */
package app.sticker2

import app.sticker.filters.ErrorLogger
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.SkuDetails

class BillingDetailsListener internal constructor(private val listener: SharedBillingManager.DetailsCallback) :
    BillingProcessor.DetailsListener {

    override fun onDetailsLoaded(productDetails: MutableList<SkuDetails>?) {
        if (productDetails != null && productDetails.size > 0) {
            listener.onDetailsLoaded(productDetails[0])
        } else {
            ErrorLogger.log("getPurchaseListingDetails: the list must include one product")
            listener.onDetailsLoaded(null)
        }
    }

    /**
     * Errors are logged and then reported as null, the same as an empty list.
     */
    override fun onDetailsError(error: String?) {
        ErrorLogger.log("onSkuDetailsError: $error")
        listener.onDetailsLoaded(null)
    }
}
