package app.sticker2

class ProcessBillingCoroutine(private val fragment: StickerBottomSheetFragment,
                              private val productId: String,
                              private val format: String) {


    fun invokeSuspend() {
        val callback = object : SharedBillingManager.DetailsCallback {
            override fun onDetailsLoaded(details: n2.p_2?) {
                // Details arrive through the callback. A null result is ignored.
                details?.let {
                    String.format(format, it.H)
                }
            }
        }

        fragment.sharedBillingManager.getListSkuDetails(productId, callback)
    }
}
