/*
 * Stand-in for the photo-editor SDK's ImageSource: an image given as a resource id, a Uri or a file,
 * with its size, format and decoded bitmap (BitmapFactory, EXIF rotation applied).
 */
package ly.img.android.pesdk.backend.decoder;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import app.config.ImageSize;
import license.AppContext;

public class ImageSource implements Parcelable {

    private static Context themeContext;

    private final int resourceId;
    private final Uri uri;
    private ImageSize size;
    private ImageFileFormat format;

    /** Told when a source has loaded its data. */
    public interface Listener {
        void onImageSourceLoaded(ImageSource source);
    }

    protected ImageSource(int resourceId, Uri uri) {
        this.resourceId = resourceId;
        this.uri = uri;
    }

    public static ImageSource create(int resourceId) {
        return new ImageSource(resourceId, null);
    }

    public static ImageSource create(Uri uri) {
        return new ImageSource(0, uri);
    }

    public static ImageSource create(File file) {
        return new ImageSource(0, Uri.fromFile(file));
    }

    private Uri videoUri;
    private int videoTimeMs;

    /**
     * A frame of a video source (any object with getSourceAsUri(), as the decoder's VideoSource) at
     * the given time in milliseconds.
     */
    public static ImageSource create(Object videoSource, int timeMs) {
        ImageSource source = new ImageSource(0, null);
        try {
            source.videoUri = (Uri) videoSource.getClass().getMethod("getSourceAsUri").invoke(videoSource);
        } catch (ReflectiveOperationException e) {
            source.videoUri = null;
        }
        source.videoTimeMs = timeMs;
        return source;
    }

