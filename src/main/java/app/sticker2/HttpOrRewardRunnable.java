/*
 * Runs one of two unrelated jobs, chosen by kind. Kind 0 reacts to a reward feature in the image
 * editor: it either offers a rewarded video through a dialog or switches the editor into brush
 * drawing. Any other kind sends a multipart POST request and passes the response or the failure to
 * a callback. The three Object fields are read as different types for each kind, so the caller
 * must pass matching types or the casts in run throw ClassCastException.
 */
package app.sticker2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;
import app.core.DebugFormatKt;
import app.core.HttpRequest;
import app.core.LogLevel;
import app.core.Logger;
import app.core.PrefsStore;
import app.data.RewardFeature;
import ja.burhanrashid52.photoeditor.DrawingView;
import app.graphics.PhotoEditor;
import app.sticker.render.StickerUtils;
import app.tracing.TraceFlags;

import com.velrelia.stickereditor.EditImageActivity;
import com.cyvazo.k5_2;

import enums.ArrayFactory;

import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import thug.life.photo.sticker.maker.R;

public final class HttpOrRewardRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 takes the reward feature path, and every other value takes the
     * HTTP path.
     */
    public final int kind;
    public final Object payload;
    public final Object callback;
    public final Object target;

    /**
     * Argument order differs from field order: the first argument becomes target, the second
     * payload, the third callback and the int kind. For kind 0 they are the feature, the editor
     * activity and the ImageView; for any other kind they are the client, the HttpRequest and the
     * callback.
     */
    public HttpOrRewardRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
        this.callback = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String tag;
        int i = this.kind;
        HttpsURLConnection urlConnection = null;
        switch (i) {
            case 0:
                // Type 1 offers a reward video, type 0 switches the editor into brush mode.
                RewardFeature rewardFeature = (RewardFeature) this.target;
                ImageView imageView = (ImageView) this.callback;
                // A null feature, or any type other than 0 or 1 (type 2, for example), ends at the
                // error snackbar below; only type 1 reaches the dialog.
                if (rewardFeature == null || rewardFeature.type != 1) {
                    if (rewardFeature != null && rewardFeature.type == 0) {
                        PhotoEditor photoEditor2 = ((EditImageActivity) this.payload).photoEditor;
                        Intrinsics.checkNotNull(photoEditor2);
                        // The snackbar and the enable call happen only when brush mode is off, so
                        // repeated taps don't show the message again; the tool rows below are
                        // switched either way.
                        if (!photoEditor2.isBrushDrawingMode()) {
                            String enteredBrushMode = ((EditImageActivity) this.payload).getString(R.string.entered_brush_mode);
                            Intrinsics.checkNotNullExpressionValue(enteredBrushMode, "getString(R.string.entered_brush_mode)");
                            StickerUtils.showSnackbar((EditImageActivity) this.payload, enteredBrushMode);
                            PhotoEditor photoEditor3 = ((EditImageActivity) this.payload).photoEditor;
                            Intrinsics.checkNotNull(photoEditor3);
                            DrawingView drawingView = photoEditor3.drawingView;
                            if (drawingView != null) {
                                drawingView.setBrushDrawingMode(true);
                            }
                        }
                        // Only the brush tool row ends up visible; INVISIBLE hides the other rows
                        // and the resize bar but keeps their layout space.
                        View view3 = ((EditImageActivity) this.payload).toolsRecycler;
                        Intrinsics.checkNotNull(view3);
                        view3.setVisibility(View.INVISIBLE);
                        View view4 = ((EditImageActivity) this.payload).brushToolsRecycler;
                        Intrinsics.checkNotNull(view4);
                        view4.setVisibility(View.VISIBLE);
                        View view5 = ((EditImageActivity) this.payload).stickerToolsRecycler;
                        Intrinsics.checkNotNull(view5);
                        view5.setVisibility(View.INVISIBLE);
                        View view6 = ((EditImageActivity) this.payload).resizeBar;
                        Intrinsics.checkNotNull(view6);
                        view6.setVisibility(View.INVISIBLE);
                        return;
                    }
                    String somethingWentWrong = ((EditImageActivity) this.payload).getString(R.string.something_went_wrong);
                    Intrinsics.checkNotNullExpressionValue(somethingWentWrong, "getString(R.string.something_went_wrong)");
                    StickerUtils.showSnackbar((EditImageActivity) this.payload, somethingWentWrong);
                    return;
                }
                // The positive button gets a listener that holds the activity, feature and image
                // view for the ad flow; the negative button gets the shared listener that only
                // dismisses.
                RewardAdDialogClickListener rewardAdDialogClickListener = new RewardAdDialogClickListener((EditImageActivity) this.payload, rewardFeature, imageView);
                DismissClickListener dismissClickListener = DismissClickListener.INSTANCE;
                new AlertDialog.Builder((EditImageActivity) this.payload).setTitle(R.string.reward_feature_video_title).setMessage(R.string.reward_feature_video_description).setPositiveButton(R.string.reward_generic_video_confirm, rewardAdDialogClickListener).setNegativeButton(R.string.reward_generic_video_deny, dismissClickListener).create().show();
                return;
            default:
                // Sends a multipart POST request and reports the result to the callback.
                k5_2 client = (k5_2) this.target;
                HttpRequest request = (HttpRequest) this.payload;
                k5_2.b_2 callbackOnMainThread = (k5_2.b_2) this.callback;
                tag = k5_2.c;
                // These null checks sit outside the try, so a null value throws straight out of
                // run and no callback method is called.
                Intrinsics.checkNotNullParameter(client, "this$0");
                Intrinsics.checkNotNullParameter(request, "$request");
                Intrinsics.checkNotNullParameter(callbackOnMainThread, "$callbackOnMainThread");
                try {
                    try {
                        URL buildUrl = PrefsStore.buildUrl(request);
                        Logger logger = Logger.INSTANCE;
                        LogLevel level = LogLevel.DEBUG;
                        // The debug line is written only when the logger's decision maps to an
                        // entry equal to 1 in LogMapping.levels.
                        int decision = logger.shouldLog(1L, false, level);
                        if (Logger.LogMapping.levels[ArrayFactory.index(decision)] == 1) {
                            logger.log(1L, level, "HttpClient", Intrinsics.stringPlus("[POST MULTIPART] ", buildUrl) + ", [logAspect: " + TraceFlags.toFlagString(1L) + "]");
                        }
                        // The client's methods run in a fixed order: e with the headers, b for the
                        // URL and content type (returning the connection), h with the connection
                        // and request, then j on the connection, whose result goes to the
                        // callback's a.
                        client.e(request.headers);
                        urlConnection = client.b(buildUrl, request.contentType);
                        client.h(urlConnection, request);
                        callbackOnMainThread.a(client.j(urlConnection));
                    } catch (Exception exception) {
                        Logger logger2 = Logger.INSTANCE;
                        LogLevel level2 = LogLevel.WARN;
                        int decision2 = logger2.shouldLog(1L, false, level2);
                        if (Logger.LogMapping.levels[ArrayFactory.index(decision2)] == 1) {
                            logger2.log(1L, level2, "HttpClient", Intrinsics.stringPlus("Rest failed! exception = ", DebugFormatKt.format(exception)) + ", [logAspect: " + TraceFlags.toFlagString(1L) + "]");
                        }
                        callbackOnMainThread.b(exception);
                    }
                } finally {
                    // The connection is disconnected on success and on failure; it is still null
                    // if the failure came before b returned.
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
        }
    }
}
