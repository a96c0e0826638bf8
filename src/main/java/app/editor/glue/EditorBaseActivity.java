/*
 * Base activity for the editor screens. It owns the StateHandler built from a SettingsList,
 * supplies themed inflaters and contexts, forwards pause and resume to the StageView's show state,
 * and routes activity results to callbacks. The handler is created lazily under a fair lock, and
 * is detached from the activity when it is retained across a configuration change.
 * StartActivityForResultTask registers callbacks in pendingResults; onActivityResult removes them
 * and queues each one on the ThreadUtils worker. A finishing destroy flushes the HTTP cache,
 * releases the GL render and clears the fields.
 */
package app.editor.glue;

import android.content.Context;
import android.content.Intent;
import android.net.http.HttpResponseCache;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

import license.AppContext;
import license.Product;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigTheme;
import ly.img.android.pesdk.utils.ThreadUtils;
import app.settings.SettingsList;
import support.ContextSetup;
import editor.view.StageView;

public class EditorBaseActivity extends AppCompatActivity implements EditorContext {
    /**
     * This is the first request code handed out; each launch through StartActivityForResultTask
     * adds one to it.
     */
    public static final int INITIAL_REQUEST_CODE = 0;
    /**
     * This is the activity's own inflater, replaced by a themed one in setTheme, and it is
     * returned whenever theme id 0 is asked for.
     */
    public LayoutInflater layoutInflater;
    public ThemedEditorContext themedContext;
    /**
     * This caches the result of getEditorView. It stays null until a StageView is found, so the
     * tree search repeats on each call until one exists.
     */
    public StageView editorView;
    public int requestCodeCounter = INITIAL_REQUEST_CODE;
    /**
     * Callbacks are keyed by request code. Each entry is removed when its result arrives, so a
     * code is served at most once.
     */
    public final HashMap<Integer, ActivityResultCallback> pendingResults = new HashMap<>();
    public EditorIntent.Holder intentHolder = null;
    public StateHandler stateHandler = null;
    public String broadcastName = null;
    public String broadcastPermission = null;
    /**
     * This is a fair lock, so that initStateHandler checks for and creates the handler as one step
     * across threads.
     */
    public ReentrantLock stateLock = new ReentrantLock(true);

    public interface ActivityResultCallback {
        void onResult(int resultCode, Intent data);
    }

    /**
     * An editor context supplies its own themed inflater, which lets theme 0 reuse the activity's
     * base inflater. Any other context is wrapped in a plain ContextThemeWrapper.
     */
    public static LayoutInflater createThemedInflater(Context context, int themeId) {
        if (context instanceof EditorContext) {
            return ((EditorContext) context).getThemedInflater(themeId);
        }
        return LayoutInflater.from(new ContextThemeWrapper(context, themeId));
    }

    @Override
    public final LayoutInflater getBaseInflater() {
        return this.layoutInflater;
    }

    @Override
    @Deprecated
    public final Intent getIntent() {
        return super.getIntent();
    }

    /**
     * Returning null makes initStateHandler use the product stored in the settings list.
     * Subclasses can override this to supply another product, but only on the launch-intent path.
     */
    public Product createSettingsSource() {
        return null;
    }

