/*
 * A named sticker category carrying a description, an icon and a list of StickerDescriptor items
 * held in a k_2. The items are written with writeList after the AbstractOption fields and read
 * back through k_2.u.a with the StickerDescriptor class loader. Equality needs both the same name
 * and equal items, while the hash code uses the items alone, so equal categories still hash alike.
 */
package app.options;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import collection.AssetCollector;

import ly.img.android.pesdk.backend.decoder.ImageSource;

import thug.life.photo.sticker.maker.R;

import app.assets.items.StickerAsset;

public final class StickerCategory extends AbstractOption {

    public final static Parcelable.Creator<StickerCategory> CREATOR = new Parcelable.Creator<StickerCategory>() {
        public StickerCategory createFromParcel(Parcel in) {
            return new StickerCategory(in);
        }

        public StickerCategory[] newArray(int size) {
            return new StickerCategory[size];
        }
    };

    public final ly.img.android.pesdk.utils.k_2<StickerDescriptor> items;


    public StickerCategory(String name,
                           int descriptionResId,
                           ImageSource icon,
                           List<StickerDescriptor> items) {
        super(name, descriptionResId, icon);
        this.items = new ly.img.android.pesdk.utils.k_2<>();
        // The caller's list is passed to G on a fresh k_2 rather than being stored directly.
        this.items.G(items);
    }


    public StickerCategory(Parcel in) {
        super(in);
        // The loader is needed to rebuild the StickerDescriptor elements that writeList wrote.
        ClassLoader loader = StickerDescriptor.class.getClassLoader();
        this.items = ly.img.android.pesdk.utils.k_2.u.a(in, loader);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(this.items);
    }


    @Override
    public int getLayoutId() {
        return R.layout.imgly_list_item_sticker_category;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public boolean equals(final Object o) {
        // instanceof also rejects null, and since the class is final no subclass can match.
        if (!(o instanceof StickerCategory)) {
            return false;
        }
        StickerCategory otherCategory = (StickerCategory) o;
        // Two categories with the same name but different items are not equal, whereas
        // AbstractOption compares identifiers only.
        return this.name.equals(otherCategory.name) && this.items.equals(otherCategory.items);
    }

    @Override
    public int hashCode() {
        // Equal categories have equal items, so hashing on the items alone keeps the equals and
        // hashCode contract.
        return items.hashCode();
    }

    @Override
    @Deprecated
    public <T extends StickerAsset> T resolve(AssetCollector<T> collector) {
        // Still resolves by the inherited identifier, which is the category name.
        return super.resolve(collector);
    }
}
