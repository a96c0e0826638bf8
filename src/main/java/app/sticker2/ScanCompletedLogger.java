/*
 * Stateless media-scanner callback, shared as the single INSTANCE, that logs each scanned file
 * path and the URI the scanner reported for it.
 */
package app.sticker2;

import android.media.MediaScannerConnection;
import android.net.Uri;

import app.sticker.filters.ErrorLogger;

public final class ScanCompletedLogger implements MediaScannerConnection.OnScanCompletedListener {
    public static final ScanCompletedLogger INSTANCE = new ScanCompletedLogger();

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        ErrorLogger.log("ExternalStorage: Scanned " + path + ":");
        ErrorLogger.log("ExternalStorage: -> uri=" + uri);
    }
}