    /**
     * This is a depth-first search in child order. It returns the first StageView found, even one
     * nested inside another ViewGroup, or null if there is none.
     */
    public final StageView findEditorView(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof StageView) {
                return (StageView) childAt;
            }
            if (childAt instanceof ViewGroup) {
                StageView findEditorView = findEditorView((ViewGroup) childAt);
                if (findEditorView != null) {
                    return findEditorView;
                }
            }
        }
        return null;
    }

    public final StageView getEditorView() {
        if (this.editorView == null) {
            this.editorView = findEditorView((ViewGroup) getWindow().getDecorView().getRootView());
        }
        return this.editorView;
    }

    public final EditorIntent getEditorIntent() {
        EditorIntent.Holder holder = this.intentHolder;
        if (holder != null) {
            // The holder is built once from the launch intent and reused until a finishing destroy
            // clears it.
            return holder;
        }
        Intent intent = super.getIntent();
        Parcelable.Creator<EditorIntent> creator = EditorIntent.CREATOR;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(intent, "intent");
        EditorIntent.Holder holder2 = new EditorIntent.Holder(intent);
        this.intentHolder = holder2;
        return holder2;
    }

    // Takes the state handler from a retained instance, the saved state or the launch intent, in that order.
    public final boolean initStateHandler(Bundle bundle) {
        // Returns true only when this call set up the handler, and false when one was already
        // present.
        boolean z = false;
        this.stateLock.lock();
        // The finally block unlocks even when the missing-settings exception is thrown.
        try {
        if (this.stateHandler == null) {
            // After a configuration change the retained handler comes back here, which skips both
            // settings paths and the release call.
            this.stateHandler = (StateHandler) getLastCustomNonConfigurationInstance();
            if (this.stateHandler == null) {
                SettingsList settingsList = null;
                // The bundle is null on a fresh start or when called from getStateHandler, which
                // leads straight to the intent path.
                if (bundle != null) {
                    settingsList = bundle.getParcelable("settingsList");
                }
                if (settingsList != null) {
                    // Restored state keeps the product saved inside the list; createSettingsSource
                    // is not consulted on this path.
                    this.stateHandler = new StateHandler(this, settingsList.product, settingsList);
                }
                if (this.stateHandler == null) {
                    // The intent carries a Bundle under the extra SETTINGS_LIST, and that Bundle
                    // holds the list under the key BUNDLE.
                    Bundle bundleExtra = getEditorIntent().intent.getBundleExtra("SETTINGS_LIST");
                    if (bundleExtra != null) {
                        settingsList = bundleExtra.getParcelable("BUNDLE");
                    }
                    if (settingsList != null) {
                        Product product = createSettingsSource();
                        if (product == null) {
                            this.stateHandler = new StateHandler(this, settingsList.product, settingsList);
                        } else {
                            this.stateHandler = new StateHandler(this, product, settingsList);
                        }
                    } else {
                        // Without settings in the intent there is nothing to build the handler
                        // from, so creation fails here.
                        throw new RuntimeException("Editor Started without Intent, please use CameraPreviewBuilder or PhotoEditorBuilder");
                    }
                }
                // release is called on whichever list built the handler, after the StateHandler
                // constructor has received it.
                settingsList.release();
            }
            StateHandler stateHandler2 = this.stateHandler;
            // Stores a weak reference to this activity in the handler's v field. A retained
            // handler is re-pointed at the new activity here.
            stateHandler2.v = new WeakReference<>(this);
            z = true;
        }
        } finally {
            this.stateLock.unlock();
        }
        return z;
    }

    @Override
    public final ThemedEditorContext getThemedContext() {
        return this.themedContext;
    }

    @Override
    public final LayoutInflater getThemedInflater(int themeId) {
        // Theme id 0 reuses the activity's inflater. Any other id gets a new ThemedEditorContext
        // and inflater on every call.
        if (themeId == 0) {
            return this.layoutInflater;
        }
        return LayoutInflater.from(new ThemedEditorContext(this, themeId));
    }

    @Override
    public final StateHandler getStateHandler() {
        if (this.stateHandler == null) {
            // This lazy path passes no Bundle, so the handler comes from a retained instance or
            // the launch intent, and the call throws if the intent has no settings.
            initStateHandler(null);
        }
        return this.stateHandler;
    }

    @Override
    public final AssetConfig getAssetConfig() {
        return getStateHandler().k(AssetConfig.class);
    }

    @Override
    public final Object onRetainCustomNonConfigurationInstance() {
        StateHandler stateHandler2 = this.stateHandler;
        // Throws NullPointerException if the handler was never set up.
        Objects.requireNonNull(stateHandler2);
        // Replaces the handler's reference with an empty one before handing it over, so the
        // retained handler keeps no reference to the old activity.
        stateHandler2.v = new WeakReference<>(null);
        return this.stateHandler;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // remove both looks up and unregisters the callback, so a second result with the same code
        // is only logged.
        ActivityResultCallback callback = this.pendingResults.remove(Integer.valueOf(requestCode));
        if (callback != null) {
            // The callback runs later on the ThreadUtils worker, not on the thread that delivered
            // the result.
            ThreadUtils.getWorker().addTask(new ActivityResultTask(callback, resultCode, data));
        } else {
            Log.e("IMGLY", "OnActivityResult callback is null");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            Context c = AppContext.getContext();
            File externalCacheDir = c.getExternalCacheDir();
            // Falls back to the internal cache directory when there is no external one or it does
            // not exist.
            if (externalCacheDir == null || !externalCacheDir.exists()) {
                externalCacheDir = c.getCacheDir();
            }
            // 12582912 bytes is 12 MiB for the HTTP response cache. An IOException from the
            // install is printed and creation goes on.
            HttpResponseCache.install(new File(externalCacheDir, "http"), 12582912);
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.layoutInflater = LayoutInflater.from(this);
        new ContextSetup(this);
        this.themedContext = new ThemedEditorContext(this, 0);
        // Both extras are read from the launch intent and are null when absent.
        this.broadcastName = getEditorIntent().intent.getStringExtra("BROADCAST_NAME");
        this.broadcastPermission = getEditorIntent().intent.getStringExtra("BROADCAST_PERMISSION");
        // The GL render is acquired only when no retained instance exists. A recreate after a
        // configuration change does not acquire it again.
        if (getLastCustomNonConfigurationInstance() == null) {
            ThreadUtils.acquireGlRender();
        }
    }

    @Override
    public void onDestroy() {
        // This runs on every destroy, including configuration changes, and reads the theme from
        // stateHandler, so the handler must be set by then.
        ImageSource.setContextThemeWrapper(new ContextThemeWrapper(AppContext.getContext(), this.stateHandler.k(UiConfigTheme.class).Q()));
        // Cleanup runs only when the activity is finishing; on a configuration change the retained
        // handler must stay intact.
        if (isFinishing()) {
            StageView editorView2 = getEditorView();
            if (editorView2 != null) {
                // The shutdown event reaches the view's show state before the GL render is
                // released below.
                editorView2.getShowState().b("EditorShowState.SHUTDOWN", false);
            }
            // Flushes the cache installed in onCreate so its buffered entries are written out.
            HttpResponseCache installed = HttpResponseCache.getInstalled();
            if (installed != null) {
                installed.flush();
            }
            ThreadUtils.saveReleaseGlRender();
            this.pendingResults.clear();
            this.intentHolder = null;
            this.stateHandler = null;
            this.themedContext = null;
            this.layoutInflater = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        StageView editorView2 = getEditorView();
        // With no StageView in the tree there is no show state, so the pause is not forwarded.
        if (editorView2 != null) {
            EditorShowState editorShowState = editorView2.getShowState();
            // PAUSE is sent before the resumed flag is cleared; onResume follows the same order
            // with RESUME.
            editorShowState.b("EditorShowState.PAUSE", false);
            editorShowState.setResumed(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StageView editorView2 = getEditorView();
        if (editorView2 != null) {
            EditorShowState editorShowState = editorView2.getShowState();
            editorShowState.b("EditorShowState.RESUME", false);
            editorShowState.setResumed(true);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The settings list is saved under the key read by initStateHandler only when not changing
        // configuration, because during a change the handler itself is retained.
        if (!isChangingConfigurations()) {
            bundle.putParcelable("settingsList", getStateHandler().g());
        }
    }

    @Override
    public final void setTheme(int themeId) {
        super.setTheme(themeId);
        // Each use gets its own ThemedEditorContext for the same theme, replacing the inflater,
        // the themed context and the ImageSource wrapper set earlier.
        this.layoutInflater = LayoutInflater.from(new ThemedEditorContext(this, themeId));
        new ContextSetup(new ThemedEditorContext(this, themeId));
        this.themedContext = new ThemedEditorContext(this, themeId);
        ImageSource.setContextThemeWrapper(new ThemedEditorContext(this, themeId));
    }

    /**
     * Theme wrapper that forwards every editor query to the activity through a weak reference.
     * Once the activity is collected, each of these calls throws NullPointerException.
     */
    public static final class ThemedEditorContext extends ContextThemeWrapper implements EditorContext {
        public final WeakReference<EditorBaseActivity> activityRef;

        public ThemedEditorContext(EditorBaseActivity editorBaseActivity, int themeId) {
            super(editorBaseActivity, themeId);
            this.activityRef = new WeakReference<>(editorBaseActivity);
        }

        @Override
        public final LayoutInflater getThemedInflater(int themeId) {
            EditorBaseActivity editorBaseActivity = this.activityRef.get();
            Objects.requireNonNull(editorBaseActivity);
            if (themeId == 0) {
                return editorBaseActivity.layoutInflater;
            }
            return LayoutInflater.from(new ThemedEditorContext(editorBaseActivity, themeId));
        }

        @Override
        public final LayoutInflater getBaseInflater() {
            return this.activityRef.get().layoutInflater;
        }

        @Override
        public final ThemedEditorContext getThemedContext() {
            EditorBaseActivity editorBaseActivity = this.activityRef.get();
            Objects.requireNonNull(editorBaseActivity);
            return editorBaseActivity.themedContext;
        }

        @Override
        public final AssetConfig getAssetConfig() {
            return this.activityRef.get().getAssetConfig();
        }

        @Override
        public final StateHandler getStateHandler() {
            return this.activityRef.get().getStateHandler();
        }
    }
}
