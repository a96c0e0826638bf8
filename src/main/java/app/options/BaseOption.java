package app.options;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.view.View;

import app.flavor.FlavorItem;
import app.flavor.FlavorListAdapter;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.viewholder.DefaultViewHolder;

/**
 * Base of the list options, holding a description text and an optional icon.
 */
public abstract class BaseOption implements FlavorItem {

    public String text;

    public boolean selectable = true;

    public ImageSource imageSource;


    /**
     * Constructor for the {@link BaseOption}.
     *
     * @param text              The description text
     * @param image             The icon
     */
    public BaseOption(String text, ImageSource image) {
        this.text = text;
        imageSource = image;
    }


    @Override
    public Class<? extends FlavorListAdapter.ItemViewHolder> getViewHolderClass() {
        return DefaultViewHolder.class;
    }

    /**
     * Does nothing by default; subclasses bind their own views.
     */
    @Override
    public void bindView(View view) {

    }

    /**
     * Leaves text and imageSource null.
     */
    public BaseOption() {
    }

    /**
     * Reads text and then the image source, matching writeToParcel.
     */
    public BaseOption(Parcel in) {
        text = in.readString();
        imageSource = in.readParcelable(ImageSource.class.getClassLoader());
    }

    /**
     * 0 means there is no image source.
     */
    public int getResourceId() {
        return imageSource != null ? imageSource.getResourceId() : 0;
    }

    /**
     * With this class's getResourceId, a null imageSource yields 0, so a source is only created
     * when a subclass overrides getResourceId.
     */
    public final ImageSource getOrCreateImageSource() {
        if (imageSource == null && getResourceId() != 0) {
            imageSource = ImageSource.create(getResourceId());
        }
        return imageSource;
    }

    public boolean hasImageSource() {
        return imageSource != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeParcelable(imageSource, flags);
    }

    /**
     * The argument is ignored; the layout comes from getLayoutId alone.
     */
    @Override
    public int getLayout(String dummy) {
        return getLayoutId();
    }

    public abstract int getLayoutId();


    /**
     * selectable backs isEnabled and setEnabled only; it is separate from the isSelectable that
     * subclasses override.
     */
    @Override
    public boolean isEnabled() {
        return selectable;
    }

    @Override
    public void setEnabled(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * @return The bitmap of the set imageSource in its own size
     * @see #getBitmapForSize(int)
     */
    public Bitmap getDefaultBitmap() {
        return getBitmapForSize(-1);
    }

    /**
     * @param size Requested width and height of the bitmap
     * @return The bitmap of the set imageSource, or null if there is none
     */
    public Bitmap getBitmapForSize(int size) {
        // Returns null when no image source is set.
        return imageSource != null
                ? imageSource.getBitmap(size, size, false)
                : null;
    }

    public String getText() {
        return text;
    }


}
