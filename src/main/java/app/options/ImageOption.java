/*
 * A QuickOption2 that takes its type, description string resource and image straight from the
 * caller instead of deriving them from the type, and uses the option list item layout. It adds no
 * parcel fields, so reading and writing are left entirely to QuickOption2.
 */
package app.options;

import android.os.Parcel;

import ly.img.android.pesdk.backend.decoder.ImageSource;

import thug.life.photo.sticker.maker.R;

public final class ImageOption extends QuickOption2 {
    public final static Creator<ImageOption> CREATOR = new Creator<ImageOption>() {
        public ImageOption createFromParcel(Parcel in) {
            return new ImageOption(in);
        }

        public ImageOption[] newArray(int size) {
            return new ImageOption[size];
        }
    };

    public ImageOption(int type, int stringId, ImageSource image) {
        super(type, stringId, image);
    }

    public ImageOption(Parcel in) {
        super(in);
    }

    @Override
    public int getLayoutId() {
        return R.layout.imgly_list_item_option;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

}
