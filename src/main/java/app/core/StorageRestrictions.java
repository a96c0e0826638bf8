/*
 * Value object describing the limits for a storage path: the maximum occupied space and share, the
 * excluded file extensions and a log tag, plus a minimum free space that the constructor fixes
 * rather than takes from the caller. equals, hashCode and toString cover all six fields.
 */
package app.core;

import app.editor.coroutines.HashUtils;
import gallery.TextJoiner;
import java.util.List;

public final class StorageRestrictions {
    public final String path;
    public final long maxOccupiedSpace;
    public final float maxOccupiedPercentage;
    public final long minStorageSpaceLeft;
    public final List<String> excludedFileExtensions;
    public final String logTag;

    public StorageRestrictions(String path, long maxOccupiedSpace, float maxOccupiedPercentage, List excludedFileExtensions, String logTag) {
        this.path = path;
        this.maxOccupiedSpace = maxOccupiedSpace;
        this.maxOccupiedPercentage = maxOccupiedPercentage;
        // Always this constant, so every instance carries the same value and equality never
        // differs on it.
        this.minStorageSpaceLeft = 50000000L;
        this.excludedFileExtensions = excludedFileExtensions;
        this.logTag = logTag;
    }

    @Override
    public final int hashCode() {
        // Folds path, maxOccupiedSpace, the float share through HashUtils.combine,
        // minStorageSpaceLeft, the extension list and logTag with multiplier 31. The list's hash
        // depends on the order of its elements.
        return this.logTag.hashCode() + ((this.excludedFileExtensions.hashCode() + ((Long.hashCode(this.minStorageSpaceLeft) + HashUtils.combine(this.maxOccupiedPercentage, (Long.hashCode(this.maxOccupiedSpace) + (this.path.hashCode() * 31)) * 31, 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder b = android.support.v4.media.e.b("StorageRestrictions(path=");
        b.append(this.path);
        b.append(", maxOccupiedSpace=");
        b.append(this.maxOccupiedSpace);
        b.append(", maxOccupiedPercentage=");
        b.append(this.maxOccupiedPercentage);
        b.append(", minStorageSpaceLeft=");
        b.append(this.minStorageSpaceLeft);
        b.append(", excludedFileExtensions=");
        b.append(this.excludedFileExtensions);
        b.append(", logTag=");
        return TextJoiner.join(b, this.logTag, ')');
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof StorageRestrictions)) {
                return false;
            }
            StorageRestrictions that = (StorageRestrictions) obj;
            // path and the other object references are dereferenced without null checks, so a null
            // path throws NullPointerException here.
            if (this.path.equals(that.path)) {
                // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f. The
                // extension lists compare by List.equals, so the same extensions in another order
                // are unequal.
                if (this.maxOccupiedSpace == that.maxOccupiedSpace && Float.compare(this.maxOccupiedPercentage, that.maxOccupiedPercentage) == 0 && this.minStorageSpaceLeft == that.minStorageSpaceLeft && this.excludedFileExtensions.equals(that.excludedFileExtensions) && this.logTag.equals(that.logTag)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
