package app.sticker2;

import android.content.res.Resources;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Objects;

import camera.FlashMode;
import ly.img.android.acs.CameraView;
import ly.img.android.pesdk.backend.model.state.CameraState;
import ly.img.android.pesdk.ui.activity.CameraPreviewActivity;

import thug.life.photo.sticker.maker.R;

/**
 * Branch split from MediaTaskRunnable, into which R8 merged it: CameraPreviewActivity posts it when
 * the camera state changes.
 */
public final class CameraControlsRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public CameraControlsRunnable(Object obj, Object obj2, int i) {
        this.kind = i;
        this.owner = obj;
        this.payload = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        List sceneModes = null;
        switch (this.kind) {
            default:
                // Updates the flash label and the HDR toggle of the camera preview.
                CameraPreviewActivity activity = (CameraPreviewActivity) this.owner;
                ly.img.android.acs.b_2.b_3 state = (ly.img.android.acs.b_2.b_3) this.payload;
                int i2 = CameraPreviewActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(state, "$state");
                CameraView cameraView = activity.cameraView;
                FlashMode flashMode = cameraView == null ? null : cameraView.getFlashMode();
                Resources resources = activity.getResources();
                // flashIndex is -1 when there is no camera view or no flash mode. Any index other
                // than 1 or 2 ends up with the Off label.
                int flashIndex = flashMode == FlashMode.AUTO ? 1 : flashMode == FlashMode.ON ? 2 : flashMode == FlashMode.OFF ? 3 : -1;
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
                TextView textView = activity.flashLabel;
                if (textView != null) {
                    textView.setText(flashModeLabelText);
                }
                boolean isHdrMode = state.k() == 17;
                CameraState cameraState = activity.getCameraState();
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
                ToggleButton toggleButton = activity.hdrButton;
                if (toggleButton != null) {
                    toggleButton.setChecked(isHdrMode);
                }
                CameraView cameraView2 = activity.cameraView;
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
                ToggleButton toggleButton2 = activity.hdrButton;
                if (toggleButton2 != null) {
                    // INVISIBLE keeps the toggle's layout space when HDR is unsupported.
                    toggleButton2.setVisibility(isHdrAvailable ? View.VISIBLE : View.INVISIBLE);
                }
                return;
        }
    }
}
