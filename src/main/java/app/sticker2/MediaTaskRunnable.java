package app.sticker2;

import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import kotlin.jvm.internal.Intrinsics;
import app.lazy.LazySetSupplier;
import app.lazy.ValueSupplier;
import app.editor.dispatch.ThreadTask;
import app.sticker.filters.ErrorLogger;

import com.velrelia.stickereditor.FileSaveHelper;

import kotlin.jvm.functions.Function0;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.acs.CameraView;
import ly.img.android.pesdk.backend.model.state.CameraState;
import ly.img.android.pesdk.ui.activity.CameraPreviewActivity;
import ly.img.android.pesdk.utils.ThreadUtils;

import thug.life.photo.sticker.maker.R;

/**
 * One Runnable for several unrelated tasks, chosen by kind. Kind 0 creates the save target, 1 adds
 * to a lazy set, 2 runs a GL job, and any other value refreshes the camera controls. owner and
 * payload are cast for each kind, so a wrong pairing fails with ClassCastException.
 */
public final class MediaTaskRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public MediaTaskRunnable(Object obj, Object obj2, int i) {
        this.kind = i;
        this.owner = obj;
        this.payload = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Cursor cursor = null;
        List sceneModes = null;
        switch (i) {
            case 0:
                // Creates the media entry for the file and hands its path to the save helper.
                String str = (String) this.owner;
                FileSaveHelper fileSaveHelper = (FileSaveHelper) this.payload;
                Intrinsics.checkNotNullParameter(str, "$fileNameToSave");
                Intrinsics.checkNotNullParameter(fileSaveHelper, "this$0");
                try {
                    ContentValues imageDetails = new ContentValues();
                    imageDetails.put("_display_name", str);
                    // MediaStore date columns take seconds since the epoch, hence the division.
                    // For example, 1700000000000 ms gives 1700000000.
                    int currentTs = (int) (System.currentTimeMillis() / 1000);
                    imageDetails.put("date_added", Integer.valueOf(currentTs));
                    imageDetails.put("date_modified", Integer.valueOf(currentTs));
                    imageDetails.put("datetaken", Integer.valueOf(currentTs));
                    // The path depends on API level. Below 28 a file is created directly. At 28 an
                    // empty row goes into the external image collection. Above 28 the row goes
                    // into a pending-image URI.
                    int sdkInt = Build.VERSION.SDK_INT;
                    Uri saveImageUri;
                    if (sdkInt < 28) {
                        saveImageUri = fileSaveHelper.createImageFile(fileSaveHelper.context, str);
                    } else if (sdkInt > 28) {
                        saveImageUri = fileSaveHelper.insertEmptyImage(imageDetails, fileSaveHelper.createPendingImageUri(imageDetails));
                    } else {
                        Uri imageCollection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        Intrinsics.checkNotNullExpressionValue(imageCollection, "imageCollection");
                        saveImageUri = fileSaveHelper.insertEmptyImage(imageDetails, imageCollection);
                    }
                    // Up to 28 the path comes from the URI itself. Above 28 it is read from the
                    // _data column of the inserted row.
                    if (sdkInt <= 28) {
                        fileSaveHelper.enqueueSave(true, saveImageUri.getPath(), null, saveImageUri, imageDetails);
                    } else {
                        cursor = fileSaveHelper.contentResolver.query(saveImageUri, new String[]{"_data"}, null, null, null);
                        Intrinsics.checkNotNull(cursor);
                        int columnIndex = cursor.getColumnIndexOrThrow("_data");
                        // With no row, getString throws, and the catch below reports a failed
                        // save.
                        cursor.moveToFirst();
                        fileSaveHelper.enqueueSave(true, cursor.getString(columnIndex), null, saveImageUri, imageDetails);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorLogger.log(e);
                    fileSaveHelper.enqueueSave(false, null, e.getMessage(), null, null);
                } finally {
                    // The cursor is only opened on the above-28 path. Closing it here covers both
                    // success and failure.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return;
            case 1:
                // Adds the value now if the set is already resolved, otherwise keeps the supplier for later.
                LazySetSupplier lazySetSupplier = (LazySetSupplier) this.owner;
                ValueSupplier valueSupplier = (ValueSupplier) this.payload;
                // Checking resolved and adding happen under one lock, so the two steps are atomic
                // against other holders of that lock.
                synchronized (lazySetSupplier) {
                    if (lazySetSupplier.resolved == null) {
                        lazySetSupplier.pending.add(valueSupplier);
                    } else {
                        // Once the set is resolved, the supplier is evaluated immediately on this
                        // thread.
                        lazySetSupplier.resolved.add(valueSupplier.get());
                    }
                }
                return;
            case 2:
                ThreadUtils.k_2 job = (ThreadUtils.k_2) this.owner;
                Function0 block = (Function0) this.payload;
                ReentrantLock reentrantLock = ThreadTask.LOCK;
                Intrinsics.checkNotNullParameter(job, "$glJob");
                Intrinsics.checkNotNullParameter(block, "$block");
                // The block runs on this thread, and its result is handed to the job.
                job.a(block.invoke());
                return;
            default:
                // Updates the flash label and the HDR toggle of the camera preview.
                CameraPreviewActivity activity = (CameraPreviewActivity) this.owner;
                ly.img.android.acs.b_2.b_3 state = (ly.img.android.acs.b_2.b_3) this.payload;
                int i2 = CameraPreviewActivity.o0;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(state, "$state");
                CameraView cameraView = activity.Z;
                Enum<?> flashMode = cameraView == null ? null : cameraView.getFlashMode();
                Resources resources = activity.getResources();
                // flashIndex is -1 when there is no camera view or no flash mode. Any index other
                // than 1 or 2 ends up with the Off label.
                int flashIndex = flashMode == null ? -1 : CameraPreviewActivity.a_2.$SwitchMap$xd$b_2[flashMode.ordinal()];
                String flashModeLabelText;
                if (flashIndex == 1) {
                    String string = resources.getString(R.string.pesdk_camera_button_flashAuto);
                    Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st…_camera_button_flashAuto)");
                    flashModeLabelText = string;
                } else if (flashIndex != 2) {
                    if (flashIndex != 3) {
                        String string2 = resources.getString(R.string.pesdk_camera_button_flashOff);
                        Intrinsics.checkNotNullExpressionValue(string2, "resources.getString(R.st…k_camera_button_flashOff)");
                        flashModeLabelText = string2;
                    } else {
                        String string3 = resources.getString(R.string.pesdk_camera_button_flashOff);
                        Intrinsics.checkNotNullExpressionValue(string3, "resources.getString(R.st…k_camera_button_flashOff)");
                        flashModeLabelText = string3;
                    }
                } else {
                    String string4 = resources.getString(R.string.pesdk_camera_button_flashOn);
                    Intrinsics.checkNotNullExpressionValue(string4, "resources.getString(R.st…dk_camera_button_flashOn)");
                    flashModeLabelText = string4;
                }
                TextView textView = activity.b0;
                if (textView != null) {
                    textView.setText(flashModeLabelText);
                }
                boolean isHdrMode = state.k() == 17;
                CameraState cameraState = activity.H0();
                ly.img.android.pesdk.utils.d0_2 hdrPreference = cameraState.L;
                // The HDR choice is written under the preference object's lock. apply() commits
                // the write asynchronously.
                synchronized (hdrPreference) {
                    ly.img.android.pesdk.utils.e0_2 preferences = hdrPreference.b;
                    ly.img.android.pesdk.utils.e0_2.a_2 key = hdrPreference.a;
                    Objects.requireNonNull(preferences);
                    ly.img.android.pesdk.utils.e0_2.a.edit().putBoolean(key.a, isHdrMode).apply();
                }
                // This is sent only after the new HDR value has been stored.
                cameraState.b("CameraState.HDR_MODE", false);
                ToggleButton toggleButton = activity.d0;
                if (toggleButton != null) {
                    toggleButton.setChecked(isHdrMode);
                }
                CameraView cameraView2 = activity.Z;
                boolean isHdrAvailable;
                if (cameraView2 == null) {
                    isHdrAvailable = false;
                } else {
                    ly.img.android.acs.b_2 cameraController = cameraView2.v;
                    // Camera parameters are read under the controller's lock.
                    synchronized (cameraController) {
                        Camera.Parameters parameters = cameraController.a.h();
                        if (parameters != null) {
                            try {
                                // The method is looked up by reflection. Any lookup or invocation
                                // failure is printed and leaves sceneModes null, which hides the
                                // HDR toggle.
                                Method method = parameters.getClass().getMethod("getSupportedSceneModes", new Class[0]);
                                Object modes = method.invoke(parameters, new Object[0]);
                                // A non-list or empty result counts as no scene modes, so HDR is
                                // unavailable.
                                if (modes instanceof List && ((List) modes).size() > 0) {
                                    sceneModes = (List) method.invoke(parameters, new Object[0]);
                                }
                            } catch (SecurityException e3) {
                                e3.printStackTrace();
                            } catch (NoSuchMethodException e4) {
                                e4.printStackTrace();
                            } catch (InvocationTargetException e5) {
                                e5.printStackTrace();
                            } catch (IllegalAccessException e6) {
                                e6.printStackTrace();
                            }
                            if (sceneModes != null) {
                                isHdrAvailable = sceneModes.contains("hdr");
                            } else {
                                isHdrAvailable = false;
                            }
                        } else {
                            isHdrAvailable = false;
                        }
                    }
                }
                ToggleButton toggleButton2 = activity.d0;
                if (toggleButton2 != null) {
                    // INVISIBLE keeps the toggle's layout space when HDR is unsupported.
                    toggleButton2.setVisibility(isHdrAvailable ? View.VISIBLE : View.INVISIBLE);
                }
                return;
        }
    }
}
