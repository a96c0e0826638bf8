/*
 * Click handler for the no-ads purchase dialog. For action code 0 it tries to start the purchase
 * through the main activity's shared billing manager, shows a snackbar when the purchase could not
 * be started, and then cancels the dialog. The purchase starts only when the manager reports
 * ready, the billing service is available and the processor is initialized. Every failing path
 * leaves purchaseStarted false and ends at the same "not initialized" message.
 */
package app.sticker2;

import android.app.Dialog;
import android.view.View;

import com.velrelia.stickereditor.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import app.sticker.render.StickerUtils;
import app.sticker.filters.ErrorLogger;
import com.anjlab.android.iab.v3.BillingProcessor;
import editing.tools.EditingToolsAdapter;
import thug.life.photo.sticker.maker.R;

public final class BillingPurchaseClickListener implements View.OnClickListener {
    public final int action;
    public final Object dialog;
    public final Object target;

    public BillingPurchaseClickListener(Object obj, Object obj2, int i) {
        this.action = i;
        this.target = obj;
        this.dialog = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                Dialog alertDialog = (Dialog) this.dialog;
                int defaultSlot = MainActivity.defaultSlot;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(alertDialog, "$alertDialog");
                // This is a lateinit property: reading it before the activity assigns it throws,
                // rather than yielding null.
                SharedBillingManager sharedBillingManager = mainActivity.sharedBillingManager;
                if (sharedBillingManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sharedBillingManager");
                    throw null;
                }
                // The product being bought comes from a string resource, so changing the item
                // means changing that resource.
                String productId = mainActivity.getResources().getString(R.string.no_ads_product_id);
                Intrinsics.checkNotNullExpressionValue(productId, "resources.getString(R.string.no_ads_product_id)");
                boolean purchaseStarted = false;
                if (sharedBillingManager.getReady() && sharedBillingManager.getBillingServiceAvailable()) {
                    BillingProcessor processor = sharedBillingManager.getBillingProcessor();
                    Intrinsics.checkNotNull(processor);
                    if (processor.isInitialized()) {
                        try {
                            // The processor is read again and null-checked, so a processor cleared
                            // after the checks above skips the purchase instead of crashing.
                            BillingProcessor currentProcessor = sharedBillingManager.getBillingProcessor();
                            if (currentProcessor != null) {
                                purchaseStarted = currentProcessor.purchase(mainActivity, productId);
                            }
                        } catch (NullPointerException e) {
                            ErrorLogger.logException(e);
                        }
                    }
                }
                // A purchase() call that returns false is handled exactly like failed readiness
                // checks.
                if (!purchaseStarted) {
                    String message = mainActivity.getString(R.string.billing_not_initialized);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.billing_not_initialized)");
                    StickerUtils.showSnackbar(mainActivity, message);
                }
                alertDialog.cancel();
                return;
        }
    }
}
