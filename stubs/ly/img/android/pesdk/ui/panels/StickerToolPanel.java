/*
 * Stand-in for the photo-editor SDK's StickerToolPanel: the sticker tool's panel: the list of
 * sticker categories (UiConfigSticker's sticker lists, through the list adapter and the items' own
 * view holders); a tap on a category shows its stickers, a tap on a sticker adds it to the photo
 * as the selected layer.
 */
package ly.img.android.pesdk.ui.panels;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.flavor.FlavorListAdapter;
import app.assets.items.ImageSticker;
import app.options.StickerCategory;
import app.options.StickerDescriptor;
import license.Tool;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigSticker;
import thug.life.photo.sticker.maker.R;

public class StickerToolPanel extends OptionsToolPanel {

    public StickerToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    public Tool feature() {
        return Tool.STICKER;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.imgly_panel_tool_sticker;
    }

    /** The stickers this panel adds are layers: its cancel takes them back. */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{LayerListSettings.class};
    }

    @Override
    protected void onAttached(Context context, View panelView) {
        super.onAttached(context, panelView);
        FlavorListAdapter adapter = bindList(panelView, R.id.optionList, getStateHandler().k(UiConfigSticker.class).getStickerListsValue(), null);
        adapter.itemClickListener = item -> {
            if (item instanceof StickerCategory) {
                adapter.setItems(((StickerCategory) item).items);
            } else if (item instanceof StickerDescriptor) {
                ImageSticker sticker = getStateHandler().k(AssetConfig.class)
                        .requireAsset(ImageSticker.class, ((StickerDescriptor) item).getIdentifier());
                ImageStickerLayerSettings layer = new ImageStickerLayerSettings(sticker);
                LayerListSettings layers = getStateHandler().k(LayerListSettings.class);
                layers.addLayer(layer);
                layers.selectLayer(layer);
            }
        };
        listView.setView(panelView.findViewById(R.id.optionList));
    }

    @Override
    protected void onDetached() {
        listView.setView(null);
        super.onDetached();
    }

    /** The list of sticker categories. */
    public final StickerList listView = new StickerList();

    /** The panel's list: refresh() shows its entries again. */
    public static final class StickerList {
        private RecyclerView view;

        public void setView(RecyclerView view) {
            this.view = view;
        }

        public void refresh() {
            RecyclerView list = view;
            if (list != null && list.getAdapter() != null) list.getAdapter().notifyDataSetChanged();
        }
    }
}
