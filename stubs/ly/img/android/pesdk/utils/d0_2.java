// Stand-in for an obfuscated preference of the photo-editor SDK (utils.d0_2): a key (a) in a
// preference store (b); its users lock it while they read or write it.
package ly.img.android.pesdk.utils;

public final class d0_2 {
    public final e0_2.a_2 a;
    public final e0_2 b;

    public d0_2(e0_2.a_2 key, e0_2 store) {
        this.a = key;
        this.b = store;
    }
}
