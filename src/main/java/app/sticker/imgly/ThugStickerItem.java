/*
 * A sticker list item that reuses StickerDescriptor's data and parcel format. It only supplies its
 * own row layout and view holder class.
 */
package app.sticker.imgly;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrelia.stickereditor.imgly.ThugStickerViewHolder;

import app.flavor.FlavorListAdapter;
import app.options.StickerDescriptor;
import ly.img.android.pesdk.backend.decoder.ImageSource;

import thug.life.photo.sticker.maker.R;

public final class ThugStickerItem extends StickerDescriptor{
  /**
   * Rebuilds items through the parcel constructor, which reads what super.writeToParcel wrote. Any
   * field added here must be written and read in both places.
   */
  public static final Parcelable.Creator<ThugStickerItem> CREATOR = new Parcelable.Creator<ThugStickerItem>() {

    @Override
    public ThugStickerItem createFromParcel(Parcel parcel) {
      return new ThugStickerItem(parcel);
    }

    @Override
    public ThugStickerItem[] newArray(int i) {
      return new ThugStickerItem[i];
    }
  };

  public ThugStickerItem(String id, ImageSource icon) {
    super(id, icon);
  }

  public ThugStickerItem(Parcel parcel) {
    super(parcel);
  }

  @Override
  public int describeContents() {
    // Zero means the parcel carries no file descriptors.
    return 0;
  }

  @Override
  public int getLayoutId() {
    return R.layout.imgly_thug_sticker;
  }

  @Override
  public Class<? extends FlavorListAdapter.StatefulItemViewHolder> getViewHolderClass() {
    return ThugStickerViewHolder.class;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    super.writeToParcel(parcel, flags);
  }
}
