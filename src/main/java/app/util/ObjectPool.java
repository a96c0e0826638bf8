package app.util;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.SparseArray;


import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceArray;



import graphics.Poolable;

/**
 * One class serving several roles. The constructor that was used decides what source and pool
 * hold, and each method's casts assume that constructor.
 */
public class ObjectPool<T> {
    public final Object pool;
    // Selects which of the roles below this instance serves.
    public final int type;

    /**
     * Not final because the fv0 constructor leaves it null.
     */
    public Object source;

    public ObjectPool(Object obj, Object obj2, int i) {
        this.type = i;
        this.source = obj;
        this.pool = obj2;
    }

    /**
     * Pool mode: source holds the creator and pool holds i empty slots. With i of 0, every obtain
     * calls the creator.
     */
    public ObjectPool(int i, Function0 creator) {
        this.type = 8;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(creator, "creator");
        this.source = creator;
        this.pool = new AtomicReferenceArray(i);
    }

    // Takes a free slot from the pool, or creates a new object when every slot is empty.
    public final T obtain() {
        int length = ((AtomicReferenceArray) this.pool).length();
        if (length > 0) {
            int i = 0;
            do {
                int i2 = i + 1;
                // getAndSet empties the slot atomically, so two threads can never take the same
                // object.
                Object andSet = ((AtomicReferenceArray) this.pool).getAndSet(i, null);
                if (andSet != null) {
                    // Objects are reset when they are handed out, not when they are released.
                    if (andSet instanceof Poolable) {
                        ((Poolable) andSet).onPoolRelease();
                    }
                    return (T) andSet;
                }
                i = i2;
            } while (i < length);
        }
        return (T) ((Function0) this.source).invoke();
    }

    /** Takes an object from the pool (the same as obtain). */
    public T acquire() {
        return obtain();
    }

    // Puts the object back into the first empty slot; it is dropped when the pool is full.
    public final void release(Object obj) {
        // A we.d_2 is cut from its successor before it goes back into the pool, so a pooled object
        // never keeps that link.
        if (obj instanceof graphics.Recyclable) {
            graphics.Recyclable poolable = (graphics.Recyclable) obj;
            graphics.Recyclable next = poolable.getNext();
            poolable.setNext(null);
            if (next != null) {
                next.recycle();
            }
            poolable.onRecycle();
        }
        int length = ((AtomicReferenceArray) this.pool).length();
        if (length > 0) {
            int i = 0;
            do {
                int i2 = i + 1;
                // compareAndSet fills a slot only while it is empty, so concurrent releases never
                // overwrite each other.
                if (((AtomicReferenceArray) this.pool).compareAndSet(i, null, obj)) {
                    return;
                } else {
                    i = i2;
                }
            } while (i < length);
        }
    }
}
