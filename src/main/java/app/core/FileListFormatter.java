/*
 * A one-argument function that casts its argument to File and returns DebugFormatKt.formatFile's
 * text for it.
 */
package app.core;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FileListFormatter extends Lambda implements Function1 {

    public static final FileListFormatter instance = new FileListFormatter();

    @Override
    public final Object invoke(Object obj) {
        File file = (File) obj;
        // A null argument throws here before formatting, and an argument that is not a File fails
        // the cast above with ClassCastException.
        Intrinsics.checkNotNullParameter(file, "$this$toFormattedListString");
        return DebugFormatKt.formatFile(file);
    }

    public FileListFormatter() {
        super(1);
    }
}
