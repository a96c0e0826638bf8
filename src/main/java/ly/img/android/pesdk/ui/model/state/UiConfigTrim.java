/*
 * Settings object for the trim tool with no fields of its own. Only the superclass state, tracked
 * by the single CONFIG_DIRTY flag, goes through the Parcel, so writeToParcel and the Parcel
 * constructor just delegate to super.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.model.state.manager.Settings;

public class UiConfigTrim extends Settings<UiConfigTrim.DirtyFlag> {
  public static final Parcelable.Creator<UiConfigTrim> CREATOR = new Parcelable.Creator<UiConfigTrim>() {
      @Override
      public UiConfigTrim createFromParcel(Parcel in) {
          return new UiConfigTrim(in);
      }

      @Override
      public UiConfigTrim[] newArray(int size) {
          return new UiConfigTrim[size];
      }
  };

    public enum DirtyFlag {
        CONFIG_DIRTY
    }

    public UiConfigTrim() {
        super(DirtyFlag.class);
    }

  @Override

  public boolean C() {
    return false;
  }

  @Override

  public int describeContents() {
    return 0;
  }

  @Override

  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

  public UiConfigTrim(Parcel in) {
    super(in);
  }
}
