/*
 * Stands in for a persistent layer inside a parcel by carrying only that layer's settings class.
 * LayerListSettings.writeToParcel wraps persistent layers in it. LayerListSettings.p later swaps
 * each one for the real settings object of that class, either through resolveLayer or through a
 * lookup on the state handler.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import app.settings.SettingsState;

import ly.img.android.pesdk.backend.model.state.manager.Settings;

import editor.layer.TransformableLayer;

public class AbsStaticLayerReferance extends AbsLayerSettings {

    @Override
    public boolean C() {
        return false;
    }

    @Override
    public TransformableLayer createLayerHandler() {
        return null;
    }

    @Override
    public String getLayerName() {
        return null;
    }

    @Override
    public boolean isPersistent() {
        return false;
    }

    /**
     * The cast is unchecked, so settingsClass must resolve to an AbsLayerSettings subclass, or a
     * ClassCastException follows.
     */
    public AbsLayerSettings resolveLayer(SettingsState stateHandler) {
        return (AbsLayerSettings) stateHandler.getSettings(settingsClass);
    }

    @Override
    public float getAspect2() {
        return 1f;
    }

    /**
     * Runtime class of the wrapped settings, not its declared type.
     */
    public Class<? extends Settings> settingsClass;

    /**
     * Records only the runtime class; the settings object itself is not kept.
     */
    @SuppressWarnings("unchecked")
    public AbsStaticLayerReferance(Settings layerSettings) {
        settingsClass = (Class<? extends Settings>) layerSettings.getClass();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the base state first and the class after it; the Parcel constructor reads them back
     * in that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(settingsClass);
    }

    @SuppressWarnings("unchecked")
    public AbsStaticLayerReferance(Parcel in) {
        super(in);
        settingsClass = (Class<Settings>) in.readSerializable();
    }

    public static final Parcelable.Creator<AbsStaticLayerReferance> CREATOR = new Parcelable.Creator<AbsStaticLayerReferance>() {
        @Override
        public AbsStaticLayerReferance createFromParcel(Parcel in) {
            return new AbsStaticLayerReferance(in);
        }

        @Override
        public AbsStaticLayerReferance[] newArray(int size) {
            return new AbsStaticLayerReferance[size];
        }
    };
}
