/*
 * Stand-in for the photo-editor SDK's EditorIntent: the intent that started an editor activity, with
 * its extras (SETTINGS_LIST, BROADCAST_NAME, ...), parcelable.
 */
package app.editor.glue;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public class EditorIntent implements Parcelable {
    public final Intent intent;

    public EditorIntent(Intent intent) {
        this.intent = intent;
    }

    /** The wrapper an activity keeps for its launch intent. */
    public static final class Holder extends EditorIntent {
        public Holder(Intent intent) {
            super(intent);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(intent, flags);
    }

    public static final Parcelable.Creator<EditorIntent> CREATOR = new Parcelable.Creator<EditorIntent>() {
        @Override
        public EditorIntent createFromParcel(Parcel source) {
            return new EditorIntent(source.readParcelable(Intent.class.getClassLoader()));
        }

        @Override
        public EditorIntent[] newArray(int size) {
            return new EditorIntent[size];
        }
    };
}
