/*
 * Opens the store dialog when a view is clicked, building it fresh from the store_dialog layout on
 * each click and offering the no-ads purchase through its first button.
 */
package app.sticker2;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.velrelia.stickereditor.MainActivity;

import thug.life.photo.sticker.maker.R;

public final class StoreDialogClickListener implements View.OnClickListener {
   public final MainActivity mainActivity;

   public StoreDialogClickListener(MainActivity mainActivity) {
      this.mainActivity = mainActivity;
   }

   @Override
   public final void onClick(View view) {
      MainActivity mainActivity = this.mainActivity;
      AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
      View dialogView = mainActivity.getLayoutInflater().inflate(R.layout.store_dialog, null);
      builder.setView(dialogView);
      Button button = (Button) dialogView.findViewById(R.id.storeButtonOne);
      button.setText(R.string.no_ads_button_text_without_price);
      Dialog dialog = builder.create();
      SharedBillingManager sharedBillingManager = mainActivity.sharedBillingManager;
      String productId = mainActivity.getResources().getString(R.string.no_ads_product_id);
      // If the no-ads product is already owned, the button shows the purchased text, turns grey
      // and gets no click listener; otherwise a tap hands this dialog and 0 to
      // BillingPurchaseClickListener.
      if (sharedBillingManager.isPurchased(productId)) {
         button.setText(R.string.purchased);
         button.setBackgroundColor(mainActivity.getResources().getColor(R.color.greyDisabled));
      } else {
         button.setOnClickListener(new BillingPurchaseClickListener(mainActivity, dialog, 0));
      }
      dialog.show();
   }
}
