/*
 * UI layer state for a colour pipette. It holds the sampling position, the sampled, chosen and
 * pending colours, and the bitmaps used for sampling, and its handler is a ColorPipetteLayer.
 * setPosition stores clamped coordinates, and c copies pipetteColor into selectedColor when this
 * layer counts as selected. On activation it asks for canvas mode 2. None of its own fields are
 * parcelled, and as a UI layer it is skipped by LayerListSettings.writeToParcel.
 */
package ly.img.android.pesdk.backend.model.state;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import editor.layer.TransformableLayer;

import ly.img.android.pesdk.utils.s0_2;

import sticker.ColorPipetteLayer;

public class ColorPipetteState extends AbsUILayerState implements s0_2.a_2<Enum<?>> {

    public final AtomicBoolean sampling = new AtomicBoolean(true);
    /**
     * Starts at -1, a value setPosition can never store because it clamps every coordinate to 0 or
     * more.
     */
    public float positionX = -1f;
    public float positionY = -1f;
    public int pipetteColor = Color.TRANSPARENT;
    public int selectedColor = Color.TRANSPARENT;
    public int pendingColor = Color.TRANSPARENT;

    public final ReentrantLock bitmapLock = new ReentrantLock();
    public final ReentrantLock pixelLock = new ReentrantLock();

    public Bitmap colorBitmap = null;
    public Bitmap samplingBitmap = null;
    public final s0_2<Enum<?>> pipette = new s0_2<>(null);

    public ColorPipetteState() {
    }

    @Override
    public void c(Enum<?> pipette) {
        // Copies the colour only while isSelected is true, that is, when this is the active layer
        // or, with no active layer, the selected one.
        if (isSelected()) {
            selectedColor = pipetteColor;
            b("ColorPipetteState.COLOR", false);
        }
    }

    public final void setPosition(float x, float y) {
        // Negative coordinates are clamped to 0, so (-3.5, 12) is stored as (0, 12); there is no
        // upper bound here.
        positionX = Math.max(x, 0f);
        positionY = Math.max(y, 0f);
        b("ColorPipetteState.POSITION", false);

    }

    @Override
    public boolean isPersistent() {
        return true;
    }

    @Override
    public TransformableLayer createLayerHandler() {
        return new ColorPipetteLayer(e());
    }

    @Override
    public String getLayerName() {
        return null;
    }

    @Override
    public boolean C() {
        return false;
    }

    @Override

    public Integer getShowStateValue() {
        // Canvas mode that setActivated passes to EditorShowState.setCanvasMode when the layer is
        // activated.
        return 2;
    }

    {
        // An instance initializer runs in both constructors before their bodies, so every instance
        // passes itself to pipette.c.d.
        pipette.c.d(this);
    }


    /**
     * Delegates only, so positions, colours and bitmaps are not parcelled and a restored instance
     * starts from the field defaults.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }


    public ColorPipetteState(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ColorPipetteState> CREATOR = new Parcelable.Creator<ColorPipetteState>() {
        @Override
        public ColorPipetteState createFromParcel(Parcel in) {
            return new ColorPipetteState(in);
        }

        @Override
        public ColorPipetteState[] newArray(int size) {
            return new ColorPipetteState[size];
        }
    };
}
