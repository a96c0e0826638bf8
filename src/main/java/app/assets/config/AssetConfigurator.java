/*
 * Builds the editor's default asset catalogue and fills a shared map of handler registries. A
 * static initialiser creates one HashMap, stores it in both static fields, and merges the handlers
 * tables of twenty-four registry classes into it. configureAssets takes a SettingsState and fills
 * typed lists in AssetConfig with frames, overlays, fonts, text designs, image stickers, filters
 * and blend modes. It also pushes default lists into each UI config whose classes load and sets
 * the theme style. Marker fields on several values classes are read at fixed points between these
 * steps.
 */
package app.assets.config;




import collection.AssetCollector;

import app.blend.BlendMode;

import app.config.CallRegistry;

import app.assets.filters.Ad1920Lut;
import app.assets.filters.AncientLut;
import app.assets.filters.BleachedBlueLut;
import app.assets.filters.BleachedLut;
import app.assets.filters.BlueShadowsLut;
import app.assets.filters.BluesLut;
import app.assets.filters.BreezeLut;
import app.assets.filters.BreezyDuotone;
import app.assets.filters.BwLut;
import app.assets.filters.CelsiusLut;
import app.assets.filters.ChestLut;
import app.assets.filters.ClamLut;
import app.assets.filters.ClashDuotone;
import app.assets.filters.ClassicLut;
import app.assets.filters.ColorfulLut;
import app.assets.filters.CoolLut;
import app.assets.filters.CottonCandyLut;
import app.assets.filters.CreamyLut;
import app.assets.filters.DeepBlueDuotone;
import app.assets.filters.DesertDuotone;
import app.assets.filters.EightiesLut;
import app.assets.filters.ElderLut;
import app.assets.filters.EveningLut;
import app.assets.filters.FallLut;
import app.assets.filters.FixieLut;
import app.assets.filters.FoodLut;
import app.assets.filters.FridgeLut;
import app.assets.filters.FrogDuotone;
import app.assets.filters.FrontLut;
import app.assets.filters.GobblinLut;
import filters.GrainLut;
import app.assets.filters.HighCarbLut;
import app.assets.filters.HighContrastLut;
import app.assets.filters.K1Lut;
import app.assets.filters.K2Lut;
import app.assets.filters.K6Lut;
import app.assets.filters.KdynamicLut;
import app.assets.filters.KeenLut;
import app.assets.filters.LeninLut;
import app.assets.filters.LithoLut;
import app.assets.filters.Lomo100Lut;
import app.assets.filters.LomoLut;
import app.assets.filters.LucidLut;
import app.assets.filters.MellowLut;
import app.assets.filters.NeatLut;
import app.assets.filters.NoGreenLut;
import app.assets.filters.OrchidLut;
import app.assets.filters.PaleLut;
import app.assets.filters.PeachDuotone;
import app.assets.filters.PitchedLut;
import app.assets.filters.PlateLut;
import app.assets.filters.PlumDuotone;
import app.assets.filters.Pola669Lut;
import app.assets.filters.PolasxLut;
import app.assets.filters.Pro400Lut;
import app.assets.filters.QuoziLut;
import app.assets.filters.SepiaHighLut;
import app.assets.filters.SettledLut;
import app.assets.filters.SeventiesLut;
import app.assets.filters.SoftLut;
import app.assets.filters.SteelLut;
import app.assets.filters.SummerLut;
import app.assets.filters.SunsetDuotone;
import app.assets.filters.SunsetLut;
import app.assets.filters.TenderLut;
import app.assets.filters.TexasLut;
import app.assets.filters.TwilightLut;
import app.assets.filters.WinterLut;
import app.assets.filters.X400Lut;

import frames.FrameLayout2;
import frames.FrameSide;

import app.assets.items.BlendAsset;
import app.assets.items.FontAsset;
import app.assets.items.FrameAsset;
import app.assets.items.ImageSticker;
import app.assets.items.OverlayAsset;

import app.util.list.KeyedItemList;

import app.assets.MiscAssetProvider;

import kotlin.jvm.JvmClassMappingKt;

import app.assets.registry.AdjustOperationHandlers;
import app.assets.registry.AdjustmentToolHandlers;
import app.assets.registry.BrushToolHandlers;
import app.assets.registry.EditorActivityHandlers;
import app.assets.registry.EditorUiHandlers;
import app.assets.registry.FilterOperationHandlers;
import app.assets.registry.FocusOperationHandlers;
import app.assets.registry.FrameSettingsHandlers;
import app.assets.registry.FrameToolHandlers;
import app.assets.registry.ImageFilterViewHolderHandlers;
import app.assets.registry.ImglyDummyViewHandlers;
import app.assets.registry.LayerHandlers;
import app.assets.registry.OverlayViewHolderHandlers;
import app.assets.registry.SettingsHandlers;
import app.assets.registry.SettingsStateHandlers;
import app.assets.registry.SpriteDurationHandlers;
import app.assets.registry.StateAndOperationHandlers;
import app.assets.registry.StickerOptionHandlers;
import app.assets.registry.ObviLixOptionHandlers;
import app.assets.registry.TextOptionToolPanelHandlers;
import app.assets.registry.TextToolHandlers;
import app.assets.registry.ToolStateHandlers;
import app.assets.registry.TransformToolPanelHandlers;
import app.assets.registry.VideoHandlers;

import app.settings.SettingsState;

import app.assets.stickers.BaseFilter;

import app.obvilix.BanderoleObviLix;
import app.obvilix.CelebrateSimpleObviLix;
import app.obvilix.ComicSpeechBubbleDesign;
import app.obvilix.DecorativeAssetDesign;
import app.obvilix.FatEqualWidthDesign;
import app.obvilix.HandycheeraObviLix;
import app.obvilix.LightObviLix;
import app.obvilix.MaskedBadgeDesign;
import app.obvilix.MultilineDesign;
import app.obvilix.OstrichSansObviLix;
import app.obvilix.ParticlesDesign;
import app.obvilix.RobotoDesign;
import app.obvilix.RotatedDesign;
import app.obvilix.ObviLixBase;
import app.obvilix.ObviLixRows;
import app.obvilix.WatercolorDesign;

