/*
 * Observer that takes each emitted ML Kit Face and stores it on the edit activity through
 * setDetectedFace.
 */
package app.sticker2;

import androidx.lifecycle.Observer;
import com.google.mlkit.vision.face.Face;
import com.velrelia.stickereditor.EditImageActivity;

public final class EditImageResultObserver implements Observer {
    public final EditImageActivity activity;

    @Override
    public final void onChanged(Object value) {
        EditImageActivity activity = this.activity;
        // The cast accepts null, so a null value is stored as well.
        Face points = (Face) value;
        activity.setDetectedFace(points);
    }

    public EditImageResultObserver(EditImageActivity activity) {
        this.activity = activity;
    }
}
