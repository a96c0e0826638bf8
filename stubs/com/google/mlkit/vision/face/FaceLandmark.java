// Stand-in for ML Kit's FaceLandmark (com.google.mlkit.vision.face), which no registry here serves:
// one landmark of a face (type as in ML Kit: MOUTH_BOTTOM 0, LEFT_EYE 4, NOSE_BASE 6, RIGHT_EYE 10)
// and its position in the image.
package com.google.mlkit.vision.face;

import android.graphics.PointF;

public final class FaceLandmark {
    public static final int MOUTH_BOTTOM = 0;
    public static final int LEFT_EYE = 4;
    public static final int NOSE_BASE = 6;
    public static final int RIGHT_EYE = 10;

    private final int landmarkType;
    private final PointF position;

    public FaceLandmark(int landmarkType, PointF position) {
        this.landmarkType = landmarkType;
        this.position = position;
    }

    public int getLandmarkType() {
        return landmarkType;
    }

    public PointF getPosition() {
        return position;
    }
}
