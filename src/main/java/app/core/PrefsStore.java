/*
 * Combines static helpers with instance accessors over one app-private preferences file. The
 * static side builds query URLs, hex-encodes bytes, picks HPKE components from numeric ids, calls
 * listeners held in an AtomicReference, and maps names between two reserved-name tables. initTink
 * caches a primitive in the shared static field primitive, so only the first successful call does
 * the work. Each preference accessor fetches the file again through getPrefs, and every write uses
 * apply.
 */
package app.core;

import android.content.SharedPreferences;
import android.os.RemoteException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.json.JsonConvertible;
import app.json.JsonDecoder;

import app.sticker.filters.ay;
import app.sticker.filters.ay1;
import app.sticker.filters.by1;
import app.sticker.filters.cy1;
import app.sticker.filters.dv1;
import app.sticker.filters.gm2;
import app.sticker.filters.gy1;
import app.sticker.filters.i22;
import app.sticker.filters.ie1;
import app.sticker.filters.iv1;
import app.sticker.filters.l01;
import app.sticker.filters.ly1;
import app.sticker.filters.ou1;
import app.sticker.filters.ov1;
import app.sticker.filters.r22;
import app.sticker.filters.ru1;
import app.sticker.filters.so;
import app.sticker.filters.sx1;
import app.sticker.filters.x60;
import app.sticker.filters.xn0;
import app.sticker.filters.xx1;
import app.sticker.filters.yo;
import app.sticker.filters.zc0;

import thug.life.photo.sticker.maker.R;

public final class PrefsStore implements Marker2, d7.z1_2, q6.ne_2, gm2 {
   /**
    * Both instances have no per-instance state, so they read and write the same preferences file.
    */
   public static final PrefsStore instance = new PrefsStore();
   public static final PrefsStore sharedInstance = new PrefsStore();
   /**
    * This array and reservedParamNames hold 33 entries each and line up by position, for example
    * "ad_click" and "_ac" both sit at index 1. "_cmp" appears twice in the other array, at index
    * 16 and 32, next to "ga_campaign" and "firebase_campaign".
    */
   public static final String[] reservedEventNames = new String[]{
      "ad_activeview",
      "ad_click",
      "ad_exposure",
      "ad_query",
      "ad_reward",
      "adunit_exposure",
      "app_background",
      "app_clear_data",
      "app_exception",
      "app_remove",
      "app_store_refund",
      "app_store_subscription_cancel",
      "app_store_subscription_convert",
      "app_store_subscription_renew",
      "app_upgrade",
      "app_update",
      "ga_campaign",
      "error",
      "first_open",
      "first_visit",
      "in_app_purchase",
      "notification_dismiss",
      "notification_foreground",
      "notification_open",
      "notification_receive",
      "os_update",
      "session_start",
      "session_start_with_rollout",
      "user_engagement",
      "ad_impression",
      "screen_view",
      "ga_extra_parameter",
      "firebase_campaign"
   };
   public static final String[] adImpressionEvents = new String[]{"ad_impression"};
   public static final String[] reservedParamNames = new String[]{
      "_aa",
      "_ac",
      "_xa",
      "_aq",
      "_ar",
      "_xu",
      "_ab",
      "_cd",
      "_ae",
      "_ui",
      "app_store_refund",
      "app_store_subscription_cancel",
      "app_store_subscription_convert",
      "app_store_subscription_renew",
      "_ug",
      "_au",
      "_cmp",
      "_err",
      "_f",
      "_v",
      "_iap",
      "_nd",
      "_nf",
      "_no",
      "_nr",
      "_ou",
      "_s",
      "_ssr",
      "_e",
      "_ai",
      "_vs",
      "_ep",
      "_cmp"
   };
   public static final String[] ecommerceEventNames = new String[]{
      "purchase",
      "refund",
      "add_payment_info",
      "add_shipping_info",
      "add_to_cart",
      "add_to_wishlist",
      "begin_checkout",
      "remove_from_cart",
      "select_item",
      "select_promotion",
      "view_cart",
      "view_item",
      "view_item_list",
      "view_promotion",
      "ecommerce_purchase",
      "purchase_refund",
      "set_checkout_option",
      "checkout_progress",
      "select_content",
      "view_search_results"
   };
   public static final int[] bubbleLayoutAttrs = new int[]{
      R.attr.bl_arrowDirection,
      R.attr.bl_arrowHeight,
      R.attr.bl_arrowPosition,
      R.attr.bl_arrowWidth,
      R.attr.bl_bubbleColor,
      R.attr.bl_cornersRadius,
      R.attr.bl_strokeColor,
      R.attr.bl_strokeWidth
   };
   /**
    * Set only by initTink. Once it is non-null, initTink returns true at once without reading a
    * keyset again.
    */
   public static ru1 primitive;
   public static final zc0 pool = new zc0(1);
   public static final l01 codec = new l01();

