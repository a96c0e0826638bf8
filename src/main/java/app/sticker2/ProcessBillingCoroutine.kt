/*
 * Requests SKU details for productId through the fragment's sharedBillingManager and, when details
 * arrive non-null, formats their price text with the given format string.
 */
package app.sticker2

class ProcessBillingCoroutine(private val fragment: StickerBottomSheetFragment,
                              private val productId: String,
                              private val format: String) {


    fun invokeSuspend() {
        val callback = object : SharedBillingManager.DetailsCallback {
            // Details may be null, in which case nothing is formatted.
            override fun onDetailsLoaded(details: com.anjlab.android.iab.v3.SkuDetails?) {
                details?.let {
                    String.format(format, it.priceText)
                }
            }
        }

        fragment.sharedBillingManager.getListSkuDetails(productId, callback)
    }
}
