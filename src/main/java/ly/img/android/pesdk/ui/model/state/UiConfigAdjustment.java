/*
 * Settings object listing the adjustment tools and the undo/redo action row, each as an ordered
 * k_2 list built in the no-arg constructor. Both lists go through a Parcel after the superclass
 * state. writeToParcel writes tools then actions, and the Parcel constructor reads them back in
 * that same order through k_2.u.a. CREATOR calls that constructor when Android rebuilds the
 * object. Changes are tracked with the single CONFIG_DIRTY flag of the nested DirtyFlag enum.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.utils.k_2;

import app.options.FillSpaceOption;
import app.options.ImageOption;
import app.options.QuickOption2;
import app.options.UnselectedQuickOption;

import thug.life.photo.sticker.maker.R;

/**
 * This item holds all needed configurations for the adjustment tool in the PE.SDK
 */
public class UiConfigAdjustment extends Settings<UiConfigAdjustment.DirtyFlag> {
  /**
   * Android calls this to rebuild instances; createFromParcel delegates to the Parcel constructor,
   * so that constructor must stay in step with writeToParcel.
   */
  public static final Parcelable.Creator<UiConfigAdjustment> CREATOR = new Parcelable.Creator<UiConfigAdjustment>() {
      @Override
      public UiConfigAdjustment createFromParcel(Parcel in) {
          return new UiConfigAdjustment(in);
      }

      @Override
      public UiConfigAdjustment[] newArray(int size) {
          return new UiConfigAdjustment[size];
      }
  };

    public enum DirtyFlag {
        CONFIG_DIRTY
    }

    /**
   * This list holds the {@link ImageOption} that represent the tools of the adjustment tool section
   */
  public k_2<ImageOption> tools;

  /**
   * This list holds the {@link QuickOption2} that represent the action buttons (undo/redo) of the adjustment tool
   * section
   */
  public k_2<QuickOption2> actions;

    public UiConfigAdjustment() {
        super(DirtyFlag.class);

        // the first argument is the id of the adjustment tool
        tools = new k_2<>();
        // Each ImageOption takes an int id, a label string and an icon. Ids do not follow list
        // order: reset uses 14 and sits first, while gamma uses 3 in ninth place, so an item's
        // position says nothing about its id.
        tools.add(new ImageOption(
        14, R.string.pesdk_adjustments_button_reset,
        ImageSource.create(R.drawable.imgly_icon_reset)));

        tools.add(new ImageOption(
        7, R.string.pesdk_adjustments_button_brightnessTool,
        ImageSource.create(R.drawable.imgly_icon_option_brightness)));
        tools.add(new ImageOption(
        5, R.string.pesdk_adjustments_button_contrastTool,
        ImageSource.create(R.drawable.imgly_icon_option_contrast)));
        tools.add(new ImageOption(
        6, R.string.pesdk_adjustments_button_saturationTool,
        ImageSource.create(R.drawable.imgly_icon_option_saturation)));
        tools.add(new ImageOption(
        4, R.string.pesdk_adjustments_button_clarityTool,
        ImageSource.create(R.drawable.imgly_icon_option_clarity)));
        tools.add(new ImageOption(
        11, R.string.pesdk_adjustments_button_shadowTool,
        ImageSource.create(R.drawable.imgly_icon_option_shadow)));
        tools.add(new ImageOption(
        9, R.string.pesdk_adjustments_button_highlightTool,
        ImageSource.create(R.drawable.imgly_icon_option_highlight)));
        tools.add(new ImageOption(
        10, R.string.pesdk_adjustments_button_exposureTool,
        ImageSource.create(R.drawable.imgly_icon_option_exposure)));
        tools.add(new ImageOption(
        3, R.string.pesdk_adjustments_button_gammaTool,
        ImageSource.create(R.drawable.imgly_icon_option_gamma)));
        tools.add(new ImageOption(
        12, R.string.pesdk_adjustments_button_blacksTool,
        ImageSource.create(R.drawable.imgly_icon_option_blacks)));
        tools.add(new ImageOption(
        13, R.string.pesdk_adjustments_button_whitesTool,
        ImageSource.create(R.drawable.imgly_icon_option_whites)));
        tools.add(new ImageOption(
        8, R.string.pesdk_adjustments_button_temperatureTool,
        ImageSource.create(R.drawable.imgly_icon_option_tempature)));
        tools.add(new ImageOption(
        15, R.string.pesdk_adjustments_button_sharpnessTool,
        ImageSource.create(R.drawable.imgly_icon_option_sharpness)));

        // The row starts with a FillSpaceOption, then undo with id 0 and redo with id 1.
        actions = new k_2<>();
        actions.add(new FillSpaceOption());
        actions.add(new UnselectedQuickOption(0, R.drawable.imgly_icon_undo));
        actions.add(new UnselectedQuickOption(1, R.drawable.imgly_icon_redo));
    }

    @Override
  public boolean C() {
    return false;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The superclass state must be written first because the Parcel constructor calls super(in)
    // before it reads the lists.
    super.writeToParcel(dest, flags);
    dest.writeList(this.tools);
    dest.writeList(this.actions);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public UiConfigAdjustment(Parcel in) {
    super(in);
    // Reads must follow the write order; swapping these two lines would give each field the
    // other's data.
    this.tools = k_2.u.a(in, ImageOption.class.getClassLoader());
    this.actions = k_2.u.a(in, QuickOption2.class.getClassLoader());
  }
}
