// Stand-in for an obfuscated preference store of the photo-editor SDK (utils.e0_2): a is the SDK's
// shared preferences, a(store, key) reads a key's value (its default while unset); a_2 is a key (a:
// its name, b: its default).
package ly.img.android.pesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import license.AppContext;

public final class e0_2 {
    public static final SharedPreferences a = AppContext.getContext().getSharedPreferences("imgly_preferences", Context.MODE_PRIVATE);

    public static Object a(e0_2 store, a_2 key) {
        Object value = a.getAll().get(key.a);
        return value != null ? value : key.b;
    }

    public static final class a_2 {
        public final String a;
        public final Object b;

        public a_2(String name, Object defaultValue) {
            this.a = name;
            this.b = defaultValue;
        }
    }
}
