/*
 * Stand-in for the photo-editor SDK's UiStateMenu: the stack of open tool panels (main menu at the
 * bottom). Opening, leaving, accepting and cancelling tools change the stack and send the
 * UiStateMenu.* events (ENTER_TOOL, LEAVE_TOOL, LEAVE_AND_REVERT_TOOL, TOOL_STACK_CHANGED,
 * ACCEPT_CLICKED, CANCEL_CLICKED, CLOSE_CLICKED, SAVE_CLICKED, ENTER_GROUND).
 * A tool id opens the panel the SDK names it for (PANELS: the main menu's items, the layers' tool
 * names and the panels' TOOL_IDs); an id no panel claims (the app's own menu items, such as its
 * save item, which listeners of the stack carry out when it is opened) gets an empty panel and is
 * left again at once. A selected layer opens its tool only when the licence holds the tool's feature
 * or its panel was registered (setToolPanel).
 */
package ly.img.android.pesdk.ui.model.state;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import license.Tool;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;

public class UiStateMenu extends ImglyState {

    public static final String MAIN_TOOL_ID = "imgly_tool_mainmenu";

    /** Panel classes by tool id. */
    private final Map<String, Class<? extends AbstractToolPanel>> panelClasses = new ConcurrentHashMap<>();
    /** The SDK's panels by tool id (the class names, as the build may leave a panel out). */
    private static final String[][] PANELS = {
            {MAIN_TOOL_ID, "MenuToolPanel"},
            {"imgly_tool_transform", "TransformToolPanel"},
            {"imgly_tool_filter", "FilterToolPanel"},
            {"imgly_tool_adjustment", "AdjustmentToolPanel"},
            {"imgly_tool_focus", "FocusToolPanel"},
            {"imgly_tool_sticker_selection", "StickerToolPanel"},
            {"imgly_tool_sticker_options", "StickerOptionToolPanel"},
            {"imgly_tool_sticker_tint_color", "ColorOptionStickerTintToolPanel"},
            {"imgly_tool_sticker_ink_color", "ColorOptionStickerInkToolPanel"},
            {"imgly_tool_text", "TextToolPanel"},
            {"imgly_tool_text_options", "TextOptionToolPanel"},
            {"imgly_tool_text_foreground_color", "ColorOptionTextForegroundToolPanel"},
            {"imgly_tool_text_background_color", "ColorOptionTextBackgroundToolPanel"},
            {"imgly_tool_text_design", "ObviLixToolPanel"},
            {"imgly_tool_text_design_options", "ObviLixOptionToolPanel"},
            {"imgly_tool_overlay", "OverlayToolPanel"},
            {"imgly_tool_frame", "FrameOptionToolPanel"},
            {"imgly_tool_brush", "BrushToolPanel"},
            {"imgly_tool_composition", "VideoCompositionToolPanel"},
            {"imgly_tool_trim", "VideoTrimToolPanel"},
            {"imgly_tool_audio_overlay_options", "AudioOverlayOptionsToolPanel"},
            {"imgly_tool_sprite_duration", "ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel"},
    };

    /** The panel of a tool that no panel class claims: it shows nothing. */
    public static final class EmptyToolPanel extends AbstractToolPanel {
        public EmptyToolPanel(StateHandler stateHandler) {
            super(stateHandler);
        }

        @Override
        protected int getLayoutResource() {
            return thug.life.photo.sticker.maker.R.layout.imgly_panel_tool_empty;
        }
    }

    private final List<a_2> toolStack = Collections.synchronizedList(new ArrayList<a_2>());

    /** One open tool: its id (e()), its panel (b) and the panel's class (w). */
    public static final class a_2 {
        public final String id;
        public final AbstractToolPanel b;
        public final Class<? extends AbstractToolPanel> w;

        a_2(String id, AbstractToolPanel panel) {
            this.id = id;
            this.b = panel;
            this.w = panel != null ? panel.getClass() : null;
        }

        public String e() {
            return id;
        }
    }

    /** Registers the panel class that shows the tool. */
    public final void setToolPanel(String toolId, Class<? extends AbstractToolPanel> panelClass) {
        panelClasses.put(toolId, panelClass);
    }

    @SuppressWarnings("unchecked")
    private Class<? extends AbstractToolPanel> panelClass(String toolId) {
        Class<? extends AbstractToolPanel> c = panelClasses.get(toolId);
        for (int i = 0; c == null && i < PANELS.length; i++) {
            if (!PANELS[i][0].equals(toolId)) continue;
            String name = PANELS[i][1];
            try {
                c = (Class<? extends AbstractToolPanel>) Class.forName(name.contains(".") ? name : "ly.img.android.pesdk.ui.panels." + name);
            } catch (ClassNotFoundException | LinkageError ignored) {
            }
        }
        return c != null ? c : EmptyToolPanel.class;
    }

    private a_2 makeItem(String toolId) {
        Class<? extends AbstractToolPanel> c = panelClass(toolId);
        AbstractToolPanel panel = null;
        StateHandler handler = e();
        if (handler != null) {
            try {
                Constructor<? extends AbstractToolPanel> constructor = c.getConstructor(StateHandler.class);
                panel = constructor.newInstance(handler);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot make the panel of " + toolId, e);
            }
        }
        return new a_2(toolId, panel);
    }

