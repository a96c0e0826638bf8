/*
 * Click handler for a sticker cell. When the asset's type is 1 it calls owner.downloadSticker with
 * the resource and position. Otherwise it launches a StickerResourceCoroutine for the resource
 * name in the fragment's lifecycle scope, which cancels the coroutine when the fragment's
 * lifecycle is destroyed.
 */
package app.sticker2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwnerKt;
import android.view.View;

import app.data.DrawableAsset;

public final class StickerItemClickListener implements View.OnClickListener {
    public final StickerBottomSheetFragment owner;
    public final StickerResource stickerResource;
    public final int position;
    public final DrawableAsset data;

    public StickerItemClickListener(StickerBottomSheetFragment owner, StickerResource stickerResource, int position, DrawableAsset data) {
        this.owner = owner;
        this.stickerResource = stickerResource;
        this.position = position;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        StickerBottomSheetFragment owner = this.owner;
        StickerResource stickerResource = this.stickerResource;
        int position = this.position;
        DrawableAsset data = this.data;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(stickerResource, "$stickerResource");
        // data gets no Intrinsics check, so a null data fails here with NullPointerException.
        int type = data.type;
        StickerBottomSheetFragment.Companion companion = StickerBottomSheetFragment.Companion;
        // 类型为 1 时直接处理该贴纸，否则在 Fragment 的生命周期作用域中启动协程
        if (type == 1) {
            // Passes the cell position and false. The coroutine path below uses only the resource
            // name.
            owner.downloadSticker(stickerResource, position, false);
        } else {
            String resourceName = stickerResource.resourceName;
            // CoroutineStart.DEFAULT schedules the coroutine at once on the scope's dispatcher.
            // EmptyCoroutineContext adds nothing to the scope's own context.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StickerResourceCoroutine(owner, resourceName, 0, null));
        }
    }
}