   public static final URL buildUrl(UrlRequest request) {
      try {
         String url;
         if (request.useBaseUrl) {
            url = dh.l_2.q("", request.url);
         } else {
            url = request.url;
         }

         List<QueryParam> params = request.queryParams;
         dh.l_2.l(url, "url");
         StringBuilder builder = new StringBuilder(url);
         int index = 0;
         boolean hasParams = false;
         if (params != null && !params.isEmpty()) {
            hasParams = true;
         }

         if (hasParams) {
            // The '?' is added only when at least one parameter exists, so a null or empty list
            // returns the bare url.
            builder.append('?');
         }

         if (params != null) {
            for (Object item : params) {
               int nextIndex = index + 1;
               if (index < 0) {
                  androidx.lifecycle.l0_2.x();
                  throw null;
               }

               QueryParam param = (QueryParam) item;
               // Name and value are appended as given, with no encoding.
               builder.append(param.name + "=" + param.value);
               if (index != androidx.lifecycle.l0_2.n(params)) {
                  builder.append('&');
               }

               index = nextIndex;
            }
         }

         url = builder.toString();
         // A malformed result makes new URL throw MalformedURLException, which is checked; the
         // catch rethrows it unchanged.
         return new URL(url);
      } catch (Throwable e) {
         throw rethrowUnchecked(e);
      }
   }

   /**
    * Writes each byte as two lowercase hex digits, high nibble first, so the output is twice as
    * long as the input. For example, bytes {10, -1} give "0aff". An empty array gives an empty
    * string.
    */
   public static String toHex(byte[] bytes) {
      char[] digits = "0123456789abcdef".toCharArray();
      char[] out = new char[bytes.length + bytes.length];
      int i = 0;

      while (true) {
         int length = bytes.length;
         if (i >= length) {
            return new String(out);
         }

         // Masking with 255 maps a negative byte such as -1 to 255, so both digit lookups stay
         // within 0 to 15.
         int value = bytes[i] & 255;
         int high = value >> 4;
         out[i * 2] = digits[high];
         out[i * 2 + 1] = digits[value & 15];
         ++i;
      }
   }

   /**
    * Maps params.y() to an AEAD: 3 gives ay1 with 16, 4 gives ay1 with 32, and 5 gives by1. Any
    * other id throws IllegalArgumentException.
    */
   public static cy1 createHpkeAead(i22 params) throws InvalidAlgorithmParameterException {
      if (params.y() == 3) {
         return new ay1(16);
      } else if (params.y() == 4) {
         return new ay1(32);
      } else if (params.y() == 5) {
         return new by1();
      } else {
         throw new IllegalArgumentException("Unrecognized HPKE AEAD identifier");
      }
   }

   /**
    * Does nothing when the reference is empty. A NullPointerException or RemoteException from the
    * callback is logged and swallowed, so the caller never sees it. Other runtime exceptions still
    * propagate.
    */
   public static void invokeListener(AtomicReference reference, ie1 callback) {
      Object listener = reference.get();
      if (listener != null) {
         try {
            // the callback can throw RemoteException without declaring it
            if (false) {
               throw (RemoteException) null;
            }
            callback.d_6(listener);
         } catch (NullPointerException e) {
            x60.h("NullPointerException occurs when invoking a method from a delegating listener.", e);
         } catch (RemoteException e) {
            x60.i("#007 Could not call remote method.", e);
         }
      }
   }

