/*
 * Groups decoder entries into named buckets, each a list of data class, resource class and
 * decoder. Bucket names are remembered in first-use order, so lookups walk the buckets in that
 * order rather than the HashMap's. Both methods synchronize on the registry.
 */
package app.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.bumptech.glide.load.ResourceDecoder;

public final class ResourceDecoderRegistry {
    public final HashMap entriesByBucket = new HashMap();
    public final ArrayList bucketNames = new ArrayList();

    public static final class Entry<T, R> {
        public final ResourceDecoder<T, R> decoder;
        public final Class<T> dataClass;
        public final Class<R> resourceClass;

        public Entry(Class<T> cls, Class<R> cls2, ResourceDecoder<T, R> decoder) {
            this.dataClass = cls;
            this.resourceClass = cls2;
            this.decoder = decoder;
        }
    }

    /**
     * Adds the name only once and creates its list on first use. It returns the stored list
     * itself, so adding to that list registers entries.
     */
    public final synchronized List<Entry<?, ?>> getOrCreateBucket(String str) {
        if (!this.bucketNames.contains(str)) {
            this.bucketNames.add(str);
        }
        List list = (List) this.entriesByBucket.get(str);
        if (list == null) {
            list = new ArrayList();
            this.entriesByBucket.put(str, list);
        }
        return list;
    }

    public final synchronized <T, R> List<Class<R>> getResourceClasses(Class<T> cls, Class<R> cls2) {
        ArrayList<Class<R>> arrayList = new ArrayList<>();
        for (String bucket : (ArrayList<String>) this.bucketNames) {
            List list = (List) this.entriesByBucket.get(bucket);
            if (list == null) {
                continue;
            }
            for (Entry entry : (List<Entry>) list) {
                // Keeps an entry when the given data type is its data class or a subclass of it,
                // and its resource class fits cls2. Each resource class is kept once, in bucket
                // order, so with cls2 as Object.class every such entry's resource class is
                // collected.
                if (entry.dataClass.isAssignableFrom(cls) && cls2.isAssignableFrom(entry.resourceClass) && !arrayList.contains(entry.resourceClass)) {
                    arrayList.add(entry.resourceClass);
                }
            }
        }
        return arrayList;
    }
}
