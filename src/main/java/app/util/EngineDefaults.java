/*
 * Builds one shared default t_2 at class load from Object.class in all three class slots and a
 * one-element list holding a k_2. Each instance also holds an s.a_2 cache keyed by i_2 and an
 * atomic reference to an i_2.
 */
package app.util;

import app.view.util.l0_2;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import m3.i_2;

import s2.k_2;
import s2.t_2;

public final class EngineDefaults {
    public static final t_2<?, ?, ?> defaultInstance;

    public final s.a_2<i_2, t_2<?, ?, ?>> cache = new s.a_2<>();

    public final AtomicReference<i_2> currentKey = new AtomicReference<>();

    static {
        k_2 addItem = new k_2(Object.class, Object.class, Object.class, Collections.emptyList(), new l0_2(), null);
        defaultInstance = new t_2(Object.class, Object.class, Object.class, Collections.singletonList(addItem), null);
    }
}