   /**
    * Returns true if primitive is already cached or is created now. It returns false when no
    * keyset string is found, when the string can't be turned into bytes, when any check or
    * registration step throws GeneralSecurityException, or when the handle yields null. Reflection
    * failures from the fallback lookup propagate to the caller.
    */
   public static boolean initTink(q6.ta_2 methodProvider) throws IllegalAccessException, InvocationTargetException {
      if (primitive != null) {
         return true;
      } else {
         so flag = yo.k2;
         // The keyset is first read from the yo.k2 flag; a null or empty result falls through to
         // the reflective lookup below.
         String keyset = (String) n5.p_2.d.c.a(flag);
         if (keyset == null || keyset.length() == 0) {
            keyset = null;
            // With no provider, or no method found, keyset stays null and the call returns false.
            if (methodProvider != null) {
               Method method = methodProvider.c("hwvIMOeohSBrCWT4pVkQok22g/l0cZbbqOTmNbjObWwcwhLlaFMNibQmd2cIB1Vb", "24f7+wNdQe8HQwz0gPH2QIzxUp8iQNA20yBU7Dg74Sc=");
               if (method != null) {
                  // The fetched method is static: it is invoked with no receiver and no arguments,
                  // and its result is used as the keyset string.
                  keyset = (String) method.invoke((Object) null);
               }
            }

            if (keyset == null) {
               return false;
            }
         }

         byte[] keysetBytes;
         try {
            // An IllegalArgumentException while turning the string into bytes ends the call with
            // false instead of throwing.
            keysetBytes = q6.p9_2.b(keyset, true);
         } catch (IllegalArgumentException e) {
            return false;
         }

         try {
            dv1 handle = iv1.c(keysetBytes);

            // Entries are checked in order. The first one missing a type, primitive or catalogue
            // name throws, and the catch turns that into false.
            for (r22 entry : (List<r22>) sx1.a.x()) {
               if (entry.y().isEmpty()) {
                  throw new GeneralSecurityException("Missing type_url.");
               }

               if (entry.x().isEmpty()) {
                  throw new GeneralSecurityException("Missing primitive_name.");
               }

               if (entry.v().isEmpty()) {
                  throw new GeneralSecurityException("Missing catalogue_name.");
               }

               // Entries naming any of the eight listed catalogues are skipped. Any other
               // catalogue is looked up by name, and the result is passed to ov1 together with
               // entry.z().
               if (!entry.v().equals("TinkAead")
                     && !entry.v().equals("TinkMac")
                     && !entry.v().equals("TinkHybridDecrypt")
                     && !entry.v().equals("TinkHybridEncrypt")
                     && !entry.v().equals("TinkPublicKeySign")
                     && !entry.v().equals("TinkPublicKeyVerify")
                     && !entry.v().equals("TinkStreamingAead")
                     && !entry.v().equals("TinkDeterministicAead")) {
                  ou1 catalogue = ov1.a(entry.v());
                  ov1.j(catalogue.zza());
                  ov1.h(catalogue.a(), entry.z());
               }
            }

            ov1.j(new xx1());
            // primitive is assigned only here. If the handle returns null or throws, the field
            // stays null, so a later call tries the whole sequence again.
            primitive = (ru1) handle.c(ru1.class);
            if (primitive == null) {
               return false;
            }
         } catch (GeneralSecurityException e) {
            return false;
         }

         return true;
      }
   }

   /**
    * Maps params.A(): 3 gives ay built with an HmacSha256 xn0 and the id 3, and 4, 5 and 6 give
    * ly1.b with 1, 2 and 3. Any other id throws IllegalArgumentException.
    */
   public static gy1 createHpkeKem(i22 params) {
      if (params.A() == 3) {
         return new ay(new xn0("HmacSha256"), 3);
      } else if (params.A() == 4) {
         return ly1.b(1);
      } else if (params.A() == 5) {
         return ly1.b(2);
      } else if (params.A() == 6) {
         return ly1.b(3);
      } else {
         throw new IllegalArgumentException("Unrecognized HPKE KEM identifier");
      }
   }

   /**
    * Maps params.z() values 3, 4 and 5 to xn0 built with "HmacSha256", "HmacSha384" and
    * "HmacSha512". Any other id throws IllegalArgumentException.
    */
   public static xn0 createHpkeKdf(i22 params) {
      if (params.z() == 3) {
         return new xn0("HmacSha256");
      } else if (params.z() == 4) {
         return new xn0("HmacSha384");
      } else if (params.z() == 5) {
         return new xn0("HmacSha512");
      } else {
         throw new IllegalArgumentException("Unrecognized HPKE KDF identifier");
      }
   }

   /**
    * A missing key reads as an empty string and returns null. If the decoder throws any Exception,
    * the result is also null, so a corrupt entry looks the same as a missing one.
    */
   public Object getParsed(String key, JsonDecoder decoder) {
      String value = this.getPrefs().getString(key, "");

      boolean isEmpty;
      try {
         if (value != null && value.length() != 0) {
            isEmpty = false;
         } else {
            isEmpty = true;
         }

         if (!isEmpty) {
            return decoder.fromJson(value);
         }
      } catch (Exception e) {
         return null;
      }

      return null;
   }

