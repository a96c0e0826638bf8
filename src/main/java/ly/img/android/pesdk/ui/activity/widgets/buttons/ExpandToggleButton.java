/*
 * A toggle button with a fixed background and blank on/off text that registers itself with the
 * superclass as its own click and checked-change listener. The public setters only store the
 * caller's listeners, and the button forwards to them. Each checked change is forwarded first,
 * then an ExpandRotateRunnable is posted to the view's queue. A button that starts unchecked is
 * rotated 180 degrees.
 */
package ly.img.android.pesdk.ui.activity.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatToggleButton;

import app.animation.ExpandRotateRunnable;

import thug.life.photo.sticker.maker.R;

public class ExpandToggleButton extends AppCompatToggleButton implements View.OnClickListener,
  CompoundButton.OnCheckedChangeListener {

  public static final int NONE = 0;
  public View.OnClickListener clickListener;
  public OnCheckedChangeListener checkedChangeListener;

  public ExpandToggleButton(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    setBackgroundResource(R.drawable.imgly_icon_show_filter);

    // These calls go to super because the overridden setters below only store the caller's
    // listener; without them the internal handlers would never be attached.
    super.setOnClickListener(this);
    super.setOnCheckedChangeListener(this);

    setTextOn("");
    setTextOff("");

    if (!isChecked()) {
      setRotation(180);
    }
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (checkedChangeListener != null) {
      checkedChangeListener.onCheckedChanged(buttonView, isChecked);
    }
    post(new ExpandRotateRunnable(this));
  }

  @Override
  public final void onClick(View v) {
    if (clickListener != null) {
      clickListener.onClick(v);
    }
  }

  @Override
  public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
    checkedChangeListener = listener;
  }

  @Override
  public void setOnClickListener(View.OnClickListener l) {
    clickListener = l;
  }

}
