/*
 * Shows an image button that, once attached to a window, looks up the StateHandler for its
 * context, passes itself to it and keeps the UiStateMenu fetched from it. A click calls one of two
 * menu methods, chosen by whether a string read from that menu equals "imgly_tool_mainmenu".
 * Detaching passes the button back to the handler and drops the menu reference, so clicks only act
 * between attach and detach.
 */
package ly.img.android.pesdk.ui.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.widgets.AutoRotateImageSource;

import thug.life.photo.sticker.maker.R;

/**
 * Terminates an operation and process the changes made in the editor safe
 */
public class AcceptButton extends AutoRotateImageSource implements View.OnClickListener {

    public UiStateMenu uiStateMenu;

    /**
     * Both icon sources are built with the view, and the constructor shows saveIcon.
     */
    public final ImageSource confirmIcon = ImageSource.create(R.drawable.imgly_icon_confirm);
    public final ImageSource saveIcon = ImageSource.create(R.drawable.imgly_icon_save_compat);

    public AcceptButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageSource(saveIcon);
        setOnClickListener(this);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            StateHandler stateHandler = StateHandler.i(getContext());
            stateHandler.o(this);
            // If no handler exists for the context, the exception is only printed and uiStateMenu
            // stays null, so onClick does nothing.
            uiStateMenu = stateHandler.k(UiStateMenu.class);
        } catch (StateHandler.StateHandlerNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onClick(View v) {
        if (uiStateMenu != null) {
            if ("imgly_tool_mainmenu".equals(uiStateMenu.w().e())) {
                uiStateMenu.O();
            } else {
                uiStateMenu.G();
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            StateHandler.i(getContext()).y(this);
        } catch (StateHandler.StateHandlerNotFoundException e) {
            e.printStackTrace();
        }
        // Clearing the reference after detaching makes any later click a no-op until the view is
        // attached again.
        uiStateMenu = null;
    }

}
