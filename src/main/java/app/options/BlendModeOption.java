/*
 * Wraps one BlendMode value as a list option named by the enum constant's name and described by a
 * string resource. It is Parcelable through CREATOR and stores the mode by ordinal, with -1
 * standing for null. Equality and hash code depend only on the blend mode, not on the name or
 * description inherited from AbstractOption.
 */
package app.options;

import android.os.Parcel;

import app.flavor.FlavorListAdapter;

import ly.img.android.pesdk.ui.viewholder.BlendModeViewHolder;

import thug.life.photo.sticker.maker.R;

import app.blend.BlendMode;

public final class BlendModeOption extends AbstractOption {

    public static final Creator<BlendModeOption> CREATOR = new Creator<BlendModeOption>() {
        public BlendModeOption createFromParcel(Parcel in) {
            return new BlendModeOption(in);
        }

        public BlendModeOption[] newArray(int size) {
            return new BlendModeOption[size];
        }
    };

    public BlendMode blendMode;

    public BlendModeOption(int nameId, final BlendMode blendMode) {
        super(blendMode.name(), nameId);
        this.blendMode = blendMode;
    }

    public BlendModeOption(Parcel in) {
        super(in);
        int blendMode = in.readInt();
        // Reverses writeToParcel: -1 maps back to null and any other value indexes
        // BlendMode.values(), so the enum order must match between writing and reading.
        this.blendMode = blendMode == -1 ? null : BlendMode.values()[blendMode];
    }

    @Override
    public Class<? extends FlavorListAdapter.StatefulItemViewHolder> getViewHolderClass() {
        return BlendModeViewHolder.class;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // Written after the superclass fields, matching the read order in the Parcel constructor.
        dest.writeInt(blendMode == null ? -1 : blendMode.ordinal());
    }

    @Override
    public int getLayoutId() {
        return R.layout.imgly_list_item_blend_mode;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final BlendModeOption bOption = (BlendModeOption) o;

        // Enum constants are compared by identity, and two options whose modes are both null count
        // as equal.
        return blendMode == bOption.blendMode;

    }

    @Override
    public int hashCode() {
        return blendMode != null ? blendMode.hashCode() : 0;
    }
}
