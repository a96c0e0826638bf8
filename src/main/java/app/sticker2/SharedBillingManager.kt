/*
 * Holds one billing processor for the app, sets it up in the background and passes its events on
 * to registered listener lists. The constructor launches a job that builds and initializes the
 * processor and checks whether the billing service can be bound. The job then runs every ready
 * listener on the main thread. A purchase of the fifty-sticker product adds 50 tokens to the token
 * store and consumes that purchase in a coroutine, while every purchase, of that product or any
 * other, goes to the purchase listeners. Queries return null or false until the job has assigned
 * the processor.
 */
package app.sticker2

import android.content.Context
import android.content.Intent
import app.repository.CurrencyTokenStore
import app.sticker.filters.ErrorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.SkuDetails
import com.anjlab.android.iab.v3.TransactionDetails
import thug.life.photo.sticker.maker.R

class SharedBillingManager(
    private val applicationScope: CoroutineScope,
    private val currencyTokenRepository: CurrencyTokenStore,
    private val context: Context
) {
    /**
     * Stays null until the background job in init assigns it; queryProduct and isPurchased treat
     * null as an unknown or unowned product.
     */
    var billingProcessor: BillingProcessor? = null
    /**
     * Only onBillingInitialized sets this; the ready listeners run without checking it.
     */
    var ready = false
        private set
    var billingServiceAvailable = false
        private set

    /**
     * Callers register by adding to these lists; readyListeners run once, at the end of the init
     * job, so a listener added later is not called.
     */
    var purchaseListeners = ArrayList<(String, TransactionDetails?) -> Unit>()
    var errorListeners = ArrayList<(Int, Throwable?) -> Unit>()
    var readyListeners = ArrayList<() -> Unit>()

    init {
        var init = object: BillingProcessor.IBillingHandler {
            override fun onProductPurchased(productId: String, details: TransactionDetails?) {
                if (productId == context.getString(R.string.fifty_sticker_unlock_product_id)) {
                    // Tokens are added first, and then the purchase is consumed so the same
                    // product can be bought again; this runs asynchronously, so the listeners
                    // below may be called before it finishes.
                    applicationScope.launch {
                        currencyTokenRepository.incrementTokens("StickerToken", 50)
                        billingProcessor!!.consumePurchase(context.getString(R.string.fifty_sticker_unlock_product_id))
                    }
                }
                purchaseListeners.forEach {
                    it(productId, details)
                }
            }

            override fun onPurchaseHistoryRestored() {
            }

            override fun onBillingError(errorCode: Int, error: Throwable?) {
                ErrorLogger.log(context.getString(R.string.billing_error_occurred, errorCode.toString()))
                ErrorLogger.log(error?.message)

                errorListeners.forEach {
                    it(errorCode, error)
                }
            }

            override fun onBillingInitialized() {
                ready = true
            }

        }

        // Construction and the service check run on the Default dispatcher; only the
        // ready-listener calls switch back to Main.
        applicationScope.launch(Dispatchers.Default) {
            billingProcessor = BillingProcessor(
                context,
                context.getString(R.string.license_key),
                context.getString(R.string.merchant_id),
                init
            )
            billingProcessor!!.initialize()
            // to check whether the service is available, use
            // PackageManager.queryIntentServices method
            val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
            intent.setPackage("com.android.vending")
            val resolveInfo = context.packageManager.queryIntentServices(intent, 0)
            if (resolveInfo != null && resolveInfo.size > 0) {
                billingServiceAvailable = true
            }

            withContext(Dispatchers.Main) {
                readyListeners.forEach { it() }
            }
        }
    }

    /** The product's price put into text (its %s), or null while billing does not know the product. */
    fun queryProduct(productId: String, text: String): String? =
        billingProcessor?.getPurchaseListingDetails(productId)?.priceText?.let { String.format(text, it) }

    /**
     * Refreshes the owned-purchase list from Google before checking it; while there is no
     * processor yet, the answer is false.
     */
    fun isPurchased(productId: String?): Boolean {
        billingProcessor?.let { bp ->
            bp.also {
                it.loadOwnedPurchasesFromGoogle()
                return it.listOwnedProducts().contains(productId)
            }
        }
        return false
    }

    interface DetailsCallback {
        fun onDetailsLoaded(details: SkuDetails?)
    }
}
