/*
 * Maps an integer option type to a description string and an icon and passes both, with the type,
 * to QuickOption2. Both lookups run in the constructor, so a type missing from either switch
 * throws a RuntimeException before the object exists. Instances are Parcelable through CREATOR and
 * add no fields of their own; only four types report themselves as selectable.
 */
package app.options;

import android.os.Parcel;

import ly.img.android.pesdk.backend.decoder.ImageSource;

import thug.life.photo.sticker.maker.R;

public class IconOption extends QuickOption2 {
    public final static Creator<IconOption> CREATOR = new Creator<IconOption>() {
        public IconOption createFromParcel(Parcel in) {
            return new IconOption(in);
        }

        public IconOption[] newArray(int size) {
            return new IconOption[size];
        }
    };

    public IconOption(int type) {
        // For type 3 the lookups give the flipH string and the horizontal flip icon. Types 0, 8
        // and 9 have a string but no icon, so iconResIdFor throws for them; type 15 and any other
        // unlisted value already fail in stringResIdFor.
        super(type, stringResIdFor(type), ImageSource.create(iconResIdFor(type)));
    }

    private static int stringResIdFor(int type) {
        switch (type) {
            case 0:
                return R.string.pesdk_sticker_button_add;
            case 1:
            // Types 1 and 2 share the same color label.
            case 2:
                return R.string.pesdk_sticker_button_color;
            case 3:
                return R.string.pesdk_sticker_button_flipH;
            case 4:
                return R.string.pesdk_sticker_button_flipV;
            case 5:
                return R.string.pesdk_sticker_button_straighten;
            case 6:
                return R.string.pesdk_sticker_button_bringToFront;
            case 7:
                return R.string.pesdk_sticker_button_delete;
            case 8:
                return R.string.pesdk_common_button_redo;
            case 9:
                return R.string.pesdk_common_button_undo;
            case 10:
                return R.string.pesdk_sticker_button_contrast;
            case 11:
                return R.string.pesdk_sticker_button_saturation;
            case 12:
                return R.string.pesdk_sticker_button_brightness;
            case 13:
                return R.string.pesdk_sticker_button_opacity;
            case 14:
                return R.string.pesdk_sticker_button_replace;
            case 16:
                return R.string.pesdk_sticker_button_duration;
            default:
                throw new RuntimeException("Option not supported id:" + type);
        }
    }

    private static int iconResIdFor(int type) {
        switch (type) {
            case 1:
            // Types 1 and 2 also share one color background icon.
            case 2:
                return R.drawable.imgly_icon_default_color_bg;
            case 3:
                return R.drawable.imgly_icon_option_flip_horizontal;
            case 4:
                return R.drawable.imgly_icon_option_flip_vertical;
            case 5:
                return R.drawable.imgly_icon_straighten;
            case 6:
                return R.drawable.imgly_icon_to_front;
            case 7:
                return R.drawable.imgly_icon_delete;
            case 10:
                return R.drawable.imgly_icon_option_sticker_contrast;
            case 11:
                return R.drawable.imgly_icon_option_sticker_saturation;
            case 12:
                return R.drawable.imgly_icon_option_sticker_brightness;
            case 13:
                return R.drawable.imgly_icon_option_opacity;
            case 14:
                return R.drawable.imgly_icon_replace;
            case 16:
                return R.drawable.imgly_icon_option_sprite_duration;
            default:
                throw new RuntimeException("Option not supported");
        }
    }

    /**
     * No fields are added here, so the parcel is read entirely by QuickOption2.
     */
    public IconOption(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.imgly_list_item_option;
    }

    // Only the brightness, contrast, saturation and opacity options stay selected.
    @Override
    public final boolean isSelectable() {
        return id == 12 || id == 10 || id == 11
                || id == 13;
    }

    @Override
    public boolean hasImageSource() {
        // A ColorOption reports no image source, since its bitmap comes from its color fill
        // instead.
        return !(this instanceof ColorOption);
    }
}
