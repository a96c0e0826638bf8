/*
 * Settings object holding a filter list that starts empty, since nothing here adds to it. Only
 * this list is parceled after the superclass state. It is written with writeList and read back
 * through KeyedItemList.readFromParcel with AbstractOption's class loader, which CREATOR reaches
 * through the Parcel constructor.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.model.state.manager.Settings;

import app.util.list.KeyedItemList;

import app.options.AbstractOption;

public class UiConfigFilter extends Settings<UiConfigFilter.DirtyFlag> {
  /**
   * This list holds the {@link AbstractOption} items that represent the filters of the
   * filter tool section
   */
  public KeyedItemList<AbstractOption> filters = new KeyedItemList<>();
  public static final Parcelable.Creator<UiConfigFilter> CREATOR = new Parcelable.Creator<UiConfigFilter>() {
      @Override
      public UiConfigFilter createFromParcel(Parcel in) {
          return new UiConfigFilter(in);
      }

      @Override
      public UiConfigFilter[] newArray(int size) {
          return new UiConfigFilter[size];
      }
  };

    public enum DirtyFlag {
        CONFIG_DIRTY
    }

    public UiConfigFilter() {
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
    dest.writeList(this.filters);
  }

  public UiConfigFilter(Parcel in) {
    super(in);
    // The class loader lets the parcel recreate the AbstractOption subclasses stored in the list.
    this.filters = KeyedItemList.readFromParcel(in, AbstractOption.class.getClassLoader());
  }
}
