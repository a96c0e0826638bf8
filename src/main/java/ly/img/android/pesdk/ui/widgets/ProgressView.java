/*
 * Shows an export or loading message while the ProgressState calls for it and hides itself
 * otherwise. The constructor inflates the spinner layout and passes this view to the StateHandler
 * found for the context. The two update methods then read the ProgressState they are given to set
 * the text and the visibility.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.editor.glue.EditorContext;

import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.s_2;

import thug.life.photo.sticker.maker.R;

import app.view.StateRelativeLayout;

public class ProgressView extends StateRelativeLayout {

    public Resources resources;
    public TextView textView;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        resources = getResources();

        final Context context1 = this.getContext();
        // An EditorContext supplies its base inflater; any other context uses a plain
        // LayoutInflater.
        final LayoutInflater inflater = context1 instanceof EditorContext ? ((EditorContext) context1).getBaseInflater() : LayoutInflater.from(context1);
        final View view = inflater.inflate(R.layout.imgly_popup_activity_spinner, this);
        textView = view.findViewById(R.id.progress);

        try {
            // Skipped in edit mode, so layout previews never look up a StateHandler.
            if (!isInEditMode()) {
                final StateHandler stateHandler = StateHandler.i(this.getContext());

                stateHandler.o(this);
            }
        } catch (StateHandler.StateHandlerNotFoundException e) {
            // A missing StateHandler is rethrown unchecked, which makes construction of the view
            // fail.
            throw new RuntimeException(e);
        }

    }

    public final void updateProgressText(ProgressState state) {
        if (state.w()) {
            s_2 fractionSum = state.A;
            float progress;
            // The fraction is read while synchronized on state.A itself.
            synchronized (fractionSum) {
                progress = fractionSum.a().floatValue();
            }
            // Truncates to one decimal place: 0.12345 becomes 123 after scaling and the int cast,
            // then 12.3, giving "12.3%".
            String progressText = ((int) (progress * 1000f) / 10f) + "%";

            String text = resources.getString(R.string.pesdk_editor_text_exportProgress, progressText);
            textView.setText(text);
        }
    }

    public final void updateVisibility(ProgressState state) {
        boolean isExporting = state.w();
        boolean isLoading = state.z.get();

        // w() is checked before z, so the export text wins when both are set.
        if (isExporting) {
            textView.setText(R.string.pesdk_editor_text_exportProgressUnknown);
            this.setVisibility(VISIBLE);
        } else if (isLoading) {
            textView.setText(R.string.pesdk_editor_text_loadProgressUnknown);
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
        }
    }
}
