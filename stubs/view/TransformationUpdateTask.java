/*
 * Stand-in for the photo-editor SDK's main-thread task of the editor view
 * (view.TransformationUpdateTask): after EditorShowState.TRANSFORMATION the view takes the new
 * world transformation for its touch mapping (uiSafeTransformation) and redraws.
 */
package view;

import app.config.StateHost;
import editor.view.EditorViewBase;
import graphics.PooledMatrix;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class TransformationUpdateTask extends ThreadUtils.f_2 {
    public final EditorViewBase view;
    public final StateHost state;

    public TransformationUpdateTask(EditorViewBase view, StateHost state) {
        this.view = view;
        this.state = state;
    }

    @Override
    public void run() {
        PooledMatrix matrix = state.getState(EditorShowState.class).getTransformMatrixValue();
        view.getUiSafeTransformation().set(matrix);
        matrix.recycle();
        view.postInvalidate();
    }
}
