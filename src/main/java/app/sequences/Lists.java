/*
 * Drains a Sequence into a new ArrayList in iteration order and hands it to Kotlin's
 * optimizeReadOnlyList, which gives an empty or single-element list for zero or one item and the
 * list itself otherwise. An endless sequence never returns.
 */
package app.sequences;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Lists {
    // Collects all elements of the sequence into a list.
    public static final List toList(Sequence sequence) {
        ArrayList arrayList = new ArrayList();
        Iterator it = sequence.iterator();
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return CollectionsKt.optimizeReadOnlyList(arrayList);
    }
}