    private Bitmap videoFrame() {
        if (videoUri == null) return null;
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(context(), videoUri);
            return retriever.getFrameAtTime(videoTimeMs * 1000L);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    /** The themed context used to resolve resource images. */
    public static void setContextThemeWrapper(ContextWrapper wrapper) {
        themeContext = wrapper;
    }

    private static Context context() {
        return themeContext != null ? themeContext : AppContext.getContext();
    }

    public final boolean hasResourceId() {
        return resourceId != 0;
    }

    public final int getResourceId() {
        return resourceId;
    }

    public final Uri getUri() {
        return uri;
    }

    private InputStream open() throws IOException {
        Context context = context();
        if (resourceId != 0) return context.getResources().openRawResource(resourceId);
        if (uri == null) throw new IOException("no source");
        if ("file".equals(uri.getScheme())) return new java.io.FileInputStream(uri.getPath());
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("cannot open " + uri);
        return in;
    }

    private int exifRotation() {
        if (resourceId != 0) return 0;
        try (InputStream in = open()) {
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    private synchronized void readInfo() {
        if (size != null) return;
        if (videoUri != null) {
            Bitmap frame = videoFrame();
            size = frame == null ? ImageSize.EMPTY : new ImageSize(frame.getWidth(), frame.getHeight());
            format = frame == null ? ImageFileFormat.UNSUPPORTED : ImageFileFormat.PNG;
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open()) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            options.outWidth = 0;
            options.outHeight = 0;
        }
        if (options.outWidth > 0 && options.outHeight > 0) {
            size = new ImageSize(options.outWidth, options.outHeight, Bitmap.Config.ARGB_8888, exifRotation());
            format = ImageFileFormat.fromMimeType(options.outMimeType);
            if (format == ImageFileFormat.UNSUPPORTED && options.outMimeType == null) format = ImageFileFormat.PNG;
        } else {
            size = ImageSize.EMPTY;
            format = ImageFileFormat.UNSUPPORTED;
        }
    }

    /** Forgets the size and format read so far; they are read again from the source on next use. */
    public final synchronized void invalidate() {
        size = null;
        format = null;
    }

    /** True for a vector source (an XML drawable resource), which can be drawn at any size. */
    public final boolean isVector() {
        if (resourceId == 0) return false;
        try {
            android.util.TypedValue value = new android.util.TypedValue();
            context().getResources().getValue(resourceId, value, true);
            return value.string != null && value.string.toString().endsWith(".xml");
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The size, rotated by the EXIF orientation; ImageSize.EMPTY when the image cannot be read. */
    public final ImageSize getSize() {
        readInfo();
        return size;
    }

    public final ImageFileFormat getImageFormat() {
        readInfo();
        return format;
    }

    public final boolean isSupportedImage() {
        return getImageFormat() != ImageFileFormat.UNSUPPORTED;
    }

    public final boolean isStaticImage() {
        return getImageFormat() != ImageFileFormat.GIF;
    }

    public final int variantCount() {
        return isSupportedImage() ? 1 : 0;
    }

    public final int getVariantCount() {
        return variantCount();
    }

    /** The image decoded at full size with its EXIF rotation applied, or null. */
    public final Bitmap getBitmap() {
        return getBitmap(0, 0, true);
    }

    /** The image decoded at no less than the given size (0 = full size), or null. */
    public final Bitmap getBitmap(int minWidth, int minHeight, boolean fixExifRotation) {
        ImageSize s = getSize();
        if (s.isEmpty()) return null;
        if (videoUri != null) return videoFrame();
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        if (minWidth > 0 && minHeight > 0) {
            while (s.getRealWidth() / (sample * 2) >= minWidth && s.getRealHeight() / (sample * 2) >= minHeight) sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap bitmap;
        try (InputStream in = open()) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            return null;
        }
        return fixExifRotation ? fixExifRotation(bitmap) : bitmap;
    }

    /**
     * The part of the image that lies in region, when the whole image covers imageRect (both in
     * the same coordinates), at the region's size; null when nothing of it lies in the region.
     */
    public final Bitmap getBitmap(android.graphics.RectF imageRect, android.graphics.RectF region) {
        int width = Math.max(1, Math.round(region.width()));
        int height = Math.max(1, Math.round(region.height()));
        if (imageRect.width() <= 0 || imageRect.height() <= 0) return null;
        if (!android.graphics.RectF.intersects(imageRect, region)) return null;
        Bitmap full = getBitmap(width, height, true);
        if (full == null) return null;
        Bitmap part = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(part);
        android.graphics.RectF target = new android.graphics.RectF(imageRect);
        target.offset(-region.left, -region.top);
        canvas.drawBitmap(full, null, target, new android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG));
        return part;
    }

    private Context ownContext;

    /** The context this source resolves its resource with (a themed one for themed drawables). */
    public final void setContext(Context context) {
        ownContext = context;
    }

    private Context resolveContext() {
        return ownContext != null ? ownContext : context();
    }

    /** The image as a drawable: the resource's own drawable, else the decoded bitmap. */
    public final android.graphics.drawable.Drawable getDrawable() {
        if (hasResourceId()) {
            return androidx.core.content.ContextCompat.getDrawable(resolveContext(), resourceId);
        }
        Bitmap bitmap = getBitmap();
        return bitmap == null ? null : new android.graphics.drawable.BitmapDrawable(resolveContext().getResources(), bitmap);
    }

    /** True for a resource drawable that looks different by view state (a selector). */
    public final boolean isStateful() {
        if (!hasResourceId()) return false;
        android.graphics.drawable.Drawable drawable = getDrawable();
        return drawable != null && drawable.isStateful();
    }

    /** The state-dependent drawable, bounded to the given size. */
    public final android.graphics.drawable.Drawable createStateListDrawable(ImageSize size) {
        android.graphics.drawable.Drawable drawable = getDrawable();
        if (drawable != null) drawable.setBounds(0, 0, size.getWidth(), size.getHeight());
        return drawable;
    }

    /** As getBitmap(w, h, fix), drawn for the given view state when the source is stateful. */
    public final Bitmap getBitmap(int minWidth, int minHeight, boolean fixExifRotation, int[] state) {
        Bitmap decoded = getBitmap(minWidth, minHeight, fixExifRotation);
        if (decoded != null || !hasResourceId() || minWidth <= 0 || minHeight <= 0) return decoded;
        android.graphics.drawable.Drawable drawable = getDrawable();
        if (drawable == null) return null;
        if (state != null) drawable.setState(state);
        Bitmap bitmap = Bitmap.createBitmap(minWidth, minHeight, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, minWidth, minHeight);
        drawable.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    /** The image drawn in the given view state (a selector resource at its own size), else decoded. */
    public final Bitmap getBitmap(app.blend.StateSet stateSet) {
        if (!hasResourceId()) return getBitmap();
        android.graphics.drawable.Drawable drawable = getDrawable();
        if (drawable == null) return getBitmap();
        if (stateSet != null) drawable.setState(stateSet.getStates());
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    /** The bitmap turned by this image's EXIF rotation. */
    public final Bitmap fixExifRotation(Bitmap bitmap) {
        int rotation = getSize().getRotation();
        if (bitmap == null || rotation == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resourceId);
        dest.writeParcelable(uri, flags);
    }

    public static final Creator<ImageSource> CREATOR = new Creator<ImageSource>() {
        @Override
        public ImageSource createFromParcel(Parcel source) {
            int id = source.readInt();
            Uri uri = source.readParcelable(Uri.class.getClassLoader());
            return new ImageSource(id, uri);
        }

        @Override
        public ImageSource[] newArray(int size) {
            return new ImageSource[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageSource)) return false;
        ImageSource other = (ImageSource) o;
        return resourceId == other.resourceId && java.util.Objects.equals(uri, other.uri);
    }

    @Override
    public int hashCode() {
        return resourceId * 31 + (uri == null ? 0 : uri.hashCode());
    }
}
