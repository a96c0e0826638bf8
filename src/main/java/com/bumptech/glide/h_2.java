/*
 * Wraps the application context of the given context and exposes the objects passed to its
 * constructor as public fields for code that reads them from it. Every field is final except j,
 * which this class never sets.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.List;
import java.util.Map;

public final class h_2 extends ContextWrapper {
   public static final b_2 k = new b_2<>();
   public final t2.b_2 a;
   public final dh.a_2 c;
   public final Registry b;
   public final c_2.a_2 d;
   public final List<i3.h_2<Object>> e;
   public final Map<Class<?>, m_2<?, ?>> f;
   public final s2.m_2 g;
   public final i_2 h;
   public final int i;
   public i3.i_2 j;

   public h_2(
      Context context,
      t2.b_2 bitmapPool,
      Registry registry,
      dh.a_2 byteComparator,
      c_2.a_2 memoryCache,
      Map<Class<?>, m_2<?, ?>> modelLoaders,
      List<i3.h_2<Object>> requestListeners,
      s2.m_2 engine,
      i_2 options,
      int logLevel
   ) {
      // The base is the application context rather than the context passed in, so calls through
      // this wrapper resolve against the application.
      super(context.getApplicationContext());
      this.a = bitmapPool;
      this.b = registry;
      this.c = byteComparator;
      this.d = memoryCache;
      this.e = requestListeners;
      this.f = modelLoaders;
      this.g = engine;
      this.h = options;
      this.i = logLevel;
   }
}
