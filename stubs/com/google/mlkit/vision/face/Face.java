// Stand-in for ML Kit's Face (com.google.mlkit.vision.face), which no registry here serves: a
// detected face with its head roll angle and landmarks. Faces are made from given landmarks.
package com.google.mlkit.vision.face;

import java.util.List;

public final class Face {
    private final float headEulerAngleZ;
    private final List<FaceLandmark> landmarks;

    public Face(float headEulerAngleZ, List<FaceLandmark> landmarks) {
        this.headEulerAngleZ = headEulerAngleZ;
        this.landmarks = landmarks;
    }

    public float getHeadEulerAngleZ() {
        return headEulerAngleZ;
    }

    public List<FaceLandmark> getAllLandmarks() {
        return landmarks;
    }

    public FaceLandmark getLandmark(int landmarkType) {
        for (FaceLandmark landmark : landmarks) {
            if (landmark.getLandmarkType() == landmarkType) return landmark;
        }
        return null;
    }
}