    /** The main menu is entered as any tool is (enter), once, at the bottom of the stack. */
    private void ensureMainMenu() {
        a_2 main = null;
        synchronized (toolStack) {
            if (toolStack.isEmpty()) toolStack.add(main = makeItem(MAIN_TOOL_ID));
        }
        if (main != null) enter(main);
    }

    /** The open tools, main menu first. */
    public final List<a_2> C() {
        ensureMainMenu();
        synchronized (toolStack) {
            return new ArrayList<>(toolStack);
        }
    }

    public final List<a_2> getToolStack() {
        return C();
    }

    /** The tool on top. */
    public final a_2 w() {
        ensureMainMenu();
        synchronized (toolStack) {
            return toolStack.get(toolStack.size() - 1);
        }
    }

    /** The panel on top. */
    public final AbstractToolPanel A() {
        return w().b;
    }

    public final String getCurrentPanelId() {
        return w().e();
    }

    /** Pushes the tool on top of the current one; the tool already on top stays as it is. */
    public final void T(String toolId) {
        ensureMainMenu();
        if (toolId.equals(w().e())) return;
        a_2 item = makeItem(toolId);
        toolStack.add(item);
        enter(item);
    }

    /** The tool is on top: the stack's change and the entry are sent. */
    private void enter(a_2 item) {
        b("UiStateMenu.TOOL_STACK_CHANGED", false); // first, as in pop
        b("UiStateMenu.ENTER_TOOL", false);
        // A tool no panel claims is on top only while the stack's listeners carry it out.
        if (item.b instanceof EmptyToolPanel && w() == item) E(false);
    }

    /** Opens the tool from the main menu: tools above the main menu are left first. */
    public final void R(String toolId) {
        ensureMainMenu();
        boolean left = false;
        synchronized (toolStack) {
            while (toolStack.size() > 1) {
                a_2 item = toolStack.remove(toolStack.size() - 1);
                if (item.b != null) item.b.detach(true);
                left = true;
            }
        }
        if (left) b("UiStateMenu.LEAVE_TOOL", false);
        T(toolId);
    }

    private boolean pop(boolean revert) {
        a_2 item;
        synchronized (toolStack) {
            if (toolStack.size() <= 1) return false;
            item = toolStack.remove(toolStack.size() - 1);
        }
        if (item.b != null) {
            item.b.detach(!revert);
        }
        // The stack's change first: its synchronous calls set the current tool (UiState) that the
        // calls of the leave read.
        b("UiStateMenu.TOOL_STACK_CHANGED", false);
        b(revert ? "UiStateMenu.LEAVE_AND_REVERT_TOOL" : "UiStateMenu.LEAVE_TOOL", false);
        return true;
    }

    /** Leaves the current tool; on the main menu, closes the editor. */
    public final void L() {
        ensureMainMenu();
        if (!pop(false)) b("UiStateMenu.CLOSE_CLICKED", false);
    }

    /** Accepts the current tool: the editor leaves it (E(false)). */
    public final void G() {
        b("UiStateMenu.ACCEPT_CLICKED", false);
    }

    /** Cancels the current tool: the editor leaves it, reverting its changes (E(true)). */
    public final void H() {
        b("UiStateMenu.CANCEL_CLICKED", false);
    }

    /** The accept of the main menu: saves (exports) the image. */
    public final void O() {
        b("UiStateMenu.SAVE_CLICKED", false);
    }

    /** Leaves the current tool, reverting its changes when asked; back on the main menu, ENTER_GROUND. */
    public final void E(boolean revert) {
        ensureMainMenu();
        if (pop(revert) && toolStack.size() == 1) b("UiStateMenu.ENTER_GROUND", false);
    }

    /** The loaded source's info is known: the views of the tool stack refresh. */
    public final void Q() {
        b("UiStateMenu.TOOL_STACK_CHANGED", false);
    }

    /** The licence feature of each layer's tool: without it the tool stays off, as in UiConfigMainMenu. */
    private static final Object[][] LAYER_TOOL_FEATURES = {
            {"imgly_tool_sticker_options", Tool.STICKER}, {"imgly_tool_text_options", Tool.TEXT},
            {"imgly_tool_text_design_options", Tool.TEXT_DESIGN}, {"imgly_tool_brush", Tool.BRUSH},
            {"imgly_tool_frame", Tool.FRAME}, {"imgly_tool_transform", Tool.TRANSFORM}};

    private boolean isLicensed(String tool) {
        for (Object[] entry : LAYER_TOOL_FEATURES) {
            if (entry[0].equals(tool)) return hasFeature((Tool) entry[1]);
        }
        return true;
    }

    /**
     * The selected layer changed: its tool (when licensed, or its panel registered with setToolPanel)
     * opens over the current one, or the views of the tool stack refresh.
     */
    public final void P(ly.img.android.pesdk.backend.model.state.LayerListSettings layerListSettings) {
        ly.img.android.pesdk.backend.model.state.AbsLayerSettings selected = layerListSettings.selectedLayer;
        String tool = selected != null ? selected.getLayerName() : null;
        if (tool != null && (isLicensed(tool) || panelClasses.containsKey(tool)) && !tool.equals(w().e())) T(tool);
        else b("UiStateMenu.TOOL_STACK_CHANGED", false);
    }
}
