/*
 * A button that keeps its background animation in a field, forwards each click to the stored
 * listener and then posts a ShutterSpinRunnable.
 */
package ly.img.android.pesdk.ui.activity.widgets.buttons;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import app.animation.ShutterSpinRunnable;

import thug.life.photo.sticker.maker.R;

public class ShutterButton extends AppCompatButton implements View.OnClickListener {
  public final AnimationDrawable animation;

  public View.OnClickListener clickListener;

  public ShutterButton(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    setBackgroundResource(R.drawable.imgly_button_shutter_pressed_animation);
    // The cast requires the drawable resource to be an AnimationDrawable; otherwise construction
    // throws ClassCastException.
    animation = (AnimationDrawable) getBackground();
  }

  @Override
  public final void onClick(View v) {
    if (clickListener != null) {
      clickListener.onClick(v);
    }
    post(new ShutterSpinRunnable(this));
  }

  @Override
  public void setOnClickListener(View.OnClickListener listener) {
    // The button attaches itself only here, so until a listener is set, clicks reach neither
    // onClick nor the spin runnable.
    super.setOnClickListener(this);
    this.clickListener = listener;
  }
}
