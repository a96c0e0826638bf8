/*
 * Stand-in for an obfuscated holder of the photo-editor SDK (utils.o1_2): the typeface cache, by
 * font file name.
 */
package ly.img.android.pesdk.utils;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public final class o1_2 {
    public static final Map<String, Typeface> a = java.util.Collections.synchronizedMap(new HashMap<String, Typeface>());

    private o1_2() {
    }
}
