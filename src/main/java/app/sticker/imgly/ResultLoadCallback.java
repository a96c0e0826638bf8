package app.sticker.imgly;

import android.util.JsonReader;
import android.util.Log;

import java.io.IOException;
import java.util.List;

import app.face.DetectedFace;
import app.face.FacePoint;
import json.JsonParsing;
import tasks.SuccessListener;

public final class ResultLoadCallback implements JsonParsing.Parser, SuccessListener {
    public static final ResultLoadCallback INSTANCE = new ResultLoadCallback();
    public static final ResultLoadCallback INSTANCE_ALT = new ResultLoadCallback();

    @Override
    public final Object parseResponse(JsonReader reader) throws IOException {
        return JsonParsing.parse(reader);
    }

    @Override
    public final void onSuccess(Object result) {
        List list2 = (List) result;
        DataSourceArrayList dataSourceArrayList = DataSourceArrayList.INSTANCE;
        Log.e("k", "onSuccess");
        // Data is stored only when exactly one face came back. Zero or several faces leave the
        // earlier static values in place. A null result throws on size().
        if (list2.size() == 1) {
            DataSourceArrayList.faceData = ((DetectedFace) list2.get(0)).data;
            // Landmarks 0, 10, 4 and 6 are copied independently. A missing one keeps its previous
            // position, so stored positions can come from different results.
            FacePoint landmark = ((DetectedFace) list2.get(0)).getLandmark(0);
            if (landmark != null) {
                DataSourceArrayList.landmark0Position = landmark.position;
            }
            FacePoint landmark2 = ((DetectedFace) list2.get(0)).getLandmark(10);
            if (landmark2 != null) {
                DataSourceArrayList.landmark10Position = landmark2.position;
            }
            FacePoint landmark3 = ((DetectedFace) list2.get(0)).getLandmark(4);
            if (landmark3 != null) {
                DataSourceArrayList.landmark4Position = landmark3.position;
            }
            FacePoint landmark4 = ((DetectedFace) list2.get(0)).getLandmark(6);
            if (landmark4 != null) {
                DataSourceArrayList.landmark6Position = landmark4.position;
            }
        }
    }
}