import textdesignextra.TextExtraA;
import textdesignextra.TextExtraB;

import values.DefaultValues;
import values.ElementValues;
import values.FontValues;
import values.LayerValues;
import values.OpacityValues;
import values.RotationValues;
import values.ShadowValues;
import values.SizeValues;
import values.StickerValues;
import values.TextValues;
import values.ToolValues;
import values.WidthValues;

import java.util.HashMap;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.ui.model.state.UiConfigFilter;
import ly.img.android.pesdk.ui.model.state.UiConfigFrame;
import ly.img.android.pesdk.ui.model.state.UiConfigOverlay;
import ly.img.android.pesdk.ui.model.state.UiConfigSticker;
import ly.img.android.pesdk.ui.model.state.UiConfigText;
import ly.img.android.pesdk.ui.model.state.UiConfigTheme;
import ly.img.android.pesdk.utils.k_2;

import thug.life.photo.sticker.maker.R;

/**
 * All members are static. The handler map is filled once, when the class first initialises.
 * configureAssets must be given the settings holder as its argument.
 */
public final class AssetConfigurator {
    /**
     * Raw-typed second reference to the same map object that assetsByType holds, because the
     * static block assigns one instance to both. Entries put through either field are visible
     * through the other.
     */
    public static HashMap assets;
    /**
     * Maps a class key to its CallRegistry. The static block fills it from twenty-four registry
     * tables. HashMap.putAll replaces existing keys, so a key present in two tables keeps the
     * registry from the later putAll.
     */
    public static HashMap<Class<?>, CallRegistry> assetsByType;

    static {
        // One map is created and assigned to both fields before any merging. Every entry merged
        // below is therefore reachable through either field.
        HashMap hashMap;
        hashMap = new HashMap<>();
        assets = hashMap;
        assetsByType = hashMap;
        // The first merge writes through the local variable and the rest through assetsByType; all
        // of them target the same map. Order matters only for duplicate keys: a table merged later
        // overrides an earlier one, and ImglyDummyViewHandlers, merged last, wins any clash.
        hashMap.putAll(FrameToolHandlers.handlers);
        assetsByType.putAll(ImageFilterViewHolderHandlers.handlers);
        assetsByType.putAll(ObviLixOptionHandlers.handlers);
        assetsByType.putAll(StickerOptionHandlers.handlers);
        assetsByType.putAll(OverlayViewHolderHandlers.handlers);
        assetsByType.putAll(EditorActivityHandlers.handlers);
        assetsByType.putAll(AdjustmentToolHandlers.handlers);
        assetsByType.putAll(TransformToolPanelHandlers.handlers);
        assetsByType.putAll(ToolStateHandlers.handlers);
        assetsByType.putAll(TextOptionToolPanelHandlers.handlers);
        assetsByType.putAll(BrushToolHandlers.handlers);
        assetsByType.putAll(EditorUiHandlers.handlers);
        assetsByType.putAll(SettingsHandlers.handlers);
        assetsByType.putAll(FrameSettingsHandlers.handlers);
        assetsByType.putAll(SettingsStateHandlers.handlers);
        assetsByType.putAll(FilterOperationHandlers.handlers);
        assetsByType.putAll(TextToolHandlers.handlers);
        assetsByType.putAll(SpriteDurationHandlers.handlers);
        assetsByType.putAll(FocusOperationHandlers.handlers);
        assetsByType.putAll(AdjustOperationHandlers.handlers);
        assetsByType.putAll(LayerHandlers.handlers);
        assetsByType.putAll(VideoHandlers.handlers);
        assetsByType.putAll(StateAndOperationHandlers.handlers);
        // Last merge. Once the block finishes, the map holds the union of all twenty-four tables,
        // with clashes resolved in favour of the later tables.
        assetsByType.putAll(ImglyDummyViewHandlers.handlers);
    }

