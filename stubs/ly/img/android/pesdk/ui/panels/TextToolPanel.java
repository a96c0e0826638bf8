/*
 * Stand-in for the photo-editor SDK's TextToolPanel: the text tool's panel, the text input of a
 * text layer. It opens on the text of the selected text layer (empty for a new one). Accepted, the
 * trimmed text goes to that layer (an empty text removes it) or, without one, to a new text layer
 * in the first font of the text tool with the last chosen colours and alignment, which is selected.
 */
package ly.img.android.pesdk.ui.panels;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;

import app.assets.items.TextStyle;
import app.options.AbstractOption;
import license.Tool;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigText;
import ly.img.android.pesdk.ui.model.state.UiStateText;
import thug.life.photo.sticker.maker.R;

public class TextToolPanel extends OptionsToolPanel {

    /** The text input. */
    public EditText textInputField;

    /** The text layer being edited, null for a new one. */
    private TextLayerSettings editedLayer;

    public TextToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    public Tool feature() {
        return Tool.TEXT;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.imgly_panel_tool_text;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{LayerListSettings.class};
    }

    @Override
    protected void onAttached(Context context, View panelView) {
        super.onAttached(context, panelView);
        textInputField = panelView.findViewById(R.id.textInputField);
        Object selected = getStateHandler().getSettings(LayerListSettings.class).selectedLayer;
        editedLayer = selected instanceof TextLayerSettings ? (TextLayerSettings) selected : null;
        textInputField.setText(editedLayer != null ? editedLayer.getStickerConfig().getText() : "");
    }

    @Override
    protected int onBeforeDetach(View panelView, boolean revertChanges) {
        if (revertChanges) return 0;
        LayerListSettings layers = getStateHandler().getSettings(LayerListSettings.class);
        String text = textInputField.getText().toString().trim();
        if (editedLayer != null && text.isEmpty()) {
            layers.removeLayer(editedLayer);
        } else if (editedLayer != null) {
            editedLayer.getStickerConfig().setText(text);
            editedLayer.notifyConfigChanged();
        } else if (!text.isEmpty()) {
            UiStateText state = getStateHandler().k(UiStateText.class);
            UiConfigText config = getStateHandler().getSettings(UiConfigText.class);
            Object font = config.V().isEmpty() ? null : config.V().get(0);
            TextStyle style = new TextStyle(text, font instanceof AbstractOption ? ((AbstractOption) font).getIdentifier() : null,
                state.fillColor != null ? state.fillColor : config.T(), state.strokeColor != null ? state.strokeColor : config.R(),
                state.alignment != null ? state.alignment : Paint.Align.LEFT);
            TextLayerSettings layer = getStateHandler().c(TextLayerSettings.class, style);
            layers.addLayer(layer);
            layers.selectLayer(layer);
        }
        return 0;
    }

    @Override
    protected void onDetached() {
        super.onDetached();
        editedLayer = null;
    }
}
