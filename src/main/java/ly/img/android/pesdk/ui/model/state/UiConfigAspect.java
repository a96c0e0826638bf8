/*
 * Settings object holding the crop aspect choices and a ratio mode. The aspect list is built in
 * the no-arg constructor, and both fields are saved to a Parcel after the superclass state.
 * Constructor order fixes list order: the original-aspect entry, free crop with its own icon,
 * square crop, then three AspectToggleItem pairs that each join two AspectOption ids.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.manager.Settings;

import app.util.list.KeyedItemList;

import option.AspectOption;
import app.options.AspectToggleItem;
import option.OriginalAspectOption;



import thug.life.photo.sticker.maker.R;

/**
 * This item holds all needed configurations for the aspect tool in the PE.SDK
 */
public class UiConfigAspect extends Settings<UiConfigAspect.DirtyFlag> {

  /**
   * This list holds the {@link AspectOption} items that represent the aspects of the
   * aspect tool section
   */
  public KeyedItemList<AspectOption> aspects;
  /**
   * This value holds the ratio mode of the aspects.
   */
  public int ratioMode = 2;
  public static final Parcelable.Creator<UiConfigAspect> CREATOR = new Parcelable.Creator<UiConfigAspect>() {
      @Override
      public UiConfigAspect createFromParcel(Parcel in) {
          return new UiConfigAspect(in);
      }

      @Override
      public UiConfigAspect[] newArray(int size) {
          return new UiConfigAspect[size];
      }
  };

    public enum DirtyFlag {
        CONFIG_DIRTY
    }

    public UiConfigAspect() {
        super(DirtyFlag.class);

        aspects = new KeyedItemList<>();
        aspects.add(new OriginalAspectOption());
        aspects.add(new AspectOption(
            "imgly_crop_free", R.string.pesdk_transform_button_freeCrop,
            ImageSource.create(R.drawable.imgly_icon_custom_crop)
        ));
        aspects.add(new AspectOption(
            "imgly_crop_1_1", R.string.pesdk_transform_button_squareCrop
        ));
        // Each toggle item holds two AspectOption ids whose numbers are reversed; here 16:9 is
        // paired with 9:16.
        aspects.add(new AspectToggleItem(
            new AspectOption("imgly_crop_16_9"),
            new AspectOption("imgly_crop_9_16")
        ));
        aspects.add(new AspectToggleItem(
            new AspectOption("imgly_crop_4_3"),
            new AspectOption("imgly_crop_3_4")
        ));
        aspects.add(new AspectToggleItem(
            new AspectOption("imgly_crop_3_2"),
            new AspectOption("imgly_crop_2_3")
        ));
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
    dest.writeList(this.aspects);
    // ratioMode is stored minus one and the Parcel constructor adds one back. The default 2 is
    // written as 1 and restored as 2, so both offsets must change together.
    dest.writeInt(this.ratioMode - 1);
  }

  public UiConfigAspect(Parcel in) {
    super(in);
    this.aspects = new KeyedItemList<>();
    // Aspects are read before ratioMode to match the write order.
    this.aspects = KeyedItemList.readFromParcel(in, AspectOption.class.getClassLoader());
    this.ratioMode = in.readInt() + 1;
  }
}
