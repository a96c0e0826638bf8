/*
 * Stand-in for obfuscated file helpers of the photo-editor SDK (utils.q1_2): copy a Uri into a file
 * (a), delete temp files (e); while c is set, the names of the temp files made are added to it.
 */
package ly.img.android.pesdk.utils;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Set;

import license.AppContext;

public final class q1_2 {
    /** When set, receives the names of the temp files made. */
    public static volatile Set<String> c;

    private q1_2() {
    }

    /** Copies the content of the Uri into the file. */
    public static void a(Uri uri, File target) throws IOException {
        InputStream in = "file".equals(uri.getScheme())
                ? new java.io.FileInputStream(uri.getPath())
                : AppContext.getContext().getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("cannot open " + uri);
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[16384];
            int n;
            while ((n = input.read(buffer)) != -1) out.write(buffer, 0, n);
        }
        Set<String> made = c;
        if (made != null) made.add(target.getAbsolutePath());
    }

    /** Deletes the files of the given paths. */
    public static void e(Collection<String> paths) {
        for (String path : paths) {
            new File(path).delete();
        }
    }
}
