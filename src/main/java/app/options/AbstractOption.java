package app.options;

import android.os.Parcel;

import collection.AssetCollector;

import ly.img.android.pesdk.backend.decoder.ImageSource;

import license.AppContext;

import app.assets.items.StickerAsset;

/**
 * An {@link BaseOption} identified by a name, with its description set by text or a string resource.
 */
public abstract class AbstractOption extends BaseOption {


    public final String name;


    /**
     * Constructor for the {@link AbstractOption} without icon.
     *
     * @param name              The name of the option, used as identifier
     * @param descriptionResId  The string resource id of the description
     */
    public AbstractOption(String name, int descriptionResId) {
        // The resource string is read once, here, so the stored text does not follow later
        // configuration changes.
        this(name, AppContext.get().getString(descriptionResId), null);
    }


    /**
     * Constructor for the {@link AbstractOption}.
     *
     * @param name              The name of the option
     * @param descriptionResId  The string resource id of the description
     * @param icon              The icon
     */
    public AbstractOption(String name, int descriptionResId, ImageSource icon) {
        this(name, AppContext.get().getString(descriptionResId), icon);
    }


    /**
     * Constructor for the {@link AbstractOption}.
     *
     * @param name              The name of the option, used as identifier
     * @param description       The description text
     * @param icon              The icon
     */
    public AbstractOption(String name, String description, ImageSource icon) {
        super(description, icon);
        this.name = name;
    }


    /**
     * Reads the base fields first and then name, the same order writeToParcel writes them.
     */
    public AbstractOption(Parcel in) {
        super(in);
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // name goes after the base fields; the Parcel constructor reads it back in that order.
        dest.writeString(name);
    }

    /**
     * Two options are equal only when they have the same class and the same identifier; text and
     * icon do not count.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AbstractOption that = (AbstractOption) o;

        // name must not be null, or equals and hashCode throw.
        return getIdentifier().equals(that.getIdentifier());
    }

    @Override
    public int hashCode() {
        // Hashes the identifier alone, so equal options get equal hashes.
        return getIdentifier().hashCode();
    }


    /**
     * Looks the asset up by this option's identifier.
     */
    public <T extends StickerAsset> T resolve(AssetCollector<T> collector) {
        return collector.getById(getIdentifier());
    }

    public String getIdentifier() {
        return name;
    }
}
