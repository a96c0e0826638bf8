package app.options;

import android.os.Parcel;
import android.os.Parcelable;

import app.flavor.FlavorListAdapter;

import ly.img.android.pesdk.ui.viewholder.SmallColorViewHolder;

import thug.life.photo.sticker.maker.R;

import assets.ColorAsset;

/**
 * A ObviLixItem for one color asset, with its own layout and SmallColorViewHolder.
 */
public final class SmallColorOption extends ObviLixItem {

    public final static Parcelable.Creator<SmallColorOption> CREATOR = new Parcelable.Creator<SmallColorOption>() {
        public SmallColorOption createFromParcel(Parcel in) {
            return new SmallColorOption(in);
        }

        public SmallColorOption[] newArray(int size) {
            return new SmallColorOption[size];
        }
    };

    public SmallColorOption(int id, ColorAsset colorAsset) {
        super(id, colorAsset);
    }

    /**
     * Adds no fields; both reading and writing are left to ObviLixItem, so the two sides stay
     * in step.
     */
    public SmallColorOption(Parcel in) {
        super(in);
    }

    @Override
    public int getLayoutId() {
        return R.layout.imgly_design_color_item;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public Class<? extends FlavorListAdapter.StatefulItemViewHolder> getViewHolderClass() {
        return SmallColorViewHolder.class;
    }
}
