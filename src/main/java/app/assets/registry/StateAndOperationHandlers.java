/*
 * Maps seventeen editor types to one CallRegistry instance each: four event, layer and overlay
 * classes, six backend model states, five Rox operations and two editor views. Every registry is
 * constructed during class initialization. An exception from any constructor therefore fails
 * initialization of the whole class and leaves every mapping unavailable.
 */
package app.assets.registry;

import java.util.HashMap;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.operator.rox.RoxCropMaskOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxScreenOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxWatermarkOperation;

import app.config.CallRegistry;

import dispatch.DispatchEvent;
import dispatch.DispatchEventRegistry;

import app.save.EditorShowStateCallRegistry;
import app.save.TransformCallRegistry;
import app.save.ExportAndTrimCallRegistry;
import app.save.ImageRectCallRegistry;
import app.save.LoadSettingsCallRegistry;
import app.save.LoadStateSourceInfoRegistry;

import app.settings.calls.EditorPreviewDirtyCalls;
import app.settings.calls.EditorShowImageRectCalls;
import app.settings.calls.LayerListCalls;
import app.settings.calls.TransformProgressCalls;
import app.settings.calls.WatermarkCalls;

import app.view.TextureEditorView;

import editor.layer.AbstractTransformLayer;
import editor.layer.GlConfig;
import editor.layer.LayerCallRegistry;
import editor.layer.SyncLayerCallRegistry;

import editor.view.EditorViewBase;
import editor.view.EditorViewCalls;

import sticker.CropOverlayTool;
import sticker.EventCallRegistry;

public final class StateAndOperationHandlers {
    public static HashMap<Class<?>, CallRegistry> handlers;

    static {
        HashMap<Class<?>, CallRegistry> hashMap = new HashMap<>();
        handlers = hashMap;
        hashMap.put(DispatchEvent.class, new DispatchEventRegistry());
        // This is sticker.EventCallRegistry; EditorUiHandlers uses the app.editor2 class of the
        // same simple name.
        handlers.put(CropOverlayTool.class, new EventCallRegistry());
        // This LayerCallRegistry is the editor.layer class; EditorUiHandlers uses
        // app.editor2.LayerCallRegistry.
        handlers.put(GlConfig.class, new LayerCallRegistry());
        // This is an exact key, so classes extending AbstractTransformLayer do not match it
        // through a HashMap lookup.
        handlers.put(AbstractTransformLayer.class, new SyncLayerCallRegistry());
        // The pairings in this block follow the puts, not the names. For example, EditorShowState
        // resolves to the app.save TransformCallRegistry, and TransformSettings resolves to
        // LoadStateSourceInfoRegistry.
        handlers.put(EditorShowState.class, new TransformCallRegistry());
        handlers.put(HistoryState.class, new LoadSettingsCallRegistry());
        handlers.put(LayerListSettings.class, new ImageRectCallRegistry());
        handlers.put(LoadState.class, new EditorShowStateCallRegistry());
        handlers.put(TransformSettings.class, new LoadStateSourceInfoRegistry());
        handlers.put(VideoState.class, new ExportAndTrimCallRegistry());
        // Each of the five Rox operation keys gets its own registry from app.settings.calls.
        handlers.put(RoxCropMaskOperation.class, new TransformProgressCalls());
        handlers.put(RoxLayerCombineOperation.class, new LayerListCalls());
        handlers.put(RoxLoadOperation.class, new EditorShowImageRectCalls());
        handlers.put(RoxScreenOperation.class, new EditorPreviewDirtyCalls());
        handlers.put(RoxWatermarkOperation.class, new WatermarkCalls());
        handlers.put(EditorViewBase.class, new EditorViewCalls());
        // Qualified because CallRegistry names the imported app.config interface; this value is
        // app.view.CallRegistry.
        handlers.put(TextureEditorView.class, new app.view.CallRegistry());
    }
}
