package thug.life.photo.sticker.maker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.anjlab.android.iab.v3.c_2;

import java.util.ArrayList;
import java.util.List;

import kotlin.q;
import kotlin.v.c.a_2;
import kotlin.v.c.p;
import kotlin.v.d.g;
import kotlin.v.d.l;

import thug.life.photo.sticker.maker.room.CurrencyTokenDatabase;

public final class SharedBillingManager {
    private static final int BUY_FIFTY_TOKENS = 50;
    public static final Companion Companion = new Companion(null);
    private static volatile SharedBillingManager instance;
    Context context;

    List<p<String, TransactionDetails, q>> onProductPurchasedCallbacks;
    List<p<Integer, Throwable, q>> onBillingErrorCallbacks;
    private List<a_2<q>> onBillingReadyCallbacks;

    CurrencyTokenDatabase currencyTokenDatabase;

    c_2 billingProcessor;
    boolean readyToPurchase;

    private SharedBillingManager(Context context) {

        this.context = context;

        onProductPurchasedCallbacks = new ArrayList<>();
        onBillingErrorCallbacks = new ArrayList<>();
        onBillingReadyCallbacks = new ArrayList<>();

        currencyTokenDatabase = CurrencyTokenDatabase.getInstance(this.context);

        new LoadBillingProcessorAsync().execute();
    }

    public SharedBillingManager(Context context, g marker) {
        this(context);
    }

    public final static class Companion {
        private Companion() {

        }

        public Companion(g marker) {
            this();
        }

        public final SharedBillingManager getInstance(Context context) {
            l.d(context, "context");
            SharedBillingManager sharedBillingManager = instance;
            if (sharedBillingManager != null) {
                return sharedBillingManager;
            }
            synchronized (this) {
                SharedBillingManager sync = instance;
                if (sync == null) {
                    sync = new SharedBillingManager(context);

                    Companion companion = SharedBillingManager.Companion;
                    instance = sync;
                }
                return sync;
            }
        }

    }

    public final void addBillingReadyCallback(a_2<q> callback) {
        l.d(callback, "callback");

        onBillingReadyCallbacks.add(callback);
    }

    public final void addBillingErrorCallbacks(p<? super Integer, ? super Throwable, q> callback) {
        l.d(callback, "callback");

        onBillingErrorCallbacks.add(callback);
    }

    public final boolean isPurchased(String productId) {
        return true;
    }

    public final void addProductPurchasedCallback(p<? super String, ? super TransactionDetails, q> callback) {
        l.d(callback, "callback");

        onProductPurchasedCallbacks.add(callback);
    }

    public final void clearAllCallbacks() {
        onBillingErrorCallbacks.clear();
        onProductPurchasedCallbacks.clear();
        onBillingReadyCallbacks.clear();
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public final boolean isOneTimePurchaseSupported() {
        c_2 processor = billingProcessor;
        if (processor != null) {
            l.b(processor);
            return processor.A();
        }
        return false;
    }

    public final SkuDetails getPurchaseListingDetails(String productId) {
        l.d(productId, "productId");
        if (billingProcessor != null) {
            c_2 processor = null;
            try {
                processor = billingProcessor;
                l.b(processor);
                return processor.q(productId);
            } catch (Exception e) {
                ExceptionUtil.logException(e);
            }
        }
        return null;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (billingProcessor != null) {
            c_2 processor = billingProcessor;
            l.b(processor);
            return processor.x(requestCode, resultCode, data);
        }
        return false;
    }

    public final boolean purchase(Activity activity, String productId) {
        l.d(activity, "activity");
        l.d(productId, "productId");

        if (readyToPurchase && isOneTimePurchaseSupported()) {
            try {
                c_2 processor = billingProcessor;
                if (processor != null) {
                    l.b(processor);
                    boolean started = processor.G(activity, productId);
                    return started;
                }
            } catch (NullPointerException e) {
                ExceptionUtil.logException(e);
            }
            return false;
        }
        return false;
    }


    final class LoadBillingProcessorAsync extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            l.d(voids, "p0");
            SharedBillingManager.this.billingProcessor = new c_2(SharedBillingManager.this.context, SharedBillingManager.this.context.getString(R.string.license_key), SharedBillingManager.this.context.getString(R.string.merchant_id), new SharedBillingManager$LoadBillingProcessorAsync$doInBackground$1(SharedBillingManager.this));
            c_2 processor = SharedBillingManager.this.billingProcessor;
            l.b(processor);
            processor.y();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            for (Object o : SharedBillingManager.this.onBillingReadyCallbacks) {
                ((a_2) o).invoke();
            }
        }
    }

}
