package app.util;

import kotlin.Unit;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.SparseArray;

import app.assets.values.l_2;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import app.sticker.filters.fv0;
import app.sticker.filters.hd2;
import app.sticker.filters.id2;
import app.sticker.filters.jr0;
import app.sticker.filters.st1;
import app.sticker.filters.wu;
import app.sticker.filters.ya0;

import v6.a0_2;
import v6.o;
import v6.w3_2;

/**
 * The roles of ObjectPool other than the pool (branch split from app/util/ObjectPool.java: the
 * lines are moved, not rewritten).
 */
public class ObjectPoolBranches extends ObjectPool implements s5.d_2, st1, jr0, a0_2 {

    @Override
    public final void f(Object obj) {
        ((ya0) obj).k0((String) this.source, (wu) this.pool);
    }

    public final hd2 getByKey(int i) {
        return (hd2) Objects.requireNonNull((hd2) ((SparseArray) this.pool).get(i));
    }

    public final boolean isSet(int i) {
        return ((q6.a_2) this.source).a.get(i);
    }

    @Override
    public final w3_2 c(o observable) {
        ((w3_2) this.source).e((String) this.pool, observable);
        return (w3_2) this.source;
    }

    @Override
    public final void m(Throwable th) {
    }

    public ObjectPoolBranches() {
        this.type = 0;
        this.source = new AtomicReference();
        this.pool = new s.a_2();
    }

    public ObjectPoolBranches(String str, wu payload) {
        this.type = 2;
        this.source = str;
        this.pool = payload;
    }

    public ObjectPoolBranches(fv0 source) {
        this.type = 3;
        this.pool = source;
    }

    public ObjectPoolBranches(hd2 filter, String str) {
        this.type = 5;
        this.source = filter;
        this.pool = str;
    }

    /**
     * Copies only the keys listed in filterSet, in that order. A key missing from sparseArray
     * throws NullPointerException here rather than later in getByKey.
     */
    public ObjectPoolBranches(q6.a_2 filterSet, SparseArray sparseArray) {
        this.type = 4;
        this.source = filterSet;
        SparseArray sparseArray2 = new SparseArray(filterSet.b());
        for (int i = 0; i < filterSet.b(); i++) {
            int keyAt = filterSet.a(i);
            sparseArray2.append(keyAt, Objects.requireNonNull((hd2) sparseArray.get(keyAt)));
        }
        this.pool = sparseArray2;
    }

    public final Object obtainInto(we.e renderState) {
        Object obtain = obtain();
        // With no renderState the object is returned as is. Otherwise only we.d_2, Bitmap and Rect
        // are accepted, and anything else throws.
        if (renderState != null) {
            if (obtain instanceof we.d_2) {
                we.d_2 poolable = (we.d_2) obtain;
                renderState.v.j(poolable);
                renderState.d(poolable);
            } else if (obtain instanceof Bitmap) {
                Bitmap bitmap = (Bitmap) obtain;
                // A Bitmap or Rect is wrapped in a fresh we.e. It is linked from the old v before
                // it replaces v, so the chain stays connected.
                we.e renderState2 = (we.e) we.e.w.a();
                renderState2.u = bitmap;
                renderState.v.j(renderState2);
                renderState.v = renderState2;
            } else if (obtain instanceof Rect) {
                Rect rect = (Rect) obtain;
                we.e renderState3 = (we.e) we.e.w.a();
                renderState3.u = rect;
                renderState.v.j(renderState3);
                renderState.v = renderState3;
            } else {
                // A null from the creator is reported with the class of wc.i_2.a instead of
                // raising NullPointerException.
                throw new wc.d_2(l_2.q("Obtain with pool not supported for class:", (obtain == null ? Unit.INSTANCE : obtain).getClass()));
            }
        }
        return obtain;
    }

    @Override
    public final void d_6(Object obj) {
        switch (this.type) {
            case 5: {
                id2 filterResult = (id2) obj;
                return;
            }
            default: {
                id2 filterResult = (id2) obj;
                return;
            }
        }
    }
}