   /**
    * Stores the JSON text of obj under key. apply updates the in-memory preferences at once and
    * writes to disk later, so an immediate read sees the new value.
    */
   public void putJsonObject(JsonConvertible obj, String key) {
      SharedPreferences.Editor editor = this.getPrefs().edit();
      String json = obj.toJson().toString();
      dh.l_2.k(json, "obj.toJson().toString()");
      editor.putString(key, json).apply();
   }

   /**
    * -1 marks a missing key, so a stored value of -1 also reads back as null; for example, after
    * putLong2(-1, "k"), this returns null.
    */
   public Long getLongOrNull(String key) {
      dh.l_2.l(key, "key");
      SharedPreferences prefs = this.getPrefs();
      boolean missing = false;
      long value = prefs.getLong(key, -1L);
      if (value == -1L) {
         missing = true;
      }

      return missing ? null : value;
   }

   /**
    * Uses the same -1 rule as getLongOrNull, so a stored -1 reads as null.
    */
   public Integer getIntOrNull(String key) {
      dh.l_2.l(key, "key");
      SharedPreferences prefs = this.getPrefs();
      boolean missing = false;
      int value = prefs.getInt(key, -1);
      if (value == -1) {
         missing = true;
      }

      return missing ? null : value;
   }

   @Override
   public Object zza_2() {
      d7.a2_2 flags = d7.b2_2.b;
      return v6.ia_2.u.zza().k();
   }

   @Override
   public q6.me_2[] zza() {
      return new q6.me_2[]{new q6.we_2()};
   }

   public static void serialize(ja.l_2 element, qa.b_2 writer) throws IOException {
      ((ja.r_2) ma.o.X).b(writer, (Object) element);
   }

   /**
    * toSafeName passes reservedParamNames before reservedEventNames, and fromSafeName passes the
    * same two tables to the same helper in the opposite order.
    */
   public static String toSafeName(String name) {
      return m8.r_2.i(name, reservedParamNames, reservedEventNames);
   }

   public static String fromSafeName(String name) {
      return m8.r_2.i(name, reservedEventNames, reservedParamNames);
   }

   public String getString2(String key) {
      dh.l_2.l(key, "key");
      return this.getPrefs().getString(key, (String) null);
   }

   /**
    * The setters take the value first and the key second, the reverse of the getters, so swapping
    * the arguments by mistake does not compile only where the types differ.
    */
   public void putInt2(int value, String key) {
      dh.l_2.l(key, "key");
      this.getPrefs().edit().putInt(key, value).apply();
   }

   public void putLong2(long value, String key) {
      dh.l_2.l(key, "key");
      this.getPrefs().edit().putLong(key, value).apply();
   }

   public void putString2(String value, String key) {
      dh.l_2.l(key, "key");
      this.getPrefs().edit().putString(key, value).apply();
   }

   public void putBoolean2(boolean value, String key) {
      dh.l_2.l(key, "key");
      this.getPrefs().edit().putBoolean(key, value).apply();
   }

   /**
    * Returns defaultValue when the key is absent.
    */
   public boolean getBoolean2(String key, boolean defaultValue) {
      dh.l_2.l(key, "key");
      return this.getPrefs().getBoolean(key, defaultValue);
   }

   /**
    * Looks up the preferences by a fixed name in private mode (0) on every call. The platform
    * returns the same object for a given name, so repeated calls share one cached instance.
    */
   public SharedPreferences getPrefs() {
      SharedPreferences prefs = AppContextHolder.Companion.getApplication().getSharedPreferences("SMART_LOOK_SDK", 0);
      dh.l_2.k(prefs, "SmartlookCore.applicatio\u2026ME, Context.MODE_PRIVATE)");
      return prefs;
   }

   public void remove2(String key) {
      dh.l_2.l(key, "key");
      this.getPrefs().edit().remove(key).apply();
   }

   /**
    * These three interface methods are not supported and always throw
    * UnsupportedOperationException.
    */
   @Override
   public void w() {
      throw new UnsupportedOperationException();
   }

   @Override
   public void x(q6.k_2 listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public q6.n_2 y(int container, int group) {
        throw new UnsupportedOperationException();
    }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
