/*
 * Stand-in for the photo-editor SDK's AbstractToolPanel: the base of an editor tool panel. It
 * inflates its layout into the tool container over the panel below (hidden until it is on top again),
 * runs the attach/detach hooks with their animators,
 * and keeps the panel's local history (undo/redo over the HistoryState snapshots of the settings
 * the panel names).
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import license.Tool;
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

public abstract class AbstractToolPanel {

    private final StateHandler stateHandler;
    private View panelView;
    private ViewGroup container;

    public AbstractToolPanel(StateHandler stateHandler) {
        this.stateHandler = stateHandler;
    }

    public final StateHandler getStateHandler() {
        return stateHandler;
    }

    protected abstract int getLayoutResource();

    /** The licensed tool this panel belongs to (null: no licence needed). */
    public Tool feature() {
        return null;
    }

    protected void preAttach(Context context, View view) {
    }

    protected void onAttached(Context context, View panelView) {
    }

    protected void onDetached() {
    }

    protected void onDetachPrevented(View panelView) {
    }

    /**
     * Runs before the panel is removed; returns the delay (ms) before the view goes, or a
     * negative value to keep the panel. revertChanges: the panel is left by a cancel.
     */
    protected int onBeforeDetach(View panelView, boolean revertChanges) {
        return 0;
    }

    protected Animator createShowAnimator(View panelView) {
        return null;
    }

    protected Animator createExitAnimator(View panelView) {
        return null;
    }

    public void refresh() {
    }

    public boolean isCancelable() {
        return true;
    }

    public boolean isAcceptable() {
        return true;
    }

    public final boolean isAttached() {
        return panelView != null;
    }

    public final View getView() {
        return panelView;
    }

    /** The panel's view while it is attached (the same as getView). */
    public final View getToolView() {
        return panelView;
    }

    /** Inflates the panel into the container and runs the attach hooks. */
    public final void attach(ViewGroup parent) {
        if (panelView != null) return;
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(getLayoutResource(), parent, false);
        preAttach(context, view);
        container = parent;
        panelView = view;
        java.util.List<UiStateMenu.a_2> tools = stateHandler.k(UiStateMenu.class).C();
        String toolId = null;
        for (int i = 0; i < tools.size(); i++) if (tools.get(i).b == this) toolId = tools.get(depth = i).e();
        if (parent.getChildCount() > 0) parent.getChildAt(parent.getChildCount() - 1).setVisibility(View.INVISIBLE); // only the panel on top is seen and touched
        parent.addView(view);
        AbsLayerSettings selected = stateHandler.k(LayerListSettings.class).selectedLayer;
        Settings.b_2 base = history().histories.get(depth).get(0).settingStates.get(LayerListSettings.class);
        boolean addedBelow = toolId != null && selected != null && toolId.equals(selected.getLayerName()) && base != null
                && base.lists.values().stream().flatMap(java.util.List::stream).noneMatch(layer -> layer[0] == selected); // its own tool, opened by the selection of a layer the panel below added without a step: its cancel takes that layer back
        if (getHistoryLevel() > 0 && getHistorySettings() != null && !addedBelow) { // the panel below may have changed them without a step
            openedWith = history().new SettingsSnapshot();
            for (Class<? extends Settings> settings : getHistorySettings()) openedWith.putSettingState(settings, stateHandler.k(settings).w());
        }
        if (depth == 1) history().captureSettings(0, LayerListSettings.class); // the step it opens on records the layers as they are: a layer tapped on the stage opens its options over this tool
        onAttached(context, view);
        saveEndState(); // the state the panel starts from, for its undo and cancel
        if (getHistoryLevel() < 0) {
            saveLocalState(); // a stack apart starts on the editor's start: its step for the state the panel opens on
            openedOn = history().getCurrentIndex(getHistoryLevel());
        }
        // While attached, the panel gets the events of its call registry.
        stateHandler.o(this);
        Animator show = createShowAnimator(view);
        if (show != null) show.start();
    }

    /** Removes the panel (unless onBeforeDetach keeps it) and runs the detach hooks. */
    public final void detach(boolean applyChanges) {
        View view = panelView;
        if (view == null) return;
        int delay = onBeforeDetach(view, !applyChanges);
        if (delay < 0) {
            onDetachPrevented(view);
            return;
        }
        Animator exit = createExitAnimator(view);
        if (exit != null) exit.start();
        stateHandler.y(this);
        leaveLocalHistory(applyChanges);
        panelView = null;
        ViewGroup parent = container;
        container = null;
        if (parent != null) parent.removeView(view);
        if (parent != null && parent.getChildCount() > 0) parent.getChildAt(parent.getChildCount() - 1).setVisibility(View.VISIBLE); // the panel below is on top again
        onDetached();
    }

    // ---- local history ----

    /** The settings whose state this panel's undo/redo covers. */
    @SuppressWarnings("rawtypes")
    protected Class<? extends Settings>[] getHistorySettings() {
        return null;
    }

    /** The panel's place on the tool stack (1 for a tool opened from the main menu), set on attach. */
    private int depth = 1;

    /** The panel replaced a tool that was accepted (a tool's options): its accept takes that tool's step. */
    private boolean joinsStep;

    /** The history stack of this panel: one above the stack of the panel it opened over. */
    protected int getHistoryLevel() {
        return depth;
    }

    private HistoryState history() {
        return stateHandler.k(HistoryState.class);
    }

    /** Pushes the current state of the history settings onto this panel's stack. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final void saveLocalState() {
        Class<? extends Settings>[] settings = getHistorySettings();
        if (settings != null) history().pushHistory(getHistoryLevel(), settings);
    }

    /** Records the state of the history settings not yet in this panel's current snapshot. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final void saveEndState() {
        Class<? extends Settings>[] settings = getHistorySettings();
        if (settings != null) history().captureSettings(getHistoryLevel(), settings);
    }

    /** The step of its stack a panel of negative level opened on. */
    private int openedOn;

    /** The state of its history settings a panel of positive level opened on (none for the own tool of a layer the panel below added without a step, opened by its selection). */
    private HistoryState.SettingsSnapshot openedWith;

    /**
     * The panel is left: accepted, the state of its settings and of those the panels opened over it
     * accepted joins the stack of the panel it opened over
     * (the editor history, stack 0, for a tool opened from the main menu); cancelled,
     * they go back to the state the panel started from. Its own stack is emptied either way.
     * Level 0 is the editor history itself. A negative level is a stack apart, as HistoryState rests
     * stacks below 1 on the editor's start and not on a lower stack: there the panel started at the
     * step it opened on; above 0, at the stack's base (the current state of the stack below), with
     * its history settings as they were when it opened (the own tool of a layer the panel below added without a step: at the base).
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void leaveLocalHistory(boolean accept) {
        Class<? extends Settings>[] settings = getHistorySettings();
        int level = getHistoryLevel();
        if (settings == null || level == 0) return;
        HistoryState history = history();
        int step = history.getCurrentIndex(depth - 1);
        if (accept && joinsStep) history.historyIndices.put(depth - 1, step - 1); // this accept takes the replaced tool's step
        if (accept) {
            java.util.Set<Class<? extends Settings>> changed = new java.util.LinkedHashSet<>(java.util.Arrays.asList(settings));
            for (int i = 1; i < history.histories.get(level).size(); i++) changed.addAll(history.histories.get(level).get(i).settingStates.keySet()); // and what the panels opened over it accepted
            history.pushHistory(depth - 1, changed.toArray(new Class[0]));
        } else history.histories.get(level).get(level < 0 ? openedOn : 0).restoreSettings();
        if (!accept && openedWith != null) openedWith.restoreSettings();
        if (accept && joinsStep && history.getCurrentIndex(depth - 1) < step) { // nothing left of the tool's step (its layer deleted): no redo brings it back
            history.histories.get(depth - 1).removeRange(step, history.histories.get(depth - 1).size());
            history.b("HistoryState.HISTORY_CREATED", false);
        }
        AbstractToolPanel top = stateHandler.k(UiStateMenu.class).A();
        if (top.depth == depth) top.joinsStep = history.getCurrentIndex(depth - 1) > step; // opened in this panel's place by its accept
        history.histories.get(level).clear();
        history.historyIndices.put(level, 0);
    }

    /** Shows the options in the panel's list of that id (the panel's view or one inside it); their clicks go to the listener. */
    protected final app.flavor.FlavorListAdapter bindList(View panelView, int listId, java.util.List<? extends app.flavor.FlavorItem> options, app.flavor.FlavorListAdapter.ItemClickListener<?> listener) {
        app.flavor.FlavorListAdapter adapter = new app.flavor.FlavorListAdapter();
        adapter.setItems(options);
        adapter.itemClickListener = listener;
        ((androidx.recyclerview.widget.RecyclerView) panelView.findViewById(listId)).setAdapter(adapter);
        return adapter;
    }

    public final void undoLocalState() {
        HistoryState history = history();
        int level = getHistoryLevel();
        int index = history.getCurrentIndex(level);
        if (index > 0) {
            history.historyIndices.put(level, index - 1);
            history.histories.get(level).get(index - 1).restoreSettings();
            history.b("HistoryState.UNDO", false);
        }
    }

    public final void redoLocalState() {
        HistoryState history = history();
        int level = getHistoryLevel();
        if (history.canRedo(level)) {
            int index = history.getCurrentIndex(level) + 1;
            history.historyIndices.put(level, index);
            history.histories.get(level).get(index).restoreSettings();
            history.b("HistoryState.REDO", false);
        }
    }

    private int stageOverlap;

    /** The height (px) by which the panel covers the editor stage. */
    public final void updateStageOverlapping(int overlap) {
        stageOverlap = overlap;
    }

    public final int getStageOverlap() {
        return stageOverlap;
    }
}
