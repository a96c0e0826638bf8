package ly.img.android.pesdk.ui.widgets.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import thug.life.photo.sticker.maker.R;

/**
 * Unite {@link HueView}, {@link AlphaView} and {@link SelectView}
 */
public class ColorPickerView extends LinearLayout
        implements HueView.HueListener, AlphaView.a_2, SelectView.SelectListener {

    /**
     * The {@link ColorPickerView} will update the color via this Listener. With this methode you
     * get notified to get the new color in ARGB. You can set a Listener by Calling {@link
     * ColorPickerView#setListener(ColorPickerListener)}.
     */
    public interface ColorPickerListener {
        void onColorPickerSelection(int pickedColor);
    }

    public ColorPickerListener listener;

    public final HueView hueView;
    public final AlphaView alphaView;
    public final SelectView selectView;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The layout must be inflated before the lookups below, and it must contain all three ids.
        View.inflate(context, R.layout.imgly_widget_color_picker, this);

        hueView = findViewById(R.id.color_picker_hue);
        alphaView = findViewById(R.id.color_picker_alpha);
        selectView = findViewById(R.id.color_picker_select);

        // The child views cast their listener back to ColorPickerView, so this view must be their
        // listener.
        hueView.setListener(this);
        alphaView.setListener(this);
        selectView.setListener(this);
    }

    /**
     * RGB comes from selectView and alpha from alphaView. For example, selection 0xFF3366CC with
     * alpha 128 dispatches 0x803366CC. Does nothing without a listener.
     */
    public final void dispatchColor() {
        if (listener != null) {
            int c = selectView.getColorSelection();
            c = Color.argb(alphaView.getAlphaSelection(), Color.red(c), Color.green(c), Color.blue(c));
            listener.onColorPickerSelection(c);
        }
    }

    /**
     * Set the current color in ARGB
     *
     * @param currentColor The ARGB color integer
     */
    public void setSelectedColor(int currentColor) {
        // Hue and select views are updated with notification off, so setting a color this way does
        // not reach the listener through them.
        final float[] hsv = new float[3];
        Color.colorToHSV(currentColor, hsv);
        hueView.setHueSelection(hsv[0]);
        selectView.setColor(currentColor);
        alphaView.setColor(currentColor);
        alphaView.d(Color.alpha(currentColor), false);
    }

    /**
     * Set a {@link ColorPickerListener}
     * This {@link ColorPickerView} will update the color via this interface. With the Methode {@link
     * ColorPickerListener#onColorPickerSelection(int)} you get the new integer ARGB color.
     *
     * @param listener the {link ColorPickerListener}
     */
    public void setListener(ColorPickerListener listener) {
        this.listener = listener;
    }
}
