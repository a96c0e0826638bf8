/*
 * A task whose run asks the given CropOverlayTool to post a UI invalidation, the crop-overlay
 * counterpart of EditorInvalidateTask.
 */
package sticker;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class ModelInvalidateTask extends ThreadUtils.f_2
{

    @Override
    public final void run() {
        model.postInvalidateUi();
    }


    public ModelInvalidateTask(CropOverlayTool model) {
        super();
        this.model = model;
    }

    public final CropOverlayTool model;
}
