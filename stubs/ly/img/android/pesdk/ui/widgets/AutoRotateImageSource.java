// Stand-in for the editor SDK's AutoRotateImageSource (ly.img.android.pesdk.ui.widgets, not served):
// an image view that shows an ImageSource (the SDK's icon buttons extend it). It turns with the
// device orientation in the SDK; here the image stays upright, as on a phone held upright.
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public class AutoRotateImageSource extends ImageView {

    private ImageSource imageSource;

    public AutoRotateImageSource(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the source: its drawable (resource or decoded bitmap); null clears the view. */
    public void setImageSource(ImageSource source) {
        imageSource = source;
        if (source == null) {
            setImageDrawable(null);
            return;
        }
        source.setContext(getContext());
        setImageDrawable(source.getDrawable());
    }

    public final ImageSource getImageSource() {
        return imageSource;
    }
}
