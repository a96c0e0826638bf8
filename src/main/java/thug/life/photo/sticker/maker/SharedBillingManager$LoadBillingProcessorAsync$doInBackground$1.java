package thug.life.photo.sticker.maker;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.anjlab.android.iab.v3.c_2;

import kotlin.v.c.p;
import kotlin.v.d.l;

import thug.life.photo.sticker.maker.room.CurrencyToken;

public final class SharedBillingManager$LoadBillingProcessorAsync$doInBackground$1 implements c_2.c_3 {
     final SharedBillingManager billingManager;

    SharedBillingManager$LoadBillingProcessorAsync$doInBackground$1(SharedBillingManager manager) {
        billingManager = manager;
    }

    public void onProductPurchased(String productId, TransactionDetails details) {
        l.d(productId, "productId");
        if (l.a(productId, billingManager.context.getString(R.string.fifty_sticker_unlock_product_id))) {
            (new Thread(() -> {

                //increase sticker balance
                CurrencyToken mCurrencyToken = billingManager.currencyTokenDatabase.CurrencyTokenDao().findByCurrencyName("StickerToken");

                mCurrencyToken.setCurrencyAmount(mCurrencyToken.getCurrencyAmount() + 50);

                billingManager.currencyTokenDatabase.CurrencyTokenDao().update(mCurrencyToken);

                c_2 processor = billingManager.billingProcessor;
                l.b(processor);
                processor.n(billingManager.context.getString(R.string.fifty_sticker_unlock_product_id));
            })).start();
        }

        for (Object o : billingManager.onProductPurchasedCallbacks) {
            ((p) o).invoke(productId, details);
        }
    }

    public void onBillingError(int errorCode, Throwable error) {
        if (errorCode != 1) {
            ExceptionUtil.INSTANCE.log(billingManager.context.getString(R.string.billing_error_occurred, Integer.toString(errorCode)));
            ExceptionUtil.logException(new Exception(error));
        }

        for (Object o : billingManager.onBillingErrorCallbacks) {
            ((p) o).invoke(errorCode, error);
        }
    }

    public void onBillingInitialized() {
        billingManager.readyToPurchase = true;
    }

    public void onPurchaseHistoryRestored() {
    }
}
