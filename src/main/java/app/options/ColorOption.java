/*
 * An IconOption whose icon is drawn from a color fill object rather than a fixed image; the fill
 * and a color index travel through the parcel after the IconOption fields. The bitmap returned
 * depends on colorIndex, which starts at 0.
 */
package app.options;

import android.graphics.Bitmap;
import android.os.Parcel;

import ly.img.android.pesdk.backend.decoder.ImageSource;

import thug.life.photo.sticker.maker.R;

public final class ColorOption extends IconOption {
    public static final Creator<ColorOption> CREATOR = new Creator<ColorOption>() {
        public ColorOption createFromParcel(Parcel in) {
            return new ColorOption(in);
        }

        public ColorOption[] newArray(int size) {
            return new ColorOption[size];
        }
    };

    public ly.img.android.pesdk.utils.h_2 colorFill;
    public int colorIndex = 0;

    public ColorOption(int type) {
        super(type);
        // The fill object is built from two drawables, passed in this order.
        colorFill = new ly.img.android.pesdk.utils.h_2(
                ImageSource.create(R.drawable.imgly_icon_option_sticker_color_bg),
                ImageSource.create(R.drawable.imgly_icon_option_sticker_color_fill)
        );
    }

    public ColorOption(Parcel in) {
        super(in);
        // Read in the same order writeToParcel writes: the fill parcelable first, then the index.
        colorFill = in.readParcelable(ly.img.android.pesdk.utils.h_2.class.getClassLoader());
        colorIndex = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(colorFill, flags);
        dest.writeInt(colorIndex);
    }

    // The icon is drawn from the color fill for the current color index.
    @Override
    public Bitmap getBitmapForSize(int size) {
        // The requested size is not used.
        return colorFill.a(colorIndex);
    }

}
