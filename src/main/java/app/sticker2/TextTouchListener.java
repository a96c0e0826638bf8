/*
 * Reports each touch on the view it is attached to, at the event's view-relative x and y, to the
 * activity's view-state helper for the text root view, and returns false so the touch is not
 * consumed.
 */
package app.sticker2;

import android.view.MotionEvent;
import android.view.View;

import com.velrelia.stickereditor.EditImageActivity;

public final class TextTouchListener implements View.OnTouchListener {
   public final EditImageActivity activity;
   public final View textRootView;

   public TextTouchListener(EditImageActivity activity, View textRootView) {
      this.activity = activity;
      this.textRootView = textRootView;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      TransparentPickerCache textTouchHandler = this.activity.getViewStateHelper();
      textTouchHandler.updateTouchable(this.textRootView, event.getX(), event.getY());
      return false;
   }
}
