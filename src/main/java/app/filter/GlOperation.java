/*
 * Base class for one rendering step in a chain of GL operations. process runs prepare once, marks
 * the output dirty when the input texture's index or version changes, and then hands the input to
 * render. onRelease drops the listener and makes prepare run again on the next process call.
 */
package app.filter;

import app.gl.BaseNode;

import app.callback.BaseTexture;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public abstract class GlOperation extends BaseNode {

    public boolean needsSetup = true;

    public GlOperation(){
        super();
    }

    public abstract void prepare();

    public abstract BaseTexture render(BaseTexture input);

    public abstract void bindStateHandler(StateHandler stateHandler);

    public GlOperationListener listener;

    public int width;
    public int height;

    public final BaseTexture process(BaseTexture input) {
        if (needsSetup) {
            prepare();
            needsSetup = false;
        }

        // A null input reads as index 0 and version 0, and the stored values start at -1, so the
        // first call always marks the output dirty.
        int newInputIndex = input == null ? 0 : input.getIndex();
        long newInputVersion = input == null ? 0 : input.version;

        // This method only ever sets dirty; it never clears it.
        if (inputVersion != newInputVersion || inputIndex != newInputIndex) {
            dirty = true;
        }

        inputIndex = newInputIndex;
        inputVersion = newInputVersion;

        return render(input);
    }

    @Override
    public final void onRelease() {
        listener = null;
        needsSetup = true;
    }

    /**
     * Marks that the output has to be rendered again.
     */
    public volatile boolean dirty = true;
    public int inputIndex = -1;
    public long inputVersion = -1;

    public interface GlOperationListener {
        void onChanged(GlOperation instance);
    }

    @Override
    public final String toString() {
        return "GlOperation{id=" + this.getClass().getName() + '}';
    }
}