    /**
     * Fills the editor settings with the default assets in a fixed order: frames, overlays, UI
     * config lists, first fonts, text designs, more fonts, theme, shape stickers, filters,
     * emoticon stickers, the empty frame, then blend modes. obj must be a SettingsState. Otherwise
     * the cast below throws ClassCastException before anything is added.
     */
    public static void configureAssets(Object obj) {
        // Only the four modes used by the overlays are held in locals. The blend list at the end
        // reads its nine enum constants directly instead.
        BlendMode multiply = BlendMode.MULTIPLY;
        BlendMode overlay = BlendMode.OVERLAY;
        BlendMode screen = BlendMode.SCREEN;
        BlendMode lighten = BlendMode.LIGHTEN;
        // Every later step reads from this holder, through getSettings for AssetConfig and the
        // theme, and through getStateObservable for the UI configs.
        SettingsState holder = (SettingsState) obj;
        // Frame list. Four framed assets are added here, and FrameAsset.NONE joins the same type's
        // list only near the end of the method, after the filters and stickers.
        AssetCollector orCreateAssetList = holder.getSettings(AssetConfig.class).getOrCreateAssetList(FrameAsset.class);
        // Each FrameLayout2 gets a leading int and a top side made of one image plus an int. The
        // left and right sides are built from three images each (top corner, edge, bottom corner),
        // and the bottom side from one image plus an int. The float after the layout goes to
        // FrameAsset. This frame passes 1 with sides of 2 and a float of 0.075f.
        orCreateAssetList.addAsset(new FrameAsset("imgly_frame_dia",
                new FrameLayout2(1, new FrameSide(ImageSource.create(R.drawable.imgly_frame_dia_top), 2),
                new FrameSide(ImageSource.create(R.drawable.imgly_frame_dia_top_left),
                ImageSource.create(R.drawable.imgly_frame_dia_left),
                ImageSource.create(R.drawable.imgly_frame_dia_bottom_left)),
                new FrameSide(ImageSource.create(R.drawable.imgly_frame_dia_top_right),
                ImageSource.create(R.drawable.imgly_frame_dia_right),
                ImageSource.create(R.drawable.imgly_frame_dia_bottom_right)),
                new FrameSide(ImageSource.create(R.drawable.imgly_frame_dia_bottom), 2)), 0.075f));
        // Same structure as the frame above, but with the pattern shared by all three remaining
        // frames: leading 2, top and bottom sides of 1, and 0.1f for the asset. Only the drawable
        // resources differ.
        orCreateAssetList.addAsset(new FrameAsset("imgly_frame_art_decor",
                new FrameLayout2(2, new FrameSide(ImageSource.create(R.drawable.imgly_frame_art_decor_top), 1),
                new FrameSide(ImageSource.create(R.drawable.imgly_frame_art_decor_top_left),
                ImageSource.create(R.drawable.imgly_frame_art_decor_left),
                ImageSource.create(R.drawable.imgly_frame_art_decor_bottom_left)),
                new FrameSide(ImageSource.create(R.drawable.imgly_frame_art_decor_top_right),
                ImageSource.create(R.drawable.imgly_frame_art_decor_right),
                ImageSource.create(R.drawable.imgly_frame_art_decor_bottom_right)),
                new FrameSide(ImageSource.create(R.drawable.imgly_frame_art_decor_bottom), 1)), 0.1f));
        // Third frame; it uses the 2, 1, 1, 0.1f pattern and its own set of eight drawables, two
        // for the single-image sides and three for each of left and right.
        orCreateAssetList.addAsset(new FrameAsset("imgly_frame_black_passepartout",
                new FrameLayout2(2, new FrameSide(ImageSource.create(R.drawable.imgly_frame_black_passepartout_top), 1),
                new FrameSide(ImageSource.create(R.drawable.imgly_frame_black_passepartout_top_left),
                ImageSource.create(R.drawable.imgly_frame_black_passepartout_left),
                ImageSource.create(R.drawable.imgly_frame_black_passepartout_bottom_left)),
                new FrameSide(ImageSource.create(R.drawable.imgly_frame_black_passepartout_top_right),
                ImageSource.create(R.drawable.imgly_frame_black_passepartout_right),
                ImageSource.create(R.drawable.imgly_frame_black_passepartout_bottom_right)),
                new FrameSide(ImageSource.create(R.drawable.imgly_frame_black_passepartout_bottom), 1)), 0.1f));
        // Fourth and last framed asset added at the start. Its arguments match the two frames
        // above apart from the drawable resources.
        orCreateAssetList.addAsset(new FrameAsset("imgly_frame_wood_passepartout",
                new FrameLayout2(2, new FrameSide(ImageSource.create(R.drawable.imgly_frame_wood_passepartout_top), 1),
                new FrameSide(ImageSource.create(R.drawable.imgly_frame_wood_passepartout_top_left),
                ImageSource.create(R.drawable.imgly_frame_wood_passepartout_left),
                ImageSource.create(R.drawable.imgly_frame_wood_passepartout_bottom_left)),
                new FrameSide(ImageSource.create(R.drawable.imgly_frame_wood_passepartout_top_right),
                ImageSource.create(R.drawable.imgly_frame_wood_passepartout_right),
                ImageSource.create(R.drawable.imgly_frame_wood_passepartout_bottom_right)),
                new FrameSide(ImageSource.create(R.drawable.imgly_frame_wood_passepartout_bottom), 1)), 0.1f));
        // Reading these fields only forces their classes to initialise.
        int stickerValues = StickerValues.marker;
        // Like the StickerValues read before it, these reads sit between the frame list and the
        // overlay list. Any of these classes not yet initialised is initialised at this point, in
        // this order.
        int elementValues = ElementValues.marker;
        int shadowValues = ShadowValues.marker;
        int opacityValues = OpacityValues.marker;
        int rotationValues = RotationValues.marker;
        // Overlay list. It starts with OverlayAsset.NONE, so that entry precedes the six image
        // overlays. Each overlay pairs an id, a drawable and one of the blend modes held in locals
        // above.
        AssetCollector orCreateAssetList2 = holder.getSettings(AssetConfig.class).getOrCreateAssetList(OverlayAsset.class);
        orCreateAssetList2.addAsset(OverlayAsset.NONE);
        // golden uses LIGHTEN, lightleak1 SCREEN, rain and vintage OVERLAY, and mosaic and paper
        // MULTIPLY.
        orCreateAssetList2.addAsset(new OverlayAsset("imgly_overlay_golden", R.drawable.imgly_overlay_golden, lighten));
        orCreateAssetList2.addAsset(new OverlayAsset("imgly_overlay_lightleak1", R.drawable.imgly_overlay_lightleak1, screen));
        orCreateAssetList2.addAsset(new OverlayAsset("imgly_overlay_rain", R.drawable.imgly_overlay_rain, overlay));
        orCreateAssetList2.addAsset(new OverlayAsset("imgly_overlay_mosaic", R.drawable.imgly_overlay_mosaic, multiply));
        orCreateAssetList2.addAsset(new OverlayAsset("imgly_overlay_paper", R.drawable.imgly_overlay_paper, multiply));
        orCreateAssetList2.addAsset(new OverlayAsset("imgly_overlay_vintage", R.drawable.imgly_overlay_vintage, overlay));
        // Marker reads placed after the overlays and before the UI config blocks. TextValues and
        // ToolValues initialise here if nothing touched them earlier.
        int textValues = TextValues.marker;
        int toolValues = ToolValues.marker;
        // Each UI config is skipped when its classes are missing.
        try {
            // Each UI config is fetched by the Kotlin class of its type and cast to that type. A
            // NoClassDefFoundError from any statement in the block, including the
            // DefaultAssetLists call, drops only this block. Any other error or exception still
            // propagates out of configureAssets.
            UiConfigFilter uiConfigFilter = (UiConfigFilter) holder.getStateObservable(JvmClassMappingKt.getKotlinClass(UiConfigFilter.class));
            // The filter list comes from DefaultAssetLists, not from the BaseFilter collector
            // filled later in this method.
            KeyedItemList filterList = DefaultAssetLists.filters();
            // The list is handed over through G on the config's filters field. The overlay block
            // below uses the same call on its overlays field.
            uiConfigFilter.filters.G(filterList);
        } catch (NoClassDefFoundError unused) {
        }
        try {
            // Text options take the font list from DefaultAssetLists.fonts. The FontAsset
            // collector filled later in this method is not used here.
            UiConfigText uiConfigText = (UiConfigText) holder.getStateObservable(JvmClassMappingKt.getKotlinClass(UiConfigText.class));
            KeyedItemList optionList = DefaultAssetLists.fonts();
            // Unlike the filter and overlay configs, the target here is the object returned by V
            // rather than a field; G is then called on it.
            uiConfigText.V().G(optionList);
        } catch (NoClassDefFoundError unused) {
        }
        // The frame config receives its list through Q directly on the config, with no
        // intermediate G call.
        try {
            ((UiConfigFrame) holder.getStateObservable(JvmClassMappingKt.getKotlinClass(UiConfigFrame.class))).Q(DefaultAssetLists.frames());
        } catch (NoClassDefFoundError unused) {
        }
        try {
            // Overlay config, handled like the filter config: build the default list, then pass it
            // to G on the overlays field.
            UiConfigOverlay uiConfigOverlay = (UiConfigOverlay) holder.getStateObservable(JvmClassMappingKt.getKotlinClass(UiConfigOverlay.class));
            KeyedItemList overlaysList = DefaultAssetLists.overlays();
            uiConfigOverlay.overlays.G(overlaysList);
        } catch (NoClassDefFoundError unused) {
        }
        try {
            // The sticker config gets a list assembled in this method rather than one taken from
            // DefaultAssetLists.
            UiConfigSticker uiConfigSticker = (UiConfigSticker) holder.getStateObservable(JvmClassMappingKt.getKotlinClass(UiConfigSticker.class));
            // Starts empty. Each category is added in its own try, so a missing class for one
            // category still lets the other be added. If both fail, the empty list is still passed
            // on.
            KeyedItemList stickerLists = new KeyedItemList<>();
            // The list is cast to k_2 to reach add. The sticker category goes in first, so it
            // precedes the emoticons category whenever both load.
            try {
                ((k_2) stickerLists).add(MiscAssetProvider.stickerCategory());
            } catch (NoClassDefFoundError unused) {
            }
            // Emoticons category. A NoClassDefFoundError here leaves the list with at most the
            // sticker category added above.
            try {
                ((k_2) stickerLists).add(MiscAssetProvider.emoticonsCategory());
            } catch (NoClassDefFoundError unused) {
            }
            // Reached after both inner tries whatever their outcome. An error from this call or
            // from getStickerListsValue falls to the outer catch and skips only the sticker
            // config.
            uiConfigSticker.getStickerListsValue().G(stickerLists);
        } catch (NoClassDefFoundError unused) {
        }
        // Marker reads after all UI config blocks and before the first font batch. They follow the
        // same initialisation rule as the earlier reads.
        int defaultValues = DefaultValues.marker;
        int fontValues = FontValues.marker;
        // First font batch. Each FontAsset pairs an id with a path under fonts/, including the
        // .otf or .ttf extension. Ids and files are not one-to-one: later entries in this batch
        // reuse files already listed, so changing a file path can affect several ids.
        AssetCollector orCreateAssetList3 = holder.getSettings(AssetConfig.class).getOrCreateAssetList(FontAsset.class);
        orCreateAssetList3.addAsset(new FontAsset("imgly_font_aleo_bold", "fonts/imgly_font_aleo_bold.otf"));
        orCreateAssetList3.addAsset(new FontAsset("imgly_font_ostrich_sans_black", "fonts/imgly_font_ostrich_sans_black.otf"));
        orCreateAssetList3.addAsset(new FontAsset("imgly_font_amaticsc", "fonts/imgly_font_amaticsc.ttf"));
        orCreateAssetList3.addAsset(new FontAsset("imgly_font_sancreek", "fonts/imgly_font_sancreek.ttf"));
        orCreateAssetList3.addAsset(new FontAsset("imgly_font_kumar_one_outline", "fonts/imgly_font_kumar_one_outline.ttf"));
        orCreateAssetList3.addAsset(new FontAsset("imgly_font_fira_sans_regular", "fonts/imgly_font_fira_sans_regular.ttf"));
        orCreateAssetList3.addAsset(new FontAsset("imgly_font_nixie_one", "fonts/imgly_font_nixie_one.ttf"));
        orCreateAssetList3.addAsset(new FontAsset("imgly_font_lobster", "fonts/imgly_font_lobster.otf"));
        orCreateAssetList3.addAsset(new FontAsset("imgly_font_molle", "fonts/imgly_font_molle.ttf"));
        orCreateAssetList3.addAsset(new FontAsset("imgly_font_ostrich_sans_bold", "fonts/imgly_font_ostrich_sans_bold.otf"));
        orCreateAssetList3.addAsset(new FontAsset("imgly_font_oswald_semi_bold", "fonts/imgly_font_oswald_semi_bold.ttf"));
        orCreateAssetList3.addAsset(new FontAsset("imgly_font_codystar", "fonts/imgly_font_codystar.ttf"));
        orCreateAssetList3.addAsset(new FontAsset("imgly_font_poppins", "fonts/imgly_font_poppins.ttf"));
        orCreateAssetList3.addAsset(new FontAsset("imgly_font_trash_hand", "fonts/imgly_font_trash_hand.ttf"));
        orCreateAssetList3.addAsset(new FontAsset("imgly_font_imgly_font_archivo_black", "fonts/imgly_font_archivo_black.ttf"));
        orCreateAssetList3.addAsset(new FontAsset("imgly_font_carter_one", "fonts/imgly_font_carter_one.ttf"));
        orCreateAssetList3.addAsset(new FontAsset("imgly_font_krona_one", "fonts/imgly_font_krona_one.ttf"));
        orCreateAssetList3.addAsset(new FontAsset("imgly_font_monoton", "fonts/imgly_font_monoton.ttf"));
        orCreateAssetList3.addAsset(new FontAsset("imgly_font_notable", "fonts/imgly_font_notable.ttf"));
        orCreateAssetList3.addAsset(new FontAsset("imgly_font_palanquin_dark_semi_bold", "fonts/imgly_font_palanquin_dark_semi_bold.ttf"));
        orCreateAssetList3.addAsset(new FontAsset("imgly_font_stint_ultra_expanded", "fonts/imgly_font_stint_ultra_expanded.ttf"));
        orCreateAssetList3.addAsset(new FontAsset("imgly_font_yeseva_one", "fonts/imgly_font_yeseva_one.ttf"));
        orCreateAssetList3.addAsset(new FontAsset("imgly_font_vt323", "fonts/imgly_font_vt323.ttf"));
        // From here to the end of the batch, each id loads a file registered under a different id.
        // For example, bernier_regular loads the sancreek file and perfograma loads the codystar
        // file.
        orCreateAssetList3.addAsset(new FontAsset("imgly_font_bernier_regular", "fonts/imgly_font_sancreek.ttf"));
        orCreateAssetList3.addAsset(new FontAsset("imgly_font_cheque_regular", "fonts/imgly_font_kumar_one_outline.ttf"));
        // gagalin_regular points at the permanent marker file, which gets its own id only in the
        // third font batch further down.
        orCreateAssetList3.addAsset(new FontAsset("imgly_font_gagalin_regular", "fonts/imgly_font_permanent_marker.ttf"));
        orCreateAssetList3.addAsset(new FontAsset("imgly_font_hagin_caps_thin", "fonts/imgly_font_nixie_one.ttf"));
        orCreateAssetList3.addAsset(new FontAsset("imgly_font_nexa_script", "fonts/imgly_font_molle.ttf"));
        orCreateAssetList3.addAsset(new FontAsset("imgly_font_perfograma", "fonts/imgly_font_codystar.ttf"));
        // All eighteen designs go in through one Q call on AssetConfig itself rather than a typed
        // collector. Explicit ids here do not follow the class names; for example, ObviLixRows
        // registers imgly_text_design_masked and HandycheeraObviLix registers
        // imgly_text_design_celebrate. These designs are passed in before the second and third
        // font batches below are added.
        holder.getSettings(AssetConfig.class).addAssets(new BanderoleObviLix("imgly_text_design_blocks", BanderoleObviLix.DEFAULT_FONTS, BanderoleObviLix.DEFAULT_BANDEROLES), new OstrichSansObviLix(), new LightObviLix(), new TextExtraA(), new HandycheeraObviLix("imgly_text_design_celebrate", HandycheeraObviLix.HANDYCHEERA_FONTS, HandycheeraObviLix.HANDYCHEERA_BANDEROLES), new CelebrateSimpleObviLix(), new ObviLixBase("imgly_text_design_equal_width", ObviLixBase.FONTS), new FatEqualWidthDesign(), new ObviLixRows("imgly_text_design_masked", ObviLixRows.FONTS), new MaskedBadgeDesign(), new RobotoDesign("imgly_text_design_masked_speech_bubble", RobotoDesign.FONTS4), new ComicSpeechBubbleDesign(), new MultilineDesign(), new ParticlesDesign(), new RotatedDesign(), new DecorativeAssetDesign("imgly_text_design_sunshine", DecorativeAssetDesign.allFonts), new TextExtraB(), new WatercolorDesign());
        // Second font batch. The FontAsset list is requested again after the text designs have
        // been added. The first entry is built into a local first, and assetCollector is just
        // another name for the same collector object.
        AssetCollector orCreateAssetList4 = holder.getSettings(AssetConfig.class).getOrCreateAssetList(FontAsset.class);
        FontAsset fontAsset = new FontAsset("imgly_font_abril_fatface_regular", "fonts/imgly_font_abril_fatface_regular.ttf");
        AssetCollector assetCollector = orCreateAssetList4;
        assetCollector.addAsset(fontAsset);
        assetCollector.addAsset(new FontAsset("imgly_font_amberlight", "fonts/imgly_font_amberlight.otf"));
        assetCollector.addAsset(new FontAsset("imgly_font_handycheera_regular", "fonts/imgly_font_handycheera_regular.otf"));
        // Both hello_sunshine ids load the wolesbro file, which is registered under its own id
        // later in this batch. The marker variant reuses the permanent marker file.
        assetCollector.addAsset(new FontAsset("imgly_font_hello_sunshine", "fonts/imgly_font_wolesbro.otf"));
        assetCollector.addAsset(new FontAsset("imgly_font_hello_sunshine_italic", "fonts/imgly_font_wolesbro.otf"));
        assetCollector.addAsset(new FontAsset("imgly_font_hello_sunshine_marker", "fonts/imgly_font_permanent_marker.ttf"));
        assetCollector.addAsset(new FontAsset("imgly_font_montserrat_light", "fonts/imgly_font_montserrat_light.otf"));
        assetCollector.addAsset(new FontAsset("imgly_font_ostrich_sans_heavy", "fonts/imgly_font_ostrich_sans_heavy.otf"));
        assetCollector.addAsset(new FontAsset("imgly_font_roboto_black", "fonts/imgly_font_roboto_black.ttf"));
        assetCollector.addAsset(new FontAsset("imgly_font_roboto_light", "fonts/imgly_font_roboto_light.ttf"));
        assetCollector.addAsset(new FontAsset("imgly_font_petit_formal_script", "fonts/imgly_font_petit_formal_script.ttf"));
        assetCollector.addAsset(new FontAsset("imgly_font_rasa_500", "fonts/imgly_font_rasa_500.ttf"));
        assetCollector.addAsset(new FontAsset("imgly_font_rasa_regular", "fonts/imgly_font_rasa_regular.ttf"));
        assetCollector.addAsset(new FontAsset("imgly_font_sue_ellen_francisco", "fonts/imgly_font_sue_ellen_francisco.ttf"));
        assetCollector.addAsset(new FontAsset("imgly_font_ultra", "fonts/imgly_font_ultra.ttf"));
        assetCollector.addAsset(new FontAsset("imgly_font_wolesbro", "fonts/imgly_font_wolesbro.otf"));
        // The two panton caps ids and summer_font_light reuse the roboto black, roboto light and
        // sue ellen francisco files. Those files are registered under their own ids earlier in
        // this batch.
        assetCollector.addAsset(new FontAsset("imgly_font_panton_black_caps", "fonts/imgly_font_roboto_black.ttf"));
        assetCollector.addAsset(new FontAsset("imgly_font_panton_light_caps", "fonts/imgly_font_roboto_light.ttf"));
        assetCollector.addAsset(new FontAsset("imgly_font_summer_font_light", "fonts/imgly_font_sue_ellen_francisco.ttf"));
        // Third font batch, again on the FontAsset list. Three of its ids, intro_inline and the
        // two panton italic caps ids, reuse files added just above in the same batch.
        AssetCollector orCreateAssetList5 = holder.getSettings(AssetConfig.class).getOrCreateAssetList(FontAsset.class);
        orCreateAssetList5.addAsset(new FontAsset("imgly_font_open_sans_bold", "fonts/imgly_font_open_sans_bold.ttf"));
        orCreateAssetList5.addAsset(new FontAsset("imgly_font_bungee_inline", "fonts/imgly_font_bungee_inline.ttf"));
        orCreateAssetList5.addAsset(new FontAsset("imgly_font_campton_bold", "fonts/imgly_font_campton_bold.otf"));
        orCreateAssetList5.addAsset(new FontAsset("imgly_font_galano_grotesque_bold", "fonts/imgly_font_galano_grotesque_bold.otf"));
        // permanent_marker gets its own id here, although two ids in earlier batches already load
        // this file.
        orCreateAssetList5.addAsset(new FontAsset("imgly_font_permanent_marker", "fonts/imgly_font_permanent_marker.ttf"));
        orCreateAssetList5.addAsset(new FontAsset("imgly_font_roboto_black_italic", "fonts/imgly_font_roboto_black_italic.ttf"));
        orCreateAssetList5.addAsset(new FontAsset("imgly_font_roboto_light_italic", "fonts/imgly_font_roboto_light_italic.ttf"));
        orCreateAssetList5.addAsset(new FontAsset("imgly_font_intro_inline", "fonts/imgly_font_bungee_inline.ttf"));
        orCreateAssetList5.addAsset(new FontAsset("imgly_font_panton_black_italic_caps", "fonts/imgly_font_roboto_black_italic.ttf"));
        orCreateAssetList5.addAsset(new FontAsset("imgly_font_panton_light_italic_caps", "fonts/imgly_font_roboto_light_italic.ttf"));
        // Marker reads after all three font batches and before the theme is set.
        int widthValues = WidthValues.marker;
        int layerValues = LayerValues.marker;
        // Theme settings are fetched with getSettings, like AssetConfig, not through
        // getStateObservable like the UI configs above.
        UiConfigTheme config = holder.getSettings(UiConfigTheme.class);
        // Calls i on the K field with the config itself, the first element of UiConfigTheme.L and
        // the Theme_Imgly style resource id.
        config.K.i(config, UiConfigTheme.L[0], R.style.Theme_Imgly);
        // First sticker batch: twenty shape stickers, each given an id, a drawable and the int 3.
        // The emoticon batch later passes 1 in the same position.
        AssetCollector orCreateAssetList6 = holder.getSettings(AssetConfig.class).getOrCreateAssetList(ImageSticker.class);
        // Shape badge ids are not in numeric order. They are added in the order listed, so any
        // order-based presentation follows this sequence rather than the numbers in the ids.
        orCreateAssetList6.addAsset(new ImageSticker("imgly_sticker_shapes_badge_01", R.drawable.imgly_sticker_shapes_badge_01, 3));
        orCreateAssetList6.addAsset(new ImageSticker("imgly_sticker_shapes_badge_04", R.drawable.imgly_sticker_shapes_badge_04, 3));
        orCreateAssetList6.addAsset(new ImageSticker("imgly_sticker_shapes_badge_12", R.drawable.imgly_sticker_shapes_badge_12, 3));
        orCreateAssetList6.addAsset(new ImageSticker("imgly_sticker_shapes_badge_06", R.drawable.imgly_sticker_shapes_badge_06, 3));
        orCreateAssetList6.addAsset(new ImageSticker("imgly_sticker_shapes_badge_13", R.drawable.imgly_sticker_shapes_badge_13, 3));
        orCreateAssetList6.addAsset(new ImageSticker("imgly_sticker_shapes_badge_36", R.drawable.imgly_sticker_shapes_badge_36, 3));
        orCreateAssetList6.addAsset(new ImageSticker("imgly_sticker_shapes_badge_08", R.drawable.imgly_sticker_shapes_badge_08, 3));
        orCreateAssetList6.addAsset(new ImageSticker("imgly_sticker_shapes_badge_11", R.drawable.imgly_sticker_shapes_badge_11, 3));
        orCreateAssetList6.addAsset(new ImageSticker("imgly_sticker_shapes_badge_35", R.drawable.imgly_sticker_shapes_badge_35, 3));
        orCreateAssetList6.addAsset(new ImageSticker("imgly_sticker_shapes_badge_28", R.drawable.imgly_sticker_shapes_badge_28, 3));
        orCreateAssetList6.addAsset(new ImageSticker("imgly_sticker_shapes_badge_32", R.drawable.imgly_sticker_shapes_badge_32, 3));
        orCreateAssetList6.addAsset(new ImageSticker("imgly_sticker_shapes_badge_15", R.drawable.imgly_sticker_shapes_badge_15, 3));
        orCreateAssetList6.addAsset(new ImageSticker("imgly_sticker_shapes_badge_20", R.drawable.imgly_sticker_shapes_badge_20, 3));
        orCreateAssetList6.addAsset(new ImageSticker("imgly_sticker_shapes_badge_18", R.drawable.imgly_sticker_shapes_badge_18, 3));
        orCreateAssetList6.addAsset(new ImageSticker("imgly_sticker_shapes_badge_19", R.drawable.imgly_sticker_shapes_badge_19, 3));
        // After the fifteen badges come two arrows and three sprays, all with the same third
        // argument of 3.
        orCreateAssetList6.addAsset(new ImageSticker("imgly_sticker_shapes_arrow_02", R.drawable.imgly_sticker_shapes_arrow_02, 3));
        orCreateAssetList6.addAsset(new ImageSticker("imgly_sticker_shapes_arrow_03", R.drawable.imgly_sticker_shapes_arrow_03, 3));
        orCreateAssetList6.addAsset(new ImageSticker("imgly_sticker_shapes_spray_01", R.drawable.imgly_sticker_shapes_spray_01, 3));
        orCreateAssetList6.addAsset(new ImageSticker("imgly_sticker_shapes_spray_04", R.drawable.imgly_sticker_shapes_spray_04, 3));
        orCreateAssetList6.addAsset(new ImageSticker("imgly_sticker_shapes_spray_03", R.drawable.imgly_sticker_shapes_spray_03, 3));
        // Filter list. It opens with BaseFilter.NONE, then eight duotone filters, then sixty-one
        // LUT filters, each a no-argument instance. Their position depends only on the order of
        // these addAsset calls.
        AssetCollector filterCollector = holder.getSettings(AssetConfig.class).getOrCreateAssetList(BaseFilter.class);
        filterCollector.addAsset(BaseFilter.NONE);
        // Duotones come as one block ahead of every LUT. Inserting a new duotone after the first
        // LUT would break that grouping.
        filterCollector.addAsset(new BreezyDuotone());
        filterCollector.addAsset(new ClashDuotone());
        filterCollector.addAsset(new DeepBlueDuotone());
        filterCollector.addAsset(new DesertDuotone());
        filterCollector.addAsset(new FrogDuotone());
        filterCollector.addAsset(new PeachDuotone());
        filterCollector.addAsset(new PlumDuotone());
        filterCollector.addAsset(new SunsetDuotone());
        // LUTs run roughly alphabetically but not strictly. ClamLut follows FrontLut, and SoftLut,
        // SteelLut, SummerLut, SunsetLut and others are interleaved among the K and L entries.
        filterCollector.addAsset(new Ad1920Lut());
        filterCollector.addAsset(new AncientLut());
        filterCollector.addAsset(new BleachedLut());
        filterCollector.addAsset(new BleachedBlueLut());
        filterCollector.addAsset(new BluesLut());
        filterCollector.addAsset(new BlueShadowsLut());
        filterCollector.addAsset(new BreezeLut());
        filterCollector.addAsset(new BwLut());
        filterCollector.addAsset(new CelsiusLut());
        filterCollector.addAsset(new ChestLut());
        filterCollector.addAsset(new ClassicLut());
        filterCollector.addAsset(new ColorfulLut());
        filterCollector.addAsset(new CoolLut());
        filterCollector.addAsset(new CottonCandyLut());
        filterCollector.addAsset(new CreamyLut());
        filterCollector.addAsset(new EightiesLut());
        filterCollector.addAsset(new ElderLut());
        filterCollector.addAsset(new EveningLut());
        filterCollector.addAsset(new FallLut());
        filterCollector.addAsset(new FixieLut());
        filterCollector.addAsset(new FoodLut());
        filterCollector.addAsset(new FridgeLut());
        filterCollector.addAsset(new FrontLut());
        filterCollector.addAsset(new ClamLut());
        filterCollector.addAsset(new GobblinLut());
        filterCollector.addAsset(new HighCarbLut());
        filterCollector.addAsset(new HighContrastLut());
        filterCollector.addAsset(new SoftLut());
        filterCollector.addAsset(new SteelLut());
        filterCollector.addAsset(new K1Lut());
        filterCollector.addAsset(new SummerLut());
        filterCollector.addAsset(new K2Lut());
        filterCollector.addAsset(new KdynamicLut());
        filterCollector.addAsset(new K6Lut());
        filterCollector.addAsset(new SunsetLut());
        filterCollector.addAsset(new TenderLut());
        filterCollector.addAsset(new KeenLut());
        filterCollector.addAsset(new TexasLut());
        filterCollector.addAsset(new LeninLut());
        filterCollector.addAsset(new TwilightLut());
        filterCollector.addAsset(new LithoLut());
        filterCollector.addAsset(new WinterLut());
        filterCollector.addAsset(new Lomo100Lut());
        filterCollector.addAsset(new LomoLut());
        filterCollector.addAsset(new X400Lut());
        filterCollector.addAsset(new LucidLut());
        filterCollector.addAsset(new MellowLut());
        filterCollector.addAsset(new NeatLut());
        filterCollector.addAsset(new NoGreenLut());
        filterCollector.addAsset(new OrchidLut());
        filterCollector.addAsset(new PaleLut());
        filterCollector.addAsset(new PitchedLut());
        filterCollector.addAsset(new PlateLut());
        filterCollector.addAsset(new Pola669Lut());
        filterCollector.addAsset(new PolasxLut());
        filterCollector.addAsset(new Pro400Lut());
        filterCollector.addAsset(new QuoziLut());
        filterCollector.addAsset(new SepiaHighLut());
        filterCollector.addAsset(new SettledLut());
        filterCollector.addAsset(new SeventiesLut());
        // GrainLut is imported from the filters package, not app.assets.filters, but goes into the
        // same BaseFilter list, last after SeventiesLut.
        filterCollector.addAsset(new GrainLut());
        // Second sticker batch. The ImageSticker list is requested again, and fifty-eight emoticon
        // stickers are added, all with 1 as the third argument.
        AssetCollector orCreateAssetList7 = holder.getSettings(AssetConfig.class).getOrCreateAssetList(ImageSticker.class);
        // Each id matches its drawable name. The list grows in this order after the twenty shape
        // stickers added earlier to the same type.
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_grin", R.drawable.imgly_sticker_emoticons_grin, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_laugh", R.drawable.imgly_sticker_emoticons_laugh, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_smile", R.drawable.imgly_sticker_emoticons_smile, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_wink", R.drawable.imgly_sticker_emoticons_wink, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_tongue_out_wink", R.drawable.imgly_sticker_emoticons_tongue_out_wink, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_angel", R.drawable.imgly_sticker_emoticons_angel, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_kisses", R.drawable.imgly_sticker_emoticons_kisses, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_loving", R.drawable.imgly_sticker_emoticons_loving, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_kiss", R.drawable.imgly_sticker_emoticons_kiss, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_wave", R.drawable.imgly_sticker_emoticons_wave, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_nerd", R.drawable.imgly_sticker_emoticons_nerd, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_cool", R.drawable.imgly_sticker_emoticons_cool, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_blush", R.drawable.imgly_sticker_emoticons_blush, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_duckface", R.drawable.imgly_sticker_emoticons_duckface, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_furious", R.drawable.imgly_sticker_emoticons_furious, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_angry", R.drawable.imgly_sticker_emoticons_angry, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_steaming_furious", R.drawable.imgly_sticker_emoticons_steaming_furious, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_sad", R.drawable.imgly_sticker_emoticons_sad, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_anxious", R.drawable.imgly_sticker_emoticons_anxious, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_cry", R.drawable.imgly_sticker_emoticons_cry, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_sobbing", R.drawable.imgly_sticker_emoticons_sobbing, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_loud_cry", R.drawable.imgly_sticker_emoticons_loud_cry, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_wide_grin", R.drawable.imgly_sticker_emoticons_wide_grin, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_impatient", R.drawable.imgly_sticker_emoticons_impatient, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_tired", R.drawable.imgly_sticker_emoticons_tired, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_asleep", R.drawable.imgly_sticker_emoticons_asleep, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_sleepy", R.drawable.imgly_sticker_emoticons_sleepy, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_deceased", R.drawable.imgly_sticker_emoticons_deceased, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_attention", R.drawable.imgly_sticker_emoticons_attention, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_question", R.drawable.imgly_sticker_emoticons_question, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_not_speaking_to_you", R.drawable.imgly_sticker_emoticons_not_speaking_to_you, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_sick", R.drawable.imgly_sticker_emoticons_sick, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_pumpkin", R.drawable.imgly_sticker_emoticons_pumpkin, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_boxer", R.drawable.imgly_sticker_emoticons_boxer, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_idea", R.drawable.imgly_sticker_emoticons_idea, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_smoking", R.drawable.imgly_sticker_emoticons_smoking, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_beer", R.drawable.imgly_sticker_emoticons_beer, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_skateboard", R.drawable.imgly_sticker_emoticons_skateboard, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_guitar", R.drawable.imgly_sticker_emoticons_guitar, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_music", R.drawable.imgly_sticker_emoticons_music, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_sunbathing", R.drawable.imgly_sticker_emoticons_sunbathing, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_hippie", R.drawable.imgly_sticker_emoticons_hippie, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_humourous", R.drawable.imgly_sticker_emoticons_humourous, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_hitman", R.drawable.imgly_sticker_emoticons_hitman, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_harry_potter", R.drawable.imgly_sticker_emoticons_harry_potter, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_business", R.drawable.imgly_sticker_emoticons_business, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_batman", R.drawable.imgly_sticker_emoticons_batman, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_skull", R.drawable.imgly_sticker_emoticons_skull, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_ninja", R.drawable.imgly_sticker_emoticons_ninja, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_masked", R.drawable.imgly_sticker_emoticons_masked, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_alien", R.drawable.imgly_sticker_emoticons_alien, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_wrestler", R.drawable.imgly_sticker_emoticons_wrestler, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_devil", R.drawable.imgly_sticker_emoticons_devil, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_star", R.drawable.imgly_sticker_emoticons_star, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_baby_chicken", R.drawable.imgly_sticker_emoticons_baby_chicken, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_rabbit", R.drawable.imgly_sticker_emoticons_rabbit, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_pig", R.drawable.imgly_sticker_emoticons_pig, 1));
        orCreateAssetList7.addAsset(new ImageSticker("imgly_sticker_emoticons_chicken", R.drawable.imgly_sticker_emoticons_chicken, 1));
        // FrameAsset.NONE is added only here, so it comes after the four frames registered at the
        // start of the method. The overlay and filter NONE entries, by contrast, were added first
        // in their lists.
        holder.getSettings(AssetConfig.class).getOrCreateAssetList(FrameAsset.class).addAsset(FrameAsset.NONE);
        // Blend list: nine entries, each using the mode's own getAssetId as its id, so ids stay
        // tied to the enum. NORMAL, DARKEN, COLOR_BURN, HARD_LIGHT and SOFT_LIGHT appear here but
        // are used by none of the overlays above.
        AssetCollector blendCollector = holder.getSettings(AssetConfig.class).getOrCreateAssetList(BlendAsset.class);
        blendCollector.addAsset(new BlendAsset(BlendMode.NORMAL.getAssetId(), BlendMode.NORMAL));
        blendCollector.addAsset(new BlendAsset(BlendMode.SCREEN.getAssetId(), BlendMode.SCREEN));
        blendCollector.addAsset(new BlendAsset(BlendMode.DARKEN.getAssetId(), BlendMode.DARKEN));
        blendCollector.addAsset(new BlendAsset(BlendMode.LIGHTEN.getAssetId(), BlendMode.LIGHTEN));
        blendCollector.addAsset(new BlendAsset(BlendMode.OVERLAY.getAssetId(), BlendMode.OVERLAY));
        blendCollector.addAsset(new BlendAsset(BlendMode.MULTIPLY.getAssetId(), BlendMode.MULTIPLY));
        blendCollector.addAsset(new BlendAsset(BlendMode.COLOR_BURN.getAssetId(), BlendMode.COLOR_BURN));
        blendCollector.addAsset(new BlendAsset(BlendMode.HARD_LIGHT.getAssetId(), BlendMode.HARD_LIGHT));
        blendCollector.addAsset(new BlendAsset(BlendMode.SOFT_LIGHT.getAssetId(), BlendMode.SOFT_LIGHT));
        // Last marker read. SizeValues initialises at this point if it has not already, after
        // every asset list, UI config and the theme have been set up.
        int sizeValues = SizeValues.marker;
    }
}
