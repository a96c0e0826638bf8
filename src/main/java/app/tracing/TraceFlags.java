/*
 * Renders a bitmask of tracing flags as text from a table of single-bit values and their names.
 * toFlagString returns ALL for the full mask, NONE for zero, and otherwise the matched names in
 * table order with "|" as separator.
 */
package app.tracing;

import androidx.lifecycle.l0_2;

import java.util.ArrayList;
import java.util.List;

import wc.e;

import xc.j_2;

public final class TraceFlags {
  public static final List<e<Long, String>> flagNames = l0_2.s(new e[]{new e<Long, String>(0L, "NONE"), new e<Long, String>(1L, "REST"), new e<Long, String>(2L, "LAYOUT"), new e<Long, String>(4L, "API_CALLS"), new e<Long, String>(8L, "VIDEO_CAPTURE"), new e<Long, String>(16L, "LIFECYCLE"), new e<Long, String>(32L, "AUTOMATIC_EVENT_DETECTION"), new e<Long, String>(64L, "VIDEO_ENCODING"), new e<Long, String>(128L, "NETWORK_INTERCEPTING"), new e<Long, String>(256L, "AUTO_INTEGRATION"), new e<Long, String>(512L, "ORIENTATION_CHANGES"), new e<Long, String>(1024L, "RENDERING_HISTOGRAM"), new e<Long, String>(2048L, "SESSION"), new e<Long, String>(4096L, "VISITOR"), new e<Long, String>(8192L, "IDENTIFICATION"), new e<Long, String>(16384L, "RECORD"), new e<Long, String>(32768L, "STORAGE"), new e<Long, String>(65536L, "CRASH_TRACKING"), new e<Long, String>(131072L, "CUSTOM_EVENTS"), new e<Long, String>(262144L, "SCREEN_CAPTURE"), new e<Long, String>(524288L, "BLACKLISTING"), new e<Long, String>(1048576L, "JSON"), new e<Long, String>(2097152L, "CONSISTENCY"), new e<Long, String>(4194304L, "RECORD_STORAGE"), new e<Long, String>(8388608L, "INTERNAL_ERROR_LOG"), new e<Long, String>(16777216L, "JOB"), new e<Long, String>(33554432L, "THREAD"), new e<Long, String>(67108864L, "BRIDGE_WIREFRAME"), new e<Long, String>(134217728L, "API")});

  public static final String toFlagString(long j) {
    String string = "";
    // 268435455 has every flag bit set
    if (j != 268435455L) {
      // Zero needs its own case because the loop never matches the 0/NONE entry, so zero would
      // collect no names.
      if (j == 0L) {
        string = "NONE";
      } else {
        ArrayList arrayList = new ArrayList();
        // Bits outside the table are ignored, so -1 has every table bit set yet lists all 28 names
        // instead of ALL.
        for (e pair : flagNames) {
          // An entry matches when all its bits are in j and the overlap is nonzero; j = 5 matches
          // 1 (REST) and 4 (API_CALLS).
          long longValue = (((Number) pair.t).longValue() & j) == ((Number) pair.t).longValue() && (((Number) pair.t).longValue() & j) != 0 ? 1 : 0;
          if (longValue != 0) {
            arrayList.add((String) pair.u);
          }
        }
        string = j_2.L(arrayList, "|", null, null, FlagNameMapper.INSTANCE, 30);
      }
    } else {
      string = "ALL";
    }
    return string;
  }
}
