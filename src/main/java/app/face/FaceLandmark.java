/*
 * Pairs a landmark type code with a single PointF position. Both are set once in the constructor,
 * and toString lists the two values through the shared string helper for debugging.
 */
package app.face;

import android.graphics.PointF;

import app.editor.dispatch.ParcelUtils;
import app.util.ToStringHelper;

public final class FaceLandmark {

    public final int type;

    public final PointF position;

    public FaceLandmark(int type, PointF pointf) {
        this.type = type;
        position = pointf;
    }

    @Override
    public final String toString() {
        ToStringHelper stringHelper = ParcelUtils.wrapString("FaceLandmark");

        stringHelper.add("type", this.type);
        stringHelper.add("position", this.position);

        return stringHelper.toString();
    }

}
