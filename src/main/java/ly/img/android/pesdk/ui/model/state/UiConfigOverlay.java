/*
 * Settings object for the overlay tool with two lists. overlays starts empty, while blendModes is
 * filled in the no-arg constructor with nine BlendModeOption entries, each pairing a label string
 * with a BlendMode. Both lists are parceled after the superclass state, overlays first, and the
 * Parcel constructor reads them back in the same order.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.model.state.manager.Settings;

import app.blend.BlendMode;

import app.util.list.KeyedItemList;

import app.options.BlendModeOption;
import app.options.OverlayOption;

import thug.life.photo.sticker.maker.R;

public class UiConfigOverlay extends Settings<UiConfigOverlay.DirtyFlag> {
  /**
   * This list holds the {@link OverlayOption} items of the overlay tool.
   */
  public KeyedItemList<OverlayOption> overlays = new KeyedItemList<>();
  /**
   * This list holds the {@link BlendModeOption} items that represent the blend modes
   * of the overlay tool.
   */
  public KeyedItemList<BlendModeOption> blendModes;
  public static final Parcelable.Creator<UiConfigOverlay> CREATOR = new Parcelable.Creator<UiConfigOverlay>() {
      @Override
      public UiConfigOverlay createFromParcel(Parcel in) {
          return new UiConfigOverlay(in);
      }

      @Override
      public UiConfigOverlay[] newArray(int size) {
          return new UiConfigOverlay[size];
      }
  };

    public enum DirtyFlag {
        CONFIG_DIRTY
    }

    public UiConfigOverlay() {
        super(DirtyFlag.class);

        blendModes = new KeyedItemList<>();
        // List order is the order added here, starting with NORMAL and ending with COLOR_BURN; a
        // new mode needs both a label string and a BlendMode value.
        blendModes.add(new BlendModeOption(R.string.pesdk_overlay_button_blendModeNormal, BlendMode.NORMAL));
        blendModes.add(new BlendModeOption(R.string.pesdk_overlay_button_blendModeMultiply, BlendMode.MULTIPLY));
        blendModes.add(new BlendModeOption(R.string.pesdk_overlay_button_blendModeOverlay, BlendMode.OVERLAY));
        blendModes.add(new BlendModeOption(R.string.pesdk_overlay_button_blendModeScreen, BlendMode.SCREEN));
        blendModes.add(new BlendModeOption(R.string.pesdk_overlay_button_blendModeLighten, BlendMode.LIGHTEN));
        blendModes.add(new BlendModeOption(R.string.pesdk_overlay_button_blendModeSoftLight, BlendMode.SOFT_LIGHT));
        blendModes.add(new BlendModeOption(R.string.pesdk_overlay_button_blendModeHardLight, BlendMode.HARD_LIGHT));
        blendModes.add(new BlendModeOption(R.string.pesdk_overlay_button_blendModeDarken, BlendMode.DARKEN));
        blendModes.add(new BlendModeOption(R.string.pesdk_overlay_button_blendModeColorBurn, BlendMode.COLOR_BURN));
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
    // Overlays go before blendModes because the Parcel constructor depends on this order.
    dest.writeList(this.overlays);
    dest.writeList(this.blendModes);
  }

  public UiConfigOverlay(Parcel in) {
    // super(in) has to consume the superclass data before the lists are read; otherwise the list
    // reads would start at the wrong position.
    super(in);
    this.blendModes = new KeyedItemList<>();
    this.overlays = KeyedItemList.readFromParcel(in, OverlayOption.class.getClassLoader());
    // Each list uses its own element class loader so that OverlayOption and BlendModeOption items
    // can be recreated.
    this.blendModes = KeyedItemList.readFromParcel(in, BlendModeOption.class.getClassLoader());
  }
}
