/*
 * Serves two callbacks. As a JSON parser it hands the reader to JsonParsing.parse. As a
 * face-detection success listener it copies one face's data into StickerGeometry's static fields.
 * Both instances hold no state and behave the same.
 */
package app.sticker.imgly;

import android.util.JsonReader;
import android.util.Log;

import java.io.IOException;
import java.util.List;

import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceLandmark;
import json.JsonParsing;
import com.google.android.gms.tasks.OnSuccessListener;

public final class ResultLoadCallback implements JsonParsing.Parser, OnSuccessListener {
    public static final ResultLoadCallback INSTANCE = new ResultLoadCallback();
    public static final ResultLoadCallback INSTANCE_ALT = new ResultLoadCallback();

    @Override
    public final Object parseResponse(JsonReader reader) throws IOException {
        return JsonParsing.parse(reader);
    }

    @Override
    public final void onSuccess(Object result) {
        // The result must be a List of Face. A detection with zero or several faces leaves
        // StickerGeometry unchanged.
        List list2 = (List) result;
        StickerGeometry dataSourceArrayList = StickerGeometry.INSTANCE;
        Log.e("k", "onSuccess");
        if (list2.size() == 1) {
            // The head's Z Euler angle is stored in scale as it is.
            StickerGeometry.scale = ((Face) list2.get(0)).getHeadEulerAngleZ();
            FaceLandmark landmark = ((Face) list2.get(0)).getLandmark(0);
            // Each landmark overwrites its point only when it was detected, so a missing landmark
            // keeps the value from an earlier success.
            if (landmark != null) {
                StickerGeometry.firstPoint = landmark.getPosition();
            }
            FaceLandmark landmark2 = ((Face) list2.get(0)).getLandmark(10);
            if (landmark2 != null) {
                StickerGeometry.secondPoint = landmark2.getPosition();
            }
            FaceLandmark landmark3 = ((Face) list2.get(0)).getLandmark(4);
            if (landmark3 != null) {
                StickerGeometry.thirdPoint = landmark3.getPosition();
            }
            FaceLandmark landmark4 = ((Face) list2.get(0)).getLandmark(6);
            if (landmark4 != null) {
                StickerGeometry.fourthPoint = landmark4.getPosition();
            }
        }
    }
}
