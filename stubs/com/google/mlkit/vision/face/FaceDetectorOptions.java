// Stand-in for ML Kit's FaceDetectorOptions (com.google.mlkit.vision.face), which no registry here
// serves: the detector settings, built as in ML Kit.
package com.google.mlkit.vision.face;

/**
 * Unlike ML Kit, this stub lacks the NONE and FAST constants (unset modes keep their value, 1) and
 * the contour, tracking and executor settings.
 */
public final class FaceDetectorOptions {
    public static final int LANDMARK_MODE_ALL = 2;
    public static final int CLASSIFICATION_MODE_ALL = 2;
    public static final int PERFORMANCE_MODE_ACCURATE = 2;

    public final int landmarkMode;
    public final int classificationMode;
    public final int performanceMode;
    public final float minFaceSize;

    private FaceDetectorOptions(Builder builder) {
        landmarkMode = builder.landmarkMode;
        classificationMode = builder.classificationMode;
        performanceMode = builder.performanceMode;
        minFaceSize = builder.minFaceSize;
    }

    public static final class Builder {
        private int landmarkMode = 1;
        private int classificationMode = 1;
        private int performanceMode = 1;
        private float minFaceSize = 0.1f;

        public Builder setLandmarkMode(int mode) { landmarkMode = mode; return this; }
        public Builder setClassificationMode(int mode) { classificationMode = mode; return this; }
        public Builder setPerformanceMode(int mode) { performanceMode = mode; return this; }
        public Builder setMinFaceSize(float size) { minFaceSize = size; return this; }
        public FaceDetectorOptions build() { return new FaceDetectorOptions(this); }
    }
}
