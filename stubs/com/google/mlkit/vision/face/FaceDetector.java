// Stand-in for ML Kit's FaceDetector (com.google.mlkit.vision.face), which no registry here serves.
// The detection model is not here: every image completes at once with no faces, so placement falls
// back to its no-face branches; code that places by landmarks is tested with faces it is given.
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import java.util.Collections;
import java.util.List;

public final class FaceDetector {
    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<Face>> process(InputImage image) {
        return Tasks.forResult(Collections.<Face>emptyList());
    }

    public void close() {}
}
