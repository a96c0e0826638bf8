/*
 * Holds one face contour as an integer type code and a list of points, both fixed at construction,
 * and renders them through a string helper for debugging output.
 */
package app.face;

import java.util.List;

import app.editor.dispatch.ParcelUtils;
import app.util.ToStringHelper;

public final class FaceContour {

    public final int type;

    public final List points;

    public FaceContour(int type, List pointFList) {
        this.type = type;
        points = pointFList;
    }

    @Override
    public final String toString() {
        ToStringHelper stringHelper = ParcelUtils.wrapString("FaceContour");

        stringHelper.add("type", this.type);
        // The list is turned into an array before it is added, so a null points list throws
        // NullPointerException here.
        stringHelper.add("points", this.points.toArray());

        return stringHelper.toString();
    }
}
