/*
 * A TextIconOption built with type 0 whose icon switches between two drawables according to the
 * enabled flag, which starts false. hasImageSource returns false, so the option does not report a
 * stored image source. Neither the flag nor the icons are written to the parcel, so an instance
 * read from a parcel starts disabled with fresh icon sources.
 */
package app.options;

import android.graphics.Bitmap;
import android.os.Parcel;

import ly.img.android.pesdk.backend.decoder.ImageSource;

import thug.life.photo.sticker.maker.R;

public final class ObviLixOption extends TextIconOption {
    public final static Creator<ObviLixOption> CREATOR = new Creator<ObviLixOption>() {
        public ObviLixOption createFromParcel(Parcel in) {
            return new ObviLixOption(in);
        }

        public ObviLixOption[] newArray(int size) {
            return new ObviLixOption[size];
        }
    };

    public ImageSource enabledIcon = ImageSource.create(
            R.drawable.imgly_icon_option_text_design_inverted_enabled);
    public ImageSource disabledIcon = ImageSource.create(
            R.drawable.imgly_icon_option_text_design_inverted_disabled);
    /**
     * Read on every getBitmapForSize call, so changing it changes the next icon returned.
     */
    public boolean enabled = false;

    public ObviLixOption() {
        super(0);
    }

    public ObviLixOption(Parcel in) {
        super(in);
    }

    @Override
    public boolean hasImageSource() {
        return false;
    }

    // The icon reflects whether the inverted design is enabled; the size is not used.
    @Override
    public Bitmap getBitmapForSize(int size) {
        if (enabled) {
            return enabledIcon.getBitmap();
        } else {
            return disabledIcon.getBitmap();
        }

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
